/*
 * Declares the Retrofit endpoints for device registration, event reporting and log checking and
 * upload, and exposes one lazily created service through api. Registration and log calls return
 * RxJava Observables, while reportEvent returns a Call that the caller executes itself.
 */
package app.statistic2

import app.network.RetrofitFactory
import com.zalnevan.statistic.http.objects.RegisterDeviceResult
import com.zalnevan.statistic.http.objects.ReportStatEventResult
import com.dordenia.common.log.service.WKAutoLogCheckResult
import com.dordenia.common.log.service.WKAutoLogUploadStatus
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.Call

interface StatApi {

    /**
     * With FormUrlEncoded, each entry of the map is sent as one form field.
     */
    @FormUrlEncoded
    @POST(REGISTER_DEVICE_URL)
    fun registerDevice(@FieldMap params: Map<String, String>): Observable<RegisterDeviceResult>

    @FormUrlEncoded
    @POST(REPORT_EVENT_URL)
    fun reportEvent(@FieldMap params: Map<String, String>): Call<ReportStatEventResult>

    @FormUrlEncoded
    @POST("https://analytics.example/api/logs/check")
    fun checkLogs(@FieldMap params : Map<String, String>) : Observable<WKAutoLogCheckResult>

    /**
     * Not form-encoded: the RequestBody is sent as given, with its own content type.
     */
    @POST("https://analytics.example/api/logs/upload")
    fun uploadLogs(@Body body: RequestBody) : Observable<WKAutoLogUploadStatus>

    companion object {
        const val REGISTER_DEVICE_URL = "https://analytics.example/api/device/register"
        const val REPORT_EVENT_URL = "https://analytics.example/api/event/report"

        // Volatile so that a service written inside the lock is seen by threads reading it on the
        // unlocked fast path.
        @Volatile
        private var instance: StatApi? = null
        val api: StatApi
            get() {
                if (instance != null) {
                    return instance!!
                }
                // The second null check inside the lock stops two threads that both saw null from
                // each creating a service.
                synchronized(this) {
                    if (instance != null) {
                        return instance!!
                    }

                    instance = RetrofitFactory.createService(StatApi::class.java)
                    return instance!!
                }
            }

    }
}
