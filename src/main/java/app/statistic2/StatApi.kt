package app.statistic2

import app.network.RetrofitFactory
import com.zalnevan.statistic.http.objects.RegisterDeviceResult
import com.zalnevan.statistic.http.objects.ReportStatEventResult
import com.dordenia.common.log.service.WKAutoLogCheckResult
import com.dordenia.common.log.service.WKAutoLogUploadStatus
import lf.a_2
import lf.d_2
import lf.e_2
import lf.o_2
import mb.z_2
import okhttp3.RequestBody
import retrofit2.Call

interface StatApi {

    @e_2
    @o_2(REGISTER_DEVICE_URL)
    fun registerDevice(@d_2 params: Map<String, String>): z_2<RegisterDeviceResult>

    @e_2
    @o_2(REPORT_EVENT_URL)
    fun reportEvent(@d_2 params: Map<String, String>): Call<ReportStatEventResult>

    @e_2
    @o_2("https://analytics.example/api/logs/check")
    fun checkLogs(@d_2 params : Map<String, String>) : z_2<WKAutoLogCheckResult>

    @o_2("https://analytics.example/api/logs/upload")
    fun uploadLogs(@a_2 body: RequestBody) : z_2<WKAutoLogUploadStatus>

    companion object {
        const val REGISTER_DEVICE_URL = "https://analytics.example/api/device/register"
        const val REPORT_EVENT_URL = "https://analytics.example/api/event/report"

        @Volatile
        private var instance: StatApi? = null
        val api: StatApi
            get() {
                if (instance != null) {
                    return instance!!
                }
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
