/*
 * Handles the SMS code request and a two-step SMS login through AccountApi, publishing results as
 * read-only LiveData for the login activity. loginWithSmsCode exchanges the code for an
 * AccountToken, then loginWithToken exchanges that token for an AccountProfile. Success is posted
 * only after both steps succeed, while an error at either step posts false with AccountManager's
 * message. Values are set with postValue, so they can come from any thread.
 */
package com.zalnevan.uc.login

import app.account.AccountApi
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import user.center.callback.UserCenterCbManager
import com.zalnevan.uc.objects.JBUserSmsCodeResult
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.http.token.objects.AccountToken
import com.dordenia.common.profile.objects.AccountProfile
import http.HttpCallback
import app.log.AppLogger
import app.usercenter.AccountManager

/**
 * 登录ViewModel
 */
class JBUserCenterLoginViewModel: ViewModel() {

    /**
     * This holds the latest SMS code id, or null after a failed request, and the activity reads
     * its value directly at login.
     */
    private val smsCodeLiveData: MutableLiveData<String> = MutableLiveData()

    private val loginResultLiveData: MutableLiveData<Pair<Boolean, String?>> = MutableLiveData()

    val smsCodeResult: LiveData<String>
        get() = smsCodeLiveData

    val loginResult: LiveData<Pair<Boolean, String?>>
        get() = loginResultLiveData

    /**
     * This lets the activity's WeChat and one-key callbacks publish into the same result stream.
     */
    fun postLoginResult(value: Pair<Boolean, String?>) {
        loginResultLiveData.postValue(value)
    }

    fun requestSmsCode(
        phoneNumber: String,
        random: String,
        ticket: String
    ) {
        AccountApi.requestSmsCode(
            phoneNumber,
            random,
            ticket,
            object : HttpCallback<JBUserSmsCodeResult> {
                override fun onSuccess(result: JBUserSmsCodeResult) {
                    AppLogger.errorTagged("requestVerifySmsCode", "success: ${result.smsCodeId}")
                    // Posting the id triggers the activity's countdown and stores the id for the
                    // later login.
                    smsCodeLiveData.postValue(result.smsCodeId)
                }
                override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                    AppLogger.errorTagged("requestVerifySmsCode", "failed: ${e.code}: ${e.msg}, ${e.subCode}: ${e.subMsg}")
                    smsCodeLiveData.postValue(null)
                }
            })
    }

    fun loginWithSmsCode(smsCodeId: String, inputSmsCode: String, extras: Bundle?) {
        AccountApi.loginWithSms(smsCodeId, inputSmsCode, object : HttpCallback<AccountToken> {
            override fun onSuccess(result: AccountToken) {
                loginWithToken(result, extras)
            }

            override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                val errorMsg = AccountManager.getErrorMessage(e, type)
                loginResultLiveData.postValue(Pair(false, errorMsg))
            }
        })
    }

    private fun loginWithToken(token: AccountToken, extras: Bundle?) {
        AccountApi.loginWithAccountToken(token, object : HttpCallback<AccountProfile> {
            override fun onSuccess(result: AccountProfile) {
                // Success is posted before UserCenterCbManager is notified, and that notification
                // receives the token, the profile and the original extras.
                loginResultLiveData.postValue(Pair(true, null))

                UserCenterCbManager.notifyUserLogin(result, token, extras)
            }

            override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                val errorMsg = AccountManager.getErrorMessage(e, type)
                loginResultLiveData.postValue(Pair(false, errorMsg))
            }
        })
    }

}
