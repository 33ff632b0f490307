/*
 * Claims only JSONObject return types; returning null for every other type leaves them to other
 * factories. The converter reads and closes the body, parses it, and checks the code before
 * returning data.
 */
package converter

import app.network.AppConfig
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.ConvertEntityException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * JSONObject 类型的响应：拆开 {code, msg, data} 外壳，code 不是成功码时抛出 [BaseHttpException]，否则返回 data
 */
class ErrorInterceptor : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        if (type != JSONObject::class.java) {
            return null
        }
        return Converter<ResponseBody, JSONObject> { body ->
            val text = body.use { it.string() }
            val root = runCatching { JSONObject(text) }.getOrNull()
                ?: throw ConvertEntityException("response is not json")
            // A missing code falls back to CODE_UNKNOWN_ERROR and is then compared like any other
            // code.
            val code = root.optInt("code", AppConfig.CODE_UNKNOWN_ERROR)
            if (code != AppConfig.CODE_SUCCESS) {
                throw BaseHttpException(code, root.optString("msg"))
            }
            // A missing or non-object data field yields an empty JSONObject rather than an error.
            root.optJSONObject("data") ?: JSONObject()
        }
    }
}
