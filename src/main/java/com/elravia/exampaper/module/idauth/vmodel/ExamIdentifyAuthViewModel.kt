/*
 * Sends the name and ID number to the remote identity check and reports the outcome through
 * authResult. Only a response whose isSuccess is true refreshes the account's VIP status and posts
 * true. A rejected check and a failed call both post false, so observers cannot tell them apart.
 */
package com.elravia.exampaper.module.idauth.vmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account2.AccountManager
import com.elravia.exampaper.module.remote.objects.ExamIdAuthResult
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager

class ExamIdentifyAuthViewModel : ViewModel() {

    val authResult = MutableLiveData<Boolean>()

    fun verifyIdentity(name: String, idNumber: String) {
        ExamRemoteManager.verifyIdentity(name, idNumber, object : ApiCallback<ExamIdAuthResult> {
            override fun onSuccess(data: ExamIdAuthResult) {
                if (data.isSuccess) {
                    // The VIP refresh is started before observers are told of success, so anything
                    // reacting to true runs after the refresh call has been made.
                    AccountManager.refreshVip(true, "idauth")
                    // postValue is used because it may be called from any thread, unlike setValue,
                    // which must run on the main thread.
                    authResult.postValue(true)
                } else {
                    authResult.postValue(false)
                }
            }

            override fun onFailure(code: Int, message: String) {
                authResult.postValue(false)
            }
        })
    }

}
