/*
 * Provides one lazily built Gson with number adapters for int, long, float and double.
 */
package json

import com.dordenia.common.http.gson.DoubleGsonAdapter
import com.dordenia.common.http.gson.FloatGsonAdapter
import com.dordenia.common.http.gson.IntegerGsonAdapter
import com.dordenia.common.http.gson.LongGsonAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * 共用的Gson实例（数值字段为空或格式错误时按默认值解析）
 */
object JsonHolder {

    /**
     * Built on the first getGson call and reused after that. Each number type is registered twice,
     * once as the primitive class and once as the boxed class, because Gson looks up adapters by
     * exact type. An Int field and an Int? field therefore need separate entries.
     */
    private val instance: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(Int::class.java, IntegerGsonAdapter())
            .registerTypeAdapter(Int::class.javaObjectType, IntegerGsonAdapter())
            .registerTypeAdapter(Long::class.java, LongGsonAdapter())
            .registerTypeAdapter(Long::class.javaObjectType, LongGsonAdapter())
            .registerTypeAdapter(Float::class.java, FloatGsonAdapter())
            .registerTypeAdapter(Float::class.javaObjectType, FloatGsonAdapter())
            .registerTypeAdapter(Double::class.java, DoubleGsonAdapter())
            .registerTypeAdapter(Double::class.javaObjectType, DoubleGsonAdapter())
            .create()
    }

    /**
     * Lets Java callers write JsonHolder.getGson().
     */
    @JvmStatic
    fun getGson(): Gson = instance
}
