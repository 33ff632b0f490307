/*
 * Runs one-key login through OneClickLoginHelper, then exchanges the token for an account token
 * and a profile. startOneKeyLogin initializes the helper and installs a TokenResultListener. It
 * then checks the environment, shows loading, applies the UI config with its action listener, and
 * requests a token. A usable token goes to loginWithToken, then through TokenProfileCallback,
 * which signals the login and reports 0. Cancels report 2, failures 3 or 1, and choosing another
 * login type is delegated to the callback.
 */
package com.zalnevan.uc.login

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.account.AccountApi
import authui.AuthActionListener
import authui.AuthUiConfig
import http.HttpCallback
import app.usercenter.OneClickLoginHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.profile.objects.AccountProfile
import com.dordenia.common.http.token.objects.AccountToken
import com.dordenia.common.utils.ToastUtils
import com.dordenia.common.widget.LoadingToast
import user.center.callback.UserCenterCbManager

class TokenLoginHelper {

    /**
     * Set only by the auth page's agreement events. The wechat login type is blocked while it is
     * false.
     */
    private var protocolChecked = false

    private var extraBundle: Bundle? = null
    private var uiConfig: AuthUiConfig? = null

    private var callback: LoginCallback? = null
    /**
     * Holds at most one loading toast, because showLoading dismisses the old one first.
     */
    private var loadingToast: LoadingToast? = null

    fun setCallback(callback: LoginCallback?) {
        this.callback = callback
    }

    private fun dismissLoading() {
        loadingToast?.dismissAllowingStateLoss()
        loadingToast = null
    }

    /**
     * Same teardown order used elsewhere: drop our toast, hide the page's loading, detach the
     * token listener, then close the page.
     */
    fun quitAuthPage() {
        dismissLoading()
        OneClickLoginHelper.hideLoading()
        OneClickLoginHelper.clearAuthListener()
        OneClickLoginHelper.quitLoginPage()
    }

    private fun showLoading(context: Context?) {
        dismissLoading()
        // Only a FragmentActivity gets a loading toast.
        if (context is FragmentActivity) {
            loadingToast = ToastUtils.showLoadingToast(context, "请稍后...")
        }
    }

    private fun setupAuthListener() {
        uiConfig?.setActionListener(object : AuthActionListener {
            override fun onCancelClick() {
                dismissLoading()
                OneClickLoginHelper.hideLoading()
                OneClickLoginHelper.clearAuthListener()
                OneClickLoginHelper.quitLoginPage()
                callback?.onLoginResult(2, "用户取消一键登录")
            }

            // The page closes only if the callback reports the type as handled. Otherwise it stays
            // open, with its loading and listener already cleared.
            override fun onLoginTypeClick(loginType: String) {
                if ("wechat" == loginType && !protocolChecked) {
                    ToastUtils.showToast("请同意服务条款")
                    return
                }
                dismissLoading()
                OneClickLoginHelper.hideLoading()
                OneClickLoginHelper.clearAuthListener()
                callback?.let {
                    if (it.onLoginTypeSelected(loginType)) {
                        OneClickLoginHelper.quitLoginPage()
                    }
                }
            }

            override fun onProtocolChecked(checked: Boolean) {
                protocolChecked = checked
            }
        })
    }

    private fun exchangeToken(token: String) {
        AccountApi.loginWithToken(token, object : HttpCallback<AccountToken> {
            override fun onSuccess(data: AccountToken) {
                fetchProfile(data)
            }

            // An exchange failure is shown only as a toast, and the page's loading is hidden.
            override fun onHttpError(exception: BaseHttpException, exceptionType: HttpExceptionType) {
                OneClickLoginHelper.hideLoading()
                ToastUtils.showToast("一键登录失败，请使用其它方式登录")
            }
        })
    }

    private fun fetchProfile(accountToken: AccountToken) {
        AccountApi.loginWithAccountToken(accountToken, TokenProfileCallback(accountToken, this))
    }

    fun startOneKeyLogin(context: Context?, extras: Bundle?, config: AuthUiConfig): Boolean {
        extraBundle = extras
        val authInfo = OneClickLoginHelper.storedValue
        // With no context or no stored auth info, false lets the caller pick another route.
        if (context == null || authInfo.isNullOrEmpty()) {
            return false
        }
        OneClickLoginHelper.init(context, authInfo)
        OneClickLoginHelper.setAuthListener(object : TokenResultListener {
            override fun onTokenSuccess(rawJson: String?) {
                dismissLoading()
                // Empty or unparsable JSON yields null, so neither branch below runs.
                val token = runCatching {
                    if (rawJson.isNullOrEmpty()) null else TokenRet.fromJson(rawJson)
                }.getOrNull()
                when (token?.code) {
                    "600000" -> {
                        exchangeToken(token.token)
                        // Later token events are ignored from here on. The page stays open until
                        // the profile arrives.
                        OneClickLoginHelper.clearAuthListener()
                    }
                    "600002" -> {
                        quitAuthPage()
                        // LoginManager answers code 3 by opening the full login activity.
                        callback?.onLoginResult(3, "登录失败，请稍后重试")
                    }
                }
            }

            override fun onTokenFailed(rawJson: String?) {
                dismissLoading()
                OneClickLoginHelper.hideLoading()
                OneClickLoginHelper.clearAuthListener()
                val token = runCatching {
                    if (rawJson.isNullOrEmpty()) null else TokenRet.fromJson(rawJson)
                }.getOrNull()
                // Any code other than 700000, including unparsable JSON, reports 3.
                if ("700000" == token?.code) {
                    callback?.onLoginResult(2, "用户取消一键登录")
                } else {
                    callback?.onLoginResult(3, "登录失败，请稍后重试")
                }
            }
        })
        if (!OneClickLoginHelper.isEnvAvailable()) {
            return false
        }
        uiConfig = config
        showLoading(context)
        OneClickLoginHelper.dispatchAuthHelper(uiConfig)
        setupAuthListener()
        OneClickLoginHelper.requestLoginToken(context)
        // True means only that the request was sent.
        return true
    }

    private class TokenProfileCallback(
        private val accountToken: AccountToken,
        private val helper: TokenLoginHelper
    ) : HttpCallback<AccountProfile> {
        /**
         * extraBundle is read when the profile arrives, so it comes from the latest
         * startOneKeyLogin call.
         */
        override fun onSuccess(data: AccountProfile) {
            OneClickLoginHelper.quitLoginPage()
            UserCenterCbManager.notifyUserLogin(
                data, accountToken, helper.extraBundle
            )
            helper.callback?.onLoginResult(0, "登录成功")
        }

        override fun onHttpError(exception: BaseHttpException, exceptionType: HttpExceptionType) {
            OneClickLoginHelper.hideLoading()
            helper.callback?.onLoginResult(1, "登录失败，请稍后重试")
        }
    }
}
