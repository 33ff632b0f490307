/*
 * Gson adapter for Long: reading never throws but falls back to the constructor's value, and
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
 * 为Long自定义实现序列化和反序列化
 *
 * @param value 用作转换基准事的值，默认 0
 */
class LongGsonAdapter(val value: Long = 0L)
    : JsonDeserializer<Long>, JsonSerializer<Long> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Long {
        return try {
                // A null element yields value; the string "42" is parsed to 42.
                json?.asLong ?: value
        } catch (e: Throwable) {
            // Non-numeric text, arrays and objects fall back to value.
            value
        }
    }

    override fun serialize(
        src: Long?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return JsonPrimitive(src)
    }
}
