/*
 * sync() queries coupons through Retrofit on an io thread and passes the list to
 * CouponManager.update on the main thread. The request puts the value of LoginManager.getToken()
 * in the accountId query. The device number is sent as device_no only when that value is null or
 * empty. Only onNext updates CouponManager, so a failed request leaves it as it was.
 */
package exam.support

import annotations.AccountIdAnnotation as Auth
import app.imagehelper.CouponManager
import app.network.BaseObserver
import app.network.RetrofitFactory
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.elravia.exampaper.home.module.mine.objects.ExamCouponEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query
import session.UserSession
import usercenter.LoginManager

/**
 * 登录状态变化后拉取当前用户（未登录时按设备号）的红包/优惠券列表，写入 CouponManager。
 * 树中没有该接口，路径为此处自定的 /api/vip/coupons（与 /api/vip/plans 同参数）。
 */
object ExamCouponSync {

    interface CouponApi {
        @Auth
        @POST("/api/vip/coupons")
        @FormUrlEncoded
        fun queryCoupons(@Query("accountId") accountId: String?, @FieldMap params: Map<String, String>): Observable<List<ExamCouponEntity>>
    }

    /**
     * Created on the first sync() call through RetrofitFactory, then reused.
     */
    private val api: CouponApi by lazy { RetrofitFactory.createService(CouponApi::class.java) }

    fun sync() {
        val accountId = LoginManager.getToken()
        val deviceId = UserSession.getDeviceId()
        val params: MutableMap<String, String> = mutableMapOf()
        // When neither a token nor a device id exists, params stays empty and the form carries no
        // fields.
        if (accountId.isNullOrEmpty() && !deviceId.isNullOrEmpty()) {
            params["device_no"] = deviceId
        }
        // Retrofit omits a null @Query value, so a logged-out request sends no accountId.
        api.queryCoupons(accountId, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<List<ExamCouponEntity>>() {
                override fun onNext(t: List<ExamCouponEntity>) {
                    CouponManager.update(t)
                }

                // HTTP errors are dropped here without feedback to the user.
                override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {}
            })
    }
}
