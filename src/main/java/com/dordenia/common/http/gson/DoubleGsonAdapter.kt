/*
 * Gson adapter for Double: reading never throws but falls back to the constructor's value, and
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
 * 为Double自定义实现序列化和反序列化
 *
 * @param value 用作转换基准事的值，默认 0
 */
class DoubleGsonAdapter(val value: Double = 0.0)
    : JsonDeserializer<Double>, JsonSerializer<Double> {

    override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
    ): Double {
        return try {
            // A null element yields value; with value 0.0, the string "1.5" yields 1.5.
            json?.asDouble ?: value
        } catch (e: Throwable) {
            // Non-numeric strings, arrays and objects end up here, so "abc" yields value.
            value
        }
    }

    override fun serialize(
            src: Double?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
    ): JsonElement {
        return JsonPrimitive(src)
    }
}
