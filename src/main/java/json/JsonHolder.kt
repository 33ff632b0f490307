package json

import com.dordenia.common.http.gson.DoubleGsonAdapter
import com.dordenia.common.http.gson.FloatGsonAdapter
import com.dordenia.common.http.gson.IntegerGsonAdapter
import com.dordenia.common.http.gson.LongGsonAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * 全局共用的 Gson：数值字段为空串或格式不对时取 0，不让整条响应解析失败
 */
object JsonHolder {

    @get:JvmName("gsonInstance")
    val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(Int::class.java, IntegerGsonAdapter())
            .registerTypeAdapter(Int::class.javaObjectType, IntegerGsonAdapter())
            .registerTypeAdapter(Long::class.java, LongGsonAdapter())
            .registerTypeAdapter(Long::class.javaObjectType, LongGsonAdapter())
            .registerTypeAdapter(Double::class.java, DoubleGsonAdapter())
            .registerTypeAdapter(Double::class.javaObjectType, DoubleGsonAdapter())
            .registerTypeAdapter(Float::class.java, FloatGsonAdapter())
            .registerTypeAdapter(Float::class.javaObjectType, FloatGsonAdapter())
            .create()
    }

    fun getGson(): Gson = gson

    fun gson(): Gson = gson

    fun parser(): Gson = gson
}
