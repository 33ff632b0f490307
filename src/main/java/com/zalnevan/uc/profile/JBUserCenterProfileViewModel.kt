/*
 * Holds the signed-in account's profile as observable state and sends avatar and nickname edits to
 * the server. The LiveData starts with the profile AccountManager returns when the ViewModel is
 * created. After each successful request it is refreshed by reading AccountManager again, not from
 * the response body. Failures leave it unchanged and only show a toast.
 */
package com.zalnevan.uc.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.AccountApi
import app.usercenter.AccountManager
import com.zalnevan.uc.objects.JBUserAvatarResult
import com.zalnevan.uc.objects.JBUserCommonResult
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.profile.objects.AccountProfile
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.ToastUtils
import java.io.File
import http.HttpCallback

class JBUserCenterProfileViewModel : ViewModel() {

    /**
     * Seeded once at construction; only the success callbacks below change it afterwards.
     */
    private val profileLiveData = MutableLiveData<AccountProfile>(AccountManager.getCurrentProfile())

    fun getProfileData(): LiveData<AccountProfile> {
        return profileLiveData
    }

    fun getCurrentProfile(): AccountProfile? {
        return profileLiveData.value
    }

    fun updateAvatar(bitmapFile: File, deleteFile: Boolean = true) {
        val accountId = AccountManager.currentAccountId
        AccountApi.uploadAvatar(accountId, bitmapFile, object : HttpCallback<JBUserAvatarResult> {
            override fun onSuccess(result: JBUserAvatarResult) {
                // postValue rather than setValue, so the update is accepted even when the callback
                // runs off the main thread.
                profileLiveData.postValue(AccountManager.getCurrentProfile())
                // The file is removed on both success and HTTP error when deleteFile is true, so a
                // caller passing false keeps ownership of it.
                if (deleteFile) {
                    FileUtils.delete(bitmapFile)
                }
                ToastUtils.showCenterToast("修改成功")
            }

            override fun onHttpError(e: BaseHttpException, errorType: HttpExceptionType) {
                if (deleteFile) {
                    FileUtils.delete(bitmapFile)
                }
                // Falls back to a generic failure text when AccountManager has no message for this
                // error.
                ToastUtils.showCenterToast(AccountManager.getErrorMessage(e, errorType) ?: "修改失败")
            }
        })
    }

    fun updateNickname(nickname: String?) {
        val accountId = AccountManager.currentAccountId
        AccountApi.updateNickname(accountId, nickname, object : HttpCallback<JBUserCommonResult> {
            override fun onSuccess(result: JBUserCommonResult) {
                profileLiveData.postValue(AccountManager.getCurrentProfile())
                ToastUtils.showCenterToast("修改成功")
            }

            override fun onHttpError(e: BaseHttpException, errorType: HttpExceptionType) {
                ToastUtils.showCenterToast(AccountManager.getErrorMessage(e, errorType) ?: "修改失败")
            }
        })
    }

}
