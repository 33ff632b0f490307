/*
 * Fetches the server clock with a blocking request and keeps its offset from the local clock;
 * currentServerTime adds that offset to local time.
 */
package server.time

import app.log.AppLogger
import app.network.AppConfig
import com.dordenia.common.http.servertime.ServerTimeObject
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * 服务器时间：启动时请求一次，保存与本机时间的差值，用于请求签名等
 */
object ServerTimeManager {

    private const val SERVER_TIME_PATH = "/api/server/time"

    /**
     * Volatile so that threads reading the time see the offset written by the request thread. It
     * stays zero until a request succeeds.
     */
    @Volatile
    private var offsetMillis = 0L

    /**
     * 阻塞请求服务器时间；失败时保持本机时间
     */
    fun requestServerTime() {
        // Blocks the calling thread for up to the 10 second call timeout. Any failure is logged
        // and leaves the previous offset in place.
        runCatching {
            val client = OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build()
            val request = Request.Builder().url(AppConfig.baseUrl.trimEnd('/') + SERVER_TIME_PATH).build()
            client.newCall(request).execute().use { response ->
                val body = response.body?.string()
                if (response.isSuccessful && !body.isNullOrEmpty()) {
                    val serverTime = Gson().fromJson(body, ServerTimeObject::class.java)
                    if (serverTime != null && serverTime.serverTime > 0) {
                        // For example, a server 1500 ms ahead gives offset 1500, so a local
                        // reading of 10000 becomes 11500.
                        offsetMillis = serverTime.serverTimeMillis - System.currentTimeMillis()
                    }
                }
            }
        }.onFailure {
            AppLogger.errorTaggedThrowable("ServerTimeManager", "request server time failed", it)
        }
    }

    /** 当前服务器时间(毫秒) */
    fun currentServerTime(request: Request? = null): Long = System.currentTimeMillis() + offsetMillis

    fun currentTime(): Long = currentServerTime()
}
