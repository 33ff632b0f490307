/*
 * Holds state for the bind-phone screen as three LiveData streams that the activity observes. The
 * profile is seeded from AccountManager at construction and re-read by refreshProfile. sendSmsCode
 * posts the server's code id, or null on error. bindPhone posts true only when the request
 * succeeds and the returned status reports success, and shows its own toasts. Values are posted,
 * so network callbacks may arrive on any thread.
 */
package com.zalnevan.uc.phone

import app.account.AccountApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalnevan.uc.objects.JBUserCommonResult
import com.zalnevan.uc.objects.JBUserSmsCodeResult
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.profile.objects.AccountProfile
import com.dordenia.common.utils.ToastUtils
import http.HttpCallback
import app.usercenter.AccountManager

class JBUserCenterBindPhoneViewModel : ViewModel() {
    private val smsCodeLiveData = MutableLiveData<String>()
    val smsCode: LiveData<String> get() = smsCodeLiveData

    private val bindResultLiveData = MutableLiveData<Boolean>()
    val bindResult: LiveData<Boolean> get() = bindResultLiveData

    /**
     * Seeding at construction gives the first observer a profile immediately, before any refresh.
     */
    private val profileLiveData = MutableLiveData<AccountProfile>(AccountManager.getCurrentProfile())
    val profile: LiveData<AccountProfile> get() = profileLiveData

    fun currentProfile(): AccountProfile? {
        return profileLiveData.value
    }

    fun refreshProfile() {
        profileLiveData.postValue(AccountManager.getCurrentProfile())
    }

    /**
     * The posted id is read back by the activity's submitPhoneChange and passed to bindPhone as
     * captchaRandom.
     */
    public fun sendSmsCode(phoneNumber: String, random: String, ticket: String) {
        AccountApi.requestSmsCode(phoneNumber, random, ticket, object : HttpCallback<JBUserSmsCodeResult> {
            override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                smsCodeLiveData.postValue(null)
            }
            override fun onSuccess(result: JBUserSmsCodeResult) {
                smsCodeLiveData.postValue(result.smsCodeId)
            }
        })
    }

    public fun bindPhone(phoneNumber: String?, captchaRandom: String?, inputSmsCode: String) {
        AccountApi.bindPhone(
            userId = AccountManager.currentAccountId,
            phone = phoneNumber,
            smsCodeId = captchaRandom,
            smsCode = inputSmsCode,
            callback = object: HttpCallback<JBUserCommonResult> {
                // A message from AccountManager is preferred, with a generic toast as fallback;
                // either way false is posted.
                override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                    val errorMsg = AccountManager.getErrorMessage(e, type)
                    if (errorMsg != null) {
                        ToastUtils.showToast(errorMsg)
                    } else {
                        ToastUtils.showToast("\u624b\u673a\u53f7\u7ed1\u5b9a\u5931\u8d25")
                    }
                    bindResultLiveData.postValue(false)
                }

                // An HTTP success whose status is not 1 still counts as a failed bind.
                override fun onSuccess(result: JBUserCommonResult) {
                    if (result.isSuccess()) {
                        bindResultLiveData.postValue(true)
                        ToastUtils.showSuccessToast("\u624b\u673a\u53f7\u7ed1\u5b9a\u6210\u529f")
                    } else {
                        bindResultLiveData.postValue(false)
                        ToastUtils.showToast("\u624b\u673a\u53f7\u7ed1\u5b9a\u5931\u8d25")
                    }
                }
            }
        )
    }
}
