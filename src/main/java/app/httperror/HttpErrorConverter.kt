/*
 * Turns a Retrofit HttpException into a BaseHttpException, adding the "code" and "msg" fields from
 * a JSON error body when that body can be read.
 */
package app.httperror

import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.utils.JSONUtils
import retrofit2.HttpException

object HttpErrorConverter {

    public fun convert(e: HttpException): BaseHttpException {
        val code = e.code()
        val message = e.message()
        val rsp = e.response()
        val errJson = rsp?.errorBody()?.string()
        // A null or empty error body, or one that does not parse to a JSON object, yields an
        // exception with only the HTTP status and message.
        if (errJson.isNullOrEmpty()) {
            return BaseHttpException(code, message)
        }

        val json = JSONUtils.toJsonObject(errJson)
        if (json == null) {
            return BaseHttpException(code, message)
        }
        // A missing "code" field becomes 0.
        val innerCode : Int  = JSONUtils.optInt(json, "code", 0)
        val innerMsg  : String? = JSONUtils.optString(json, "msg")
        return BaseHttpException(code, message, innerCode, innerMsg)

    }
}
