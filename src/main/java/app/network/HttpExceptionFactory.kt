/*
 * Turns a failed retrofit Response into a BaseHttpException, adding the server's code and msg when
 * the error body is JSON.
 */
package app.network

import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.utils.JSONUtils
import retrofit2.Response

fun <T> Response<T>.toHttpException(): BaseHttpException {
    val httpCode = code()
    val httpMsg = message()

    val errorBody = errorBody()
    val errorText: String? = errorBody?.string()
    // An empty or missing body, or one JSONUtils cannot parse, gives an exception with only the
    // HTTP code and message.
    if (errorText.isNullOrEmpty()) {
        return BaseHttpException(httpCode, httpMsg)
    }

    val jsonObject = JSONUtils.toJsonObject(errorText)
    if (jsonObject == null) {
        return BaseHttpException(httpCode, httpMsg)
    }

    val subCode = JSONUtils.optInt(jsonObject, "code", 0)
    val subMsg = JSONUtils.optString(jsonObject, "msg")
    // For HTTP 400 with body {"code":1001,"msg":"x"}, the result carries 400, the status message,
    // 1001 and "x". A missing "code" gives 0.
    return BaseHttpException(httpCode, httpMsg, subCode, subMsg)
}
