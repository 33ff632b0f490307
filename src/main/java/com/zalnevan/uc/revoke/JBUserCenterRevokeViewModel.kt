/*
 * Runs the two network calls of the revoke flow and reports their results through LiveData.
 * requestSmsCode posts the returned smsCodeId, or null on an HTTP error. submitRevoke sends the
 * phone, random string and entered code through AccountApi.updatePhone, then posts true or false.
 * Both use postValue, so results can be delivered from the callback thread.
 */
package com.zalnevan.uc.revoke

import app.account.AccountApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalnevan.uc.objects.JBUserCommonResult
import com.zalnevan.uc.objects.JBUserSmsCodeResult
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import http.HttpCallback

internal class JBUserCenterRevokeViewModel : ViewModel() {

    /**
     * Observers must treat a null value as a failed request.
     */
    private val smsCode = MutableLiveData<String>()
    fun getSmsCode(): LiveData<String> = smsCode

    /**
     * True after a successful response and false after an HTTP error. Each call posts exactly one
     * value through these callbacks.
     */
    private val revokeSuccess = MutableLiveData<Boolean>()
    fun getRevokeSuccess(): LiveData<Boolean> = revokeSuccess

    /**
     * The random value and the entered code are forwarded unchanged to AccountApi.updatePhone.
     */
    fun submitRevoke(currentPhone: String?, random: String?, inputSmsCode: String) {
        AccountApi.updatePhone(
            currentPhone,
            random,
            inputSmsCode,
            object : HttpCallback<JBUserCommonResult> {
                override fun onSuccess(datum: JBUserCommonResult) {
                    revokeSuccess.postValue(true)
                }

                override fun onHttpError(httpException: BaseHttpException, type: HttpExceptionType) {
                    revokeSuccess.postValue(false)
                }
            }
        )
    }

    fun requestSmsCode(currentPhone: String, random: String, ticket: String) {
        AccountApi.requestSmsCode(
            currentPhone,
            random,
            ticket,
            object : HttpCallback<JBUserSmsCodeResult> {
                override fun onSuccess(datum: JBUserSmsCodeResult) {
                    // Only the smsCodeId field of the response is passed on.
                    smsCode.postValue(datum.smsCodeId)
                }

                override fun onHttpError(httpException: BaseHttpException, type: HttpExceptionType) {
                    smsCode.postValue(null)
                }

            }
        )
    }
}
