/*
 * Reports whether a statistics request succeeded; usable as a Kotlin lambda.
 */
package statistic

/**
 * 统计请求结果回调
 */
fun interface StatCallback {
    fun onResult(success: Boolean)
}
