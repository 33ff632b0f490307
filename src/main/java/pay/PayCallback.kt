/*
 * All four outcomes have empty defaults, so an implementer overrides only those it handles.
 */
package pay

/**
 * 支付结果回调（PayExecutor 在主线程回调）
 */
interface PayCallback {
    fun onSuccess() {}

    fun onFail(code: Int, msg: String?) {}

    fun onCancel() {}

    fun onNoResponse() {}
}
