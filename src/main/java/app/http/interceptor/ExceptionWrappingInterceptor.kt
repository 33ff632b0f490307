/*
 * Rethrows any exception from the rest of the chain as an IOException, so callers see a single
 * failure type.
 */
package app.http.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * 将请求过程中的异常统一包装为IOException抛出
 */
class ExceptionWrappingInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            chain.proceed(chain.request())
        } catch (exception: Exception) {
            // The caught exception's message and cause are carried over, but the caught exception
            // itself is not attached as the cause.
            throw IOException(exception.message, exception.cause)
        }
    }

}
