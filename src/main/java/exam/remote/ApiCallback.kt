package exam.remote

/**
 * 接口请求结果回调
 */
interface ApiCallback<T> {
    fun onSuccess(data: T)

    fun onFailure(code: Int, message: String?)
}
