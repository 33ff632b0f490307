/*
 * Holds the VIP product configuration in an app-wide LiveData and fills it from the user-center
 * service. Each load call sends the current login token and the device id, and a success posts the
 * result to observers.
 */
package com.elravia.exampaper.module.uservip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elravia.exampaper.module.ucenter.objects.ExamVIPProducts
import exam.remote.ApiCallback
import session.UserSession
import ucenter.ExamUserCenterService
import usercenter.LoginManager

/**
 * 登录/退出后重新拉取会员商品配置（未登录时按设备号）
 */
object ExamVipConfigLoader {

    private val productsLiveData = MutableLiveData<ExamVIPProducts?>()

    /**
     * Exposed read-only. Observers get no value until the first successful load.
     */
    fun getProducts(): LiveData<ExamVIPProducts?> = productsLiveData

    fun load() {
        ExamUserCenterService.fetchVipProducts(LoginManager.getToken(), UserSession.getDeviceId(),
            object : ApiCallback<ExamVIPProducts> {
                override fun onSuccess(data: ExamVIPProducts) {
                    // postValue lets this run on whatever thread the callback uses.
                    productsLiveData.postValue(data)
                }

                // A failure posts nothing, so observers keep the last products they received.
                override fun onFailure(code: Int, message: String?) {}
            })
    }
}
