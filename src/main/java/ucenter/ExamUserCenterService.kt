/*
 * Turns the user-center REST endpoints into callback-style functions. Each fetch wraps its
 * ApiCallback in an observer, runs the Retrofit call on the io scheduler and delivers the result
 * on the Android main thread. All fetches share one service instance, created lazily. A successful
 * device-id call also saves the id in UserSession. The three account-related observers send HTTP
 * errors to LoginManager before calling the caller's onFailure.
 */
package ucenter

import session.UserSession
import annotations.AccountIdAnnotation as Auth
import app.network.BaseObserver
import app.network.RetrofitFactory
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.elravia.exampaper.module.ucenter.objects.ExamDeviceIDInfo
import com.elravia.exampaper.module.ucenter.objects.ExamUserVIPInfo
import com.elravia.exampaper.module.ucenter.objects.ExamVIPProducts
import com.elravia.exampaper.module.ucenter.objects.ExamVIPRecords
import exam.remote.ApiCallback
import usercenter.LoginManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.schedulers.Schedulers

object ExamUserCenterService {

    interface UserCenterApi {
        //获取设备ID
        @POST("/api/device/info")
        fun queryDeviceInfo(): Observable<ExamDeviceIDInfo>

        //获取用户VIP信息
        @Auth
        @POST("/api/user/info")
        @FormUrlEncoded
        fun queryUserInfo(@Query("accountId") accountId: String?, @FieldMap params: Map<String, String>): Observable<ExamUserVIPInfo>

        //获取VIP充值记录
        @Auth
        @POST("/api/vip/records")
        fun queryVipRecords(@Query("accountId") accountId: String): Observable<ExamVIPRecords>

        //获取VIP充值产品
        @Auth
        @POST("/api/vip/plans")
        @FormUrlEncoded
        fun queryVipProducts(@Query("accountId") accountId: String?, @FieldMap params: Map<String, String>): Observable<ExamVIPProducts>
    }

    @Volatile
    private var api: UserCenterApi? = null

    private val Api: UserCenterApi
        get() { // 双重检查加锁机制
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a service.
            return api ?: synchronized(this) { //同步锁
                api ?: RetrofitFactory.createService(UserCenterApi::class.java).also { api = it }
            }
        }

    /**
     * 获取设备ID
     *
     * @param callback 回调
     */
    fun fetchDeviceInfo(callback: ApiCallback<ExamDeviceIDInfo>?) {
        val deviceIdCallBack = DeviceIdCallback(callback)
        Api.queryDeviceInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(deviceIdCallBack)
    }

    /**
     * 获取用户VIP信息
     *
     * @param accountId 用户ID
     * @param deviceId 设备ID
     * @param callback  回调
     */
    fun fetchUserVip(accountId: String?, deviceId: String?, callback: ApiCallback<ExamUserVIPInfo>?) {
        val params: MutableMap<String, String> = mutableMapOf()
        // device_no is sent only for a guest, meaning no account id but a known device id. With an
        // account id the form map stays empty.
        if (accountId.isNullOrEmpty() && !deviceId.isNullOrEmpty()) {
            params["device_no"] = deviceId
        }
        val userViPCallBack = UserVipCallback(callback)
        Api.queryUserInfo(accountId, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(userViPCallBack)
    }

    /**
     * 获取VIP充值记录
     *
     * @param accountId 用户ID
     * @param callback  回调
     */
    fun fetchVipRecords(accountId: String?, callback: ApiCallback<ExamVIPRecords>?) {
        // Unlike the other fetches, a missing account id fails at once with code -1 on the
        // caller's thread, and no request is made.
        if (accountId.isNullOrEmpty()) {
            callback?.onFailure(-1, "account id is null")
            return
        }
        val vipRecordsCallback = VipRecordsCallback(callback)
        Api.queryVipRecords(accountId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(vipRecordsCallback)
    }

    /**
     * 获取VIP充值产品
     *
     * @param accountId 用户ID
     * @param callback  回调
     */
    fun fetchVipProducts(accountId: String?, deviceId: String?, callback: ApiCallback<ExamVIPProducts>?) {
        val vipProductsCallback = VipProductsCallback(callback)
        val params: MutableMap<String, String> = mutableMapOf()
        // Same guest rule as fetchUserVip: the device number goes in only when there is no account
        // id.
        if (accountId.isNullOrEmpty() && !deviceId.isNullOrEmpty()) {
            params["device_no"] = deviceId
        }
        Api.queryVipProducts(accountId, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(vipProductsCallback)
    }

    /**
     * 设备码
     */
    class DeviceIdCallback(val callback: ApiCallback<ExamDeviceIDInfo>?) :
        BaseObserver<ExamDeviceIDInfo>() {
        override fun onNext(t: ExamDeviceIDInfo) {
            // The id is saved before onSuccess runs, so the callback can already read it from
            // UserSession.
            UserSession.saveDeviceId(t.deviceId)
            callback?.onSuccess(t)
        }

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            // Device-id errors go only to the caller and are not reported to LoginManager.
            callback?.onFailure(e.code, e.msg)
        }
    }

    /**
     * 获取用户VIP信息
     */
    class UserVipCallback(val callback: ApiCallback<ExamUserVIPInfo>?) :
        BaseObserver<ExamUserVIPInfo>() {
        override fun onNext(t: ExamUserVIPInfo) {
            callback?.onSuccess(t)
        }

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            // LoginManager sees the error before the caller's onFailure runs.
            LoginManager.reportHttpError(e, type)
            callback?.onFailure(e.code, e.msg)
        }
    }

    /**
     * 获取VIP充值记录
     */
    class VipRecordsCallback(val callback: ApiCallback<ExamVIPRecords>?) :
        BaseObserver<ExamVIPRecords>() {
        override fun onNext(t: ExamVIPRecords) {
            callback?.onSuccess(t)
        }

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            // Same order as UserVipCallback: report first, then notify the caller.
            LoginManager.reportHttpError(e, type)
            callback?.onFailure(e.code, e.msg)
        }
    }

    /**
     * 获取VIP充值产品
     */
    class VipProductsCallback(val callback: ApiCallback<ExamVIPProducts>?) :
        BaseObserver<ExamVIPProducts>() {
        override fun onNext(t: ExamVIPProducts) {
            callback?.onSuccess(t)
        }

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            // Same order as the other account-related observers: report first, then notify the
            // caller.
            LoginManager.reportHttpError(e, type)
            callback?.onFailure(e.code, e.msg)
        }
    }
}
