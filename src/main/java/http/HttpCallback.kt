/*
 * Receives either the result of a request or the HTTP error together with its type.
 */
package http

import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType

/**
 * 网络请求结果回调
 */
interface HttpCallback<T> {

    fun onSuccess(result: T)

    fun onHttpError(e: BaseHttpException, type: HttpExceptionType)
}
