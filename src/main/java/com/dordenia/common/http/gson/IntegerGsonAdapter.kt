/*
 * Gson adapter for Int: reading never throws but falls back to the constructor's value, and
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
 * 为Integer自定义实现序列化和反序列化
 *
 * @param value 用作转换基准事的值，默认 0
 */
class IntegerGsonAdapter(val value: Int = 0)
    : JsonDeserializer<Int>, JsonSerializer<Int> {

    override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
    ): Int {
        return try {
            // A null element yields value; the string "12" is parsed to 12.
            json?.asInt ?: value
        } catch (e: Throwable) {
            // Non-numeric text such as "abc", arrays and objects fall back to value.
            value
        }
    }

    override fun serialize(
            src: Int?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
    ): JsonElement {
        return JsonPrimitive(src)
    }
}
