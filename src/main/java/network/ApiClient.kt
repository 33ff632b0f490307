/*
 * Declares the feedback endpoints for Retrofit and hands out one service instance, rebuilt only
 * when the server address changes.
 */
package network

import app.network.AppConfig
import app.network.RetrofitFactory
import com.zalnevan.feedback.FeedbackConfig
import com.zalnevan.feedback.objects.FeedbackCommitResult
import com.zalnevan.feedback.objects.FeedbackContentResult
import com.zalnevan.feedback.objects.FeedbackUploadResult
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * The feedback server (FeedbackConfig.serverUrl, set by the app).
 */
object ApiClient {

    interface FeedbackApi {
        @Multipart
        @POST("api/feedback/upload")
        fun uploadImage(@Part image: MultipartBody.Part): Observable<FeedbackUploadResult>

        @FormUrlEncoded
        @POST("api/feedback/submit")
        fun submitFeedback(@FieldMap params: Map<String, String>): Observable<FeedbackCommitResult>

        @FormUrlEncoded
        @POST("api/feedback/list")
        fun getContent(@FieldMap params: Map<String, String>): Observable<FeedbackContentResult>
    }

    /**
     * The cached service and the address it was built for; both change together under the lock.
     */
    private var service: FeedbackApi? = null
    private var serviceUrl: String? = null

    @Synchronized
    fun getService(): FeedbackApi {
        // Falls back to AppConfig.baseUrl when FeedbackConfig.serverUrl is null.
        val url = FeedbackConfig.serverUrl ?: AppConfig.baseUrl
        // Reuses the cached service only while the address matches. Otherwise a slash is appended
        // if missing, since Retrofit needs a base URL ending in "/". The relative endpoint paths
        // then resolve under that base path. A null cached service forces a build on the first
        // call.
        return service?.takeIf { url == serviceUrl } ?: RetrofitFactory.mainRetrofit.newBuilder()
            .baseUrl(if (url.endsWith("/")) url else "$url/")
            .build()
            .create(FeedbackApi::class.java)
            .also {
                service = it
                serviceUrl = url
            }
    }
}
