/*
 * Hands out three OkHttpClient instances, each built by NetworkConfig on first use and then
 * shared. getDefaultClient and getMainClient return the same client.
 */
package app.network

import okhttp3.OkHttpClient

/**
 * 共用的 OkHttp 客户端（由 [NetworkConfig] 创建，各建一次）
 */
object OkHttpProvider {

    private val apiClient: OkHttpClient by lazy { NetworkConfig.INSTANCE.getDefaultClient() }
    private val quickClient: OkHttpClient by lazy { NetworkConfig.INSTANCE.getShortClient() }
    private val transferClient: OkHttpClient by lazy { NetworkConfig.INSTANCE.getLongClient() }

    fun getDefaultClient(): OkHttpClient = apiClient

    fun getMainClient(): OkHttpClient = apiClient

    /** 远端开关等次要请求：短超时 */
    fun getSecondaryClient(): OkHttpClient = quickClient

    /** 下载、上传与第三方接口：长超时，不带账号和签名头 */
    fun getDownloadClient(): OkHttpClient = transferClient
}
