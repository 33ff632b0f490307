/*
 * Builds three Retrofit instances that share the base URL, converter chain and RxJava2 adapter but
 * use different OkHttp clients from OkHttpProvider. The create functions hand out service proxies
 * from them. All three are built when this object is first accessed, which is when
 * AppConfig.baseUrl is read.
 */
package app.network

import converter.ConverterWrapper
import converter.ErrorInterceptor
import converter.HeaderInterceptor
import json.JsonHolder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit实例工厂
 */
object RetrofitFactory {

    /**
     * A getter, so it asks OkHttpProvider for the default client on each access; none of the three
     * instances here uses that client.
     */
    val okHttpClient: OkHttpClient
        get() = OkHttpProvider.getDefaultClient()

    /**
     * 普通Retrofit实例
     */
    val mainRetrofit: Retrofit = Retrofit.Builder()
        .baseUrl(AppConfig.baseUrl)
        .client(OkHttpProvider.getMainClient())
        .addConverterFactory(HeaderInterceptor())
        .addConverterFactory(ErrorInterceptor())
        .addConverterFactory(ConverterWrapper(GsonConverterFactory.create(JsonHolder.getGson())))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    val secondaryRetrofit: Retrofit = Retrofit.Builder()
        .baseUrl(AppConfig.baseUrl)
        .client(OkHttpProvider.getSecondaryClient())
        .addConverterFactory(HeaderInterceptor())
        .addConverterFactory(ErrorInterceptor())
        .addConverterFactory(ConverterWrapper(GsonConverterFactory.create(JsonHolder.getGson())))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    /**
     * 下载的Retrofit实例
     */
    val downloadRetrofit: Retrofit = Retrofit.Builder()
        .baseUrl(AppConfig.baseUrl)
        .client(OkHttpProvider.getDownloadClient())
        .addConverterFactory(HeaderInterceptor())
        .addConverterFactory(ErrorInterceptor())
        .addConverterFactory(GsonConverterFactory.create(JsonHolder.getGson()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    fun <T> createService(clazz: Class<out T>): T {
        return mainRetrofit.create(clazz)
    }

    fun <T> createDownloadService(clazz: Class<out T>): T {
        return downloadRetrofit.create(clazz)
    }

    fun <T> createSecondaryService(clazz: Class<out T>): T {
        return secondaryRetrofit.create(clazz)
    }
}
