/*
 * Claims only String return types and declines every other type with null, leaving them to later
 * factories.
 */
package converter

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * 第一个转换器：String 类型的响应（如上传到存储地址的 PUT）不带 {code, msg, data} 外壳，原文返回
 */
class HeaderInterceptor : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        if (type != String::class.java) {
            return null
        }
        // Reads the whole body as text and closes it afterwards.
        return Converter<ResponseBody, String> { body -> body.use { it.string() } }
    }
}
