/*
 * OkHttp interceptor that stops a request when no network is available. Otherwise it rebuilds the
 * request with a configured user agent, default form Content-Type and JSON Accept headers, any
 * extra configured headers, and signed-parameter headers, then passes it down the chain.
 */
package app.http.interceptor

import app.bootstrap.AppBootstrap
import app.network.RequestConfig
import com.dordenia.common.http.exception.NoNetworkException
import com.dordenia.common.utils.NetworkUtils
import httpsecurity.SecurityManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 默认设置请求参数的拦截器
 */
class DefaultRequestInterceptor : Interceptor {

    companion object {
        const val userAgentHeader = "User-Agent"
        const val contentTypeHeader = "Content-Type"
        const val acceptHeader = "Accept"

        const val formContentType = "application/x-www-form-urlencoded"
        const val jsonContentType = "application/json"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // 检测网络
        checkNetwork()

        val request = chain.request()
        val builder = request.newBuilder()

        // 设置UA
        RequestConfig.INSTANCE.userAgent?.let {
            // The old value is removed first so the configured agent replaces it instead of adding
            // a second value; a null userAgent leaves the request unchanged.
            builder.removeHeader(userAgentHeader)
            builder.addHeader(userAgentHeader, it)
        }
        // 设置默认请求ContentType
        builder.addHeader(contentTypeHeader, formContentType)
        // 设置默认响应Accept
        builder.addHeader(acceptHeader, jsonContentType)
        // 设置额外的Header
        RequestConfig.INSTANCE.headers.forEach {
            builder.addHeader(it.key, it.value)
        }
        // 参数签名
        SecurityManager.buildSignedParams(request).forEach {
            builder.addHeader(it.key, it.value)
        }

        return chain.proceed(builder.build())
    }

    private fun checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(AppBootstrap.appContext)) {
            throw NoNetworkException("Network is not available")
        }
    }

}
