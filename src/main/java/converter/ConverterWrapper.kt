/*
 * Retrofit converter factory. It wraps each requested return type T as GenericResponseEntity<T>
 * and asks the delegate to parse that envelope. It then returns a converter that unwraps and
 * yields only the data field. Request-body conversion is passed straight through to the delegate.
 */
package converter

import app.network.AppConfig
import com.dordenia.common.http.converter.GenericResponseEntity
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.ConvertEntityException
import com.google.gson.reflect.TypeToken
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * 业务响应统一为 {code, msg, data}：由 [delegate] 解析外壳，code 不是成功码时抛出 [BaseHttpException]，
 * 成功时返回 data（data 为空时抛出 [ConvertEntityException]）
 */
class ConverterWrapper(private val delegate: Converter.Factory) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Builds the parameterized envelope type, e.g. a List<Foo> return type becomes
        // GenericResponseEntity<List<Foo>>, so the delegate parses code, msg and data together.
        val entityType = TypeToken.getParameterized(GenericResponseEntity::class.java, type).type
        // If the delegate cannot convert the envelope type, null is returned so Retrofit moves on
        // to the next registered factory.
        @Suppress("UNCHECKED_CAST")
        val converter = delegate.responseBodyConverter(entityType, annotations, retrofit)
                as Converter<ResponseBody, GenericResponseEntity<Any>>? ?: return null
        return Converter<ResponseBody, Any> { body ->
            val entity = try {
                converter.convert(body)
            } catch (e: RuntimeException) {
                // Any RuntimeException from parsing is rethrown as ConvertEntityException with the
                // original message; a null parse result becomes "empty response".
                throw ConvertEntityException(e.message)
            } ?: throw ConvertEntityException("empty response")
            if (entity.code != AppConfig.CODE_SUCCESS) {
                throw BaseHttpException(entity.code, entity.msg)
            }
            entity.data ?: throw ConvertEntityException("empty data")
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // Request bodies are not wrapped; the delegate's converter, or its null, is returned as
        // is.
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
    }
}
