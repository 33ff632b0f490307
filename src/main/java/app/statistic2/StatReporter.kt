/*
 * Sends statistics requests through StatApi: an asynchronous device registration and a blocking
 * event report. registerDevice runs its request on the IO scheduler and delivers the result to
 * RegisterCallback on the main thread. A returned non-empty deviceId is saved in OaidStore.
 * reportEvent executes its call on the calling thread, so callers should run it off the main
 * thread.
 */
package app.statistic2

import app.log.AppLogger
import app.network.BaseObserver
import com.zalnevan.statistic.event.JBStatisticEvent
import com.zalnevan.statistic.http.objects.RegisterDeviceResult
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import io.reactivex.android.schedulers.AndroidSchedulers
import statistic.OaidStore
import statistic.StatCallback
import io.reactivex.schedulers.Schedulers
import java.io.IOException

object StatReporter {

    /**
     * 注册设备
     */
    public fun registerDevice(callback: StatCallback?) {
        val stat= StatApi.api
        stat.registerDevice(StatParams.getDeviceInfo())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RegisterCallback(callback))
    }

    internal class RegisterCallback(private val callback: StatCallback?) :
        BaseObserver<RegisterDeviceResult>() {
        override fun onNext(t: RegisterDeviceResult) {
            AppLogger.errorTagged("JBStatHttpManager", "registerStatDevice success: " + t.deviceId)
            // onResult receives true only when the response has a non-empty deviceId that was
            // saved.
            val success = saveRegisterResult(t)
            callback?.onResult(success)
        }

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            AppLogger.errorTagged("JBStatHttpManager", "registerStatDevice failure: " + e.code + ", " + e.msg)
            callback?.onResult(false)
        }

    }

    private fun saveRegisterResult(result: RegisterDeviceResult?): Boolean {
        if (result == null || result.deviceId.isNullOrEmpty()) {
            return false
        }
        OaidStore.saveDeviceId(result.deviceId)
        return true
    }

    @Throws(IOException::class)
    public fun reportEvent(event: JBStatisticEvent): Boolean {
        val eventName = event.name ?: return false
        // event.time is divided by 1000 and truncated, so 1999 becomes 1.
        val eventTimeSec = event.time / 1000
        val eventParam = event.params
        val call = StatApi.api.reportEvent(
            StatParams.getEventParams(
                eventName,
                eventTimeSec,
                eventParam
            )
        )
        // Blocks until the response arrives; network failures surface as IOException, as @Throws
        // declares.
        val response = call.execute()
        AppLogger.errorTagged(
            "JBStatHttpManager",
            "reportStatEvent complete: result=" + response.isSuccessful + " " + event.name
        )
        // True only for a 2xx response with a parsed body; a null event name has already returned
        // false before any request.
        return response.isSuccessful && response.body() != null
    }


}
