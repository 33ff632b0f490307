/*
 * Supplies the VIP purchase screen with data. loadVipProducts fetches products through the
 * user-center service and publishes a trial flag plus a product list. startCountDown drives a
 * repeating timer whose remaining milliseconds feed leftTimeLiveData. Coupons are read once at
 * construction and searched by findCouponById. Because the timer restarts itself whenever it
 * finishes, onCleared is what finally stops it.
 */
package com.elravia.exampaper.module.uservip.vmodel

import app.account2.AccountManager
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elravia.exampaper.home.module.mine.objects.ExamCouponEntity
import com.elravia.exampaper.module.ucenter.objects.ExamUserVIPInfo
import com.elravia.exampaper.module.ucenter.objects.ExamVIPProduct
import com.elravia.exampaper.module.ucenter.objects.ExamVIPProducts
import countdown.CountdownConfig
import app.imagehelper.CouponManager
import usercenter.LoginManager
import exam.remote.ApiCallback
import session.UserSession
import ucenter.ExamUserCenterService

class ExamVipChargeViewModel : ViewModel() {

    /**
     * The first value is the trial flag from the server and the second is the product list;
     * (false, null) means no list has been loaded and a fetch has failed.
     */
    private val vipProductsLiveData = MutableLiveData<Pair<Boolean, List<ExamVIPProduct>?>>()
    private val leftTimeLiveData = MutableLiveData<Long>()
    private var countDownTimer: CountDownTimer? = null
    private var countDownInterval: Long = 1000L

    private val coupons: List<ExamCouponEntity>? = CouponManager.getCoupons()
    var productKey: String? = null
        private set

    fun getVipInfo(): ExamUserVIPInfo? = AccountManager.vipInfo

    fun getLeftTimeLiveData(): LiveData<Long> = leftTimeLiveData
    /**
     * Cancels any running timer first so that only one timer posts ticks. The duration is read
     * from CountdownConfig on every start, so each restart picks up its current value.
     */
    fun startCountDown(interval: Long = 1000L) {
        countDownTimer?.cancel()
        countDownInterval = interval

        val countDownTimer = object : CountDownTimer(CountdownConfig.getCountdownMillis(), countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                leftTimeLiveData.postValue(millisUntilFinished)
            }

            override fun onFinish() {
                // restart with the same tick interval once the countdown runs out
                this@ExamVipChargeViewModel.startCountDown(countDownInterval)
            }
        }
        this.countDownTimer = countDownTimer
        countDownTimer.start()
    }

    fun findCouponById(productId: String?): ExamCouponEntity? {
        if (productId.isNullOrEmpty()) {
            return null
        }

        // Compares the coupon's productId as text, so a coupon whose productId is 101 matches the
        // argument "101".
        return coupons?.find { "${it.productId}" == productId }
    }

    fun getVipProductsLiveData(): LiveData<Pair<Boolean, List<ExamVIPProduct>?>> {
        return vipProductsLiveData
    }

    fun loadVipProducts() {
        ExamUserCenterService.fetchVipProducts(LoginManager.getToken(), UserSession.getSessionId(), object : ApiCallback<ExamVIPProducts> {
            override fun onSuccess(data: ExamVIPProducts) {
                productKey = data.vipAgreementUrl
                vipProductsLiveData.postValue(Pair(data.isCanTrial, data.vipProducts))
            }

            override fun onFailure(code: Int, message: String?) {
                // A failure after an earlier successful load leaves that list in place; (false,
                // null) is posted only when no list is held yet.
                if (vipProductsLiveData.value?.second == null) {
                    vipProductsLiveData.postValue(Pair(false, null))
                }
            }
        })
    }

    override fun onCleared() {
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
