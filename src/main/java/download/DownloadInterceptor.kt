/*
 * Replaces each response's body with a ProgressResponseBody, so reads go through its counting
 * source; the other parts of the response are kept as the chain returned them.
 */
package download

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * 下载拦截器
 */
internal class DownloadInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // 原始 Response
        val response = chain.proceed(chain.request())
        return response.newBuilder()
            // 返回自定义的 ResponseBody
            .body(response.body?.let { ProgressResponseBody(it) })
            .build()
    }
}
