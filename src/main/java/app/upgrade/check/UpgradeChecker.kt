/*
 * Asks the server for upgrade data by posting the installed version code as a form field on the IO
 * scheduler. It delivers the parsed response, or the HTTP error message, to the callback on the
 * main thread. The Retrofit service is created on first use.
 */
package app.upgrade.check

import app.network.BaseObserver
import app.network.RetrofitFactory
import app.bootstrap.AppBootstrap
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.utils.SystemUtils
import com.elravia.exampaper.module.upgrade.objects.AppUpgradeResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 查询新版本信息
 */
object UpgradeChecker {

    interface UpgradeCallback {
        fun onSuccess(response: AppUpgradeResponse)
        fun onError(message: String?)
    }

    interface UpgradeApi {
        @POST("/api/app/upgrade")
        @FormUrlEncoded
        fun queryUpgrade(@Field("version_code") versionCode: Int): Observable<AppUpgradeResponse>
    }

    private val api: UpgradeApi by lazy { RetrofitFactory.createService(UpgradeApi::class.java) }

    fun requestUpgrade(callback: UpgradeCallback) {
        // The version code is read from the app context in AppBootstrap each time a request is
        // made.
        api.queryUpgrade(SystemUtils.getVersionCode(AppBootstrap.appContext))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<AppUpgradeResponse>() {
                override fun onNext(t: AppUpgradeResponse) {
                    callback.onSuccess(t)
                }

                override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                    // Only the message is passed on; the error type is dropped.
                    callback.onError(e.msg)
                }
            })
    }
}
