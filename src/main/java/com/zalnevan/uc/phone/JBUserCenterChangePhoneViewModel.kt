/*
 * Runs the two network calls of the phone-change screen and exposes each result as LiveData.
 * requestSmsCode posts the server's SMS code id, or null on error, and the activity later hands
 * that value back to changePhone along with the typed code. changePhone binds the number to
 * AccountManager.currentAccountId, shows its own toast and posts true or false.
 */
package com.zalnevan.uc.phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.AccountApi
import app.usercenter.AccountManager
import com.zalnevan.uc.objects.JBUserCommonResult
import com.zalnevan.uc.objects.JBUserSmsCodeResult
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.utils.ToastUtils
import http.HttpCallback

class JBUserCenterChangePhoneViewModel : ViewModel() {

    private val changeSuccessData = MutableLiveData<Boolean>()

    /**
     * Null marks a failed send; the activity treats null and empty alike.
     */
    private val smsCodeData = MutableLiveData<String?>()

    /*---------------------------------------- API extend ----------------------------------------*/
    fun getChangeSuccessData(): LiveData<Boolean> = changeSuccessData

    fun getSmsCodeData(): LiveData<String?> = smsCodeData

    /*---------------------------------------- API method ----------------------------------------*/
    fun changePhone(phoneNumber: String?, srcSmsCode: String?, inputSmsCode: String) {
        AccountApi.bindPhone(AccountManager.currentAccountId, phoneNumber, srcSmsCode, inputSmsCode,
            object : HttpCallback<JBUserCommonResult> {
                override fun onHttpError(
                    e: BaseHttpException,
                    type: HttpExceptionType
                ) {
                    // The account manager's message is preferred, and the generic text appears
                    // only when that message is null.
                    AccountManager.getErrorMessage(e, type) ?.let {
                        ToastUtils.showErrorToast(it)
                    } ?: ToastUtils.showErrorToast("手机号修改失败")
                    changeSuccessData.postValue(false)
                }

                override fun onSuccess(result: JBUserCommonResult) {
                    // postValue accepts calls from any thread and delivers to observers on the
                    // main thread.
                    changeSuccessData.postValue(true)
                    ToastUtils.showSuccessToast("手机号修改成功")
                }
            })
    }

    fun requestSmsCode(phoneNumber: String, random: String, ticket: String) {
        AccountApi.requestSmsCode(phoneNumber, random, ticket,
            object : HttpCallback<JBUserSmsCodeResult> {
                override fun onHttpError(
                    e: BaseHttpException,
                    type: HttpExceptionType
                ) {
                    // No toast here: posting null makes the activity show the failure message.
                    smsCodeData.postValue(null)
                }

                override fun onSuccess(result: JBUserSmsCodeResult) {
                    // Kept so that the activity can send it back as srcSmsCode.
                    smsCodeData.postValue(result.smsCodeId)
                }
            })
    }
}
