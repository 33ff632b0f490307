/*
 * Gson adapter for Float: reading never throws but falls back to the constructor's value, and
 * writing emits the number as a JSON primitive.
 */
package com.dordenia.common.http.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * 为Float自定义实现序列化和反序列化
 *
 * @param value 用作转换基准事的值，默认 0
 */
class FloatGsonAdapter(val value: Float = 0.0f)
    : JsonDeserializer<Float>, JsonSerializer<Float> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Float {
        return try {
            // A null element yields value; an out-of-range number such as 1e40 yields Infinity,
            // not value, because no exception is thrown.
            json?.asFloat ?: value
        } catch (e: Throwable) {
            // Non-numeric strings, arrays and objects end up here.
            value
        }
    }

    override fun serialize(
        src: Float?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return JsonPrimitive(src)
    }
}
