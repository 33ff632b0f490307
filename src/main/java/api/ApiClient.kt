/*
 * Holds the Retrofit service for the advertising config endpoint, created by RetrofitFactory on
 * the first service() call and reused afterwards.
 */
package api

import app.network.RetrofitFactory
import com.elravia.exampaper.advertise.config.objects.AdvertiseResult
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 应用服务接口（延迟创建）
 */
object ApiClient {

    interface ApiService {
        /**
         * Sends the params as form fields and emits the parsed AdvertiseResult.
         */
        @FormUrlEncoded
        @POST("/api/advertise/config")
        fun fetchAdvertiseConfig(@FieldMap params: Map<String, String>): Observable<AdvertiseResult>
    }

    private val apiService: ApiService by lazy { RetrofitFactory.createService(ApiService::class.java) }

    fun service(): ApiService = apiService
}
