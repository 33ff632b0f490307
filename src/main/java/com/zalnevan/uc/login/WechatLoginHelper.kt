/*
 * Continues a WeChat login whose state is flagged in WechatStateManager. If the flag is set,
 * resumeWechatLogin listens for the auth result. That result code goes to loginWithCode for an
 * account token, then to loginWithAccountToken for the profile. WechatProfileCallback signals the
 * login through UserCenterCbManager and reports 0 with no message. An HTTP error at either step
 * reports 1 with a message from AccountManager.
 */
package com.zalnevan.uc.login

import android.os.Bundle
import app.account.AccountApi
import http.HttpCallback
import app.usercenter.AccountManager
import auth.WechatStateManager
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.profile.objects.AccountProfile
import com.dordenia.common.http.token.objects.AccountToken
import user.center.callback.UserCenterCbManager

class WechatLoginHelper {

    private var extraBundle: Bundle? = null
    private var callback: LoginCallback? = null

    private val listener = object : WechatStateManager.Listener {
        override fun onAuthSuccess(token: String?) {
            // Unregistering right after the request makes each registration handle one auth
            // result. The extras are those of the latest resumeWechatLogin call.
            requestWechatToken(token, extraBundle)
            unregisterListener()
        }
    }

    fun stop() {
        unregisterListener()
    }

    fun setCallback(callback: LoginCallback?) {
        this.callback = callback
    }

    private fun requestWechatToken(token: String?, extras: Bundle?) {
        AccountApi.loginWithCode(token, object : HttpCallback<AccountToken> {
            override fun onSuccess(data: AccountToken) {
                fetchProfile(data, extras)
            }

            override fun onHttpError(exception: BaseHttpException, exceptionType: HttpExceptionType) {
                val message = AccountManager.getErrorMessage(exception, exceptionType)
                callback?.onLoginResult(1, message)
            }
        })
    }

    private fun fetchProfile(accountToken: AccountToken, extras: Bundle?) {
        AccountApi.loginWithAccountToken(accountToken, WechatProfileCallback(accountToken, extras, this))
    }

    fun resumeWechatLogin(extras: Bundle?): Boolean {
        extraBundle = extras
        val pending = WechatStateManager.getFlag("jb_state_wechat_login")
        // The listener is registered only while the flag is set. The flag is returned so callers
        // can fall back when nothing is pending.
        if (pending) {
            WechatStateManager.registerListener(listener)
        }
        return pending
    }

    private fun unregisterListener() {
        WechatStateManager.removeListener(listener)
    }

    private class WechatProfileCallback(
        private val accountToken: AccountToken,
        private val extras: Bundle?,
        private val helper: WechatLoginHelper
    ) : HttpCallback<AccountProfile> {
        override fun onSuccess(data: AccountProfile) {
            UserCenterCbManager.notifyUserLogin(
                data, accountToken, extras
            )
            // No message is passed. LoginManager substitutes its success text, and the dialog
            // dismisses on code 0.
            helper.callback?.onLoginResult(0)
        }

        override fun onHttpError(exception: BaseHttpException, exceptionType: HttpExceptionType) {
            val message = AccountManager.getErrorMessage(exception, exceptionType)
            helper.callback?.onLoginResult(1, message)
        }
    }
}
