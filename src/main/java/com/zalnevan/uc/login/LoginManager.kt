/*
 * Picks a login route and delivers one final result to a LoginResultCallback. login tries one-key
 * token login first, then falls back to either the WeChat dialog or the full login activity.
 * loginSilently only resumes a pending WeChat login. All routes report into the shared
 * loginListener, which turns code 3 into the login activity and every other code into finishLogin.
 * The callback and extras live in this singleton, so a new call replaces those of an unfinished
 * one.
 */
package com.zalnevan.uc.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import authui.DefaultAuthUiConfig
import app.bootstrap.AppBootstrap
import com.dordenia.common.utils.AppUtils
import user.center.callback.LoginResultCallback
import user.center.callback.UserCenterCbManager

object LoginManager {

    private var pendingCallback: LoginResultCallback? = null
    private var extraBundle: Bundle? = null

    private val loginListener: LoginCallback = object : LoginCallback {
        override fun onLoginResult(resultCode: Int, message: String?) {
            // 3: one-key login failed, fall back to the full login page
            if (resultCode == 3) {
                startLoginActivity(AppBootstrap.appContext, extraBundle)
            } else {
                finishLogin(resultCode == 0, message)
            }
        }

        override fun onLoginTypeSelected(loginType: String?): Boolean {
            return dispatchLoginType(loginType)
        }
    }
    private val wechatHelper = WechatLoginHelper().apply { setCallback(loginListener) }
    private val tokenHelper = TokenLoginHelper().apply { setCallback(loginListener) }

    fun login(activity: Context?, extras: Bundle?, callback: LoginResultCallback?) {
        pendingCallback = callback
        extraBundle = extras
        // startOneKeyLogin returns true once the token request is under way. Its outcome arrives
        // later through loginListener.
        if (!tokenHelper.startOneKeyLogin(activity, extraBundle, DefaultAuthUiConfig())) {
            if (UserCenterCbManager.isLoggedIn) {
                if (activity is FragmentActivity) {
                    JBUserCenterWechatDialog().also {
                        it.setExtraBundle(extraBundle)
                        it.setLoginCallback(loginListener)
                        it.setCancelOutside(false)
                    }.show(activity.supportFragmentManager, "wechat_login")
                } else {
                    finishLogin(false)
                }
            } else {
                startLoginActivity(activity, extraBundle)
            }
        }
    }

    fun loginSilently(activity: Context?, extras: Bundle?, callback: LoginResultCallback?) {
        pendingCallback = callback
        extraBundle = extras
        // False means no WeChat login state is pending, so the caller fails at once with the
        // default cancel message.
        if (!wechatHelper.resumeWechatLogin(extraBundle)) {
            finishLogin(false)
        }
    }

    private fun dispatchLoginType(type: String?): Boolean {
        // The boolean tells TokenLoginHelper whether the type was handled, which decides if it
        // closes the auth page. Unknown types return false.
        return when (type) {
            "wechat" -> {
                wechatHelper.resumeWechatLogin(extraBundle)
            }
            "sms" -> {
                startLoginActivity(AppBootstrap.appContext, extraBundle)
                true
            }
            else -> {
                false
            }
        }
    }

    private fun startLoginActivity(context: Context?, extras: Bundle?) {
        val activity = context ?: AppBootstrap.appContext
        val intent = Intent(activity, JBUserCenterLoginActivity::class.java)
        if (extras != null) {
            intent.putExtras(extras)
        }
        AppUtils.startActivityIntent(activity, intent)
    }

    fun finishLogin(success: Boolean, message: String? = null) {
        // Example: code 0 with no message reports success with "登录成功", and code 2 with no message
        // reports failure with "用户取消". Both fields are cleared afterwards, so a second result for
        // the same login reaches no callback.
        val finalMessage = message ?: if (success) "登录成功" else "用户取消"
        pendingCallback?.onLoginFinished(success, finalMessage)
        pendingCallback = null
        extraBundle = null
    }
}
