/*
 * Facade over the user center that delegates to AccountManager, the UC LoginManager,
 * WechatAccountHelper, OneClickLoginHelper and UserCenterCbManager. The login starters open no UI
 * when already logged in and report success to the callback instead. The screen launchers do
 * nothing when logged out. The login-type and phone checks read the current profile and return
 * false when there is none.
 */
package usercenter

import android.content.Context
import android.os.Bundle
import app.usercenter.AccountManager
import app.usercenter.OneClickLoginHelper
import app.usercenter.WechatAccountHelper
import com.zalnevan.uc.login.LoginManager as UcLoginManager
import com.zalnevan.uc.phone.JBUserCenterBindPhoneActivity
import com.zalnevan.uc.profile.JBUserCenterProfileActivity
import com.zalnevan.uc.revoke.JBUserCenterRevokeActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.profile.objects.AccountProfile
import com.dordenia.common.utils.AppUtils
import user.center.callback.LoginListener
import user.center.callback.LoginResultCallback
import user.center.callback.ProfileListener
import user.center.callback.UserCenterCbManager
import user.center.callback.UserCenterListener
import user.center.callback.UserInfoProvider

object LoginManager {
    fun isLoggedIn(): Boolean {
        return AccountManager.isLoggedIn()
    }

    fun startLogin(context: Context?, args: Bundle? = null, loginListener: LoginResultCallback? = null) {
        if (!isLoggedIn()) {
            UcLoginManager.login(context, args, loginListener)
        } else {
            // The callback receives true with a fixed message, so callers cannot tell this from a
            // fresh login by the flag alone.
            loginListener?.onResult(true, "当前已登录")
        }
    }

    fun startQuickLogin(context: Context?, args: Bundle? = null, loginListener: LoginResultCallback? = null) {
        if (!isLoggedIn()) {
            // Same guard as startLogin, but delegates to loginSilently.
            UcLoginManager.loginSilently(context, args, loginListener)
        } else {
            loginListener?.onResult(true, "当前已登录")
        }
    }

    fun addAccountListener(profileListener: ProfileListener?) {
        UserCenterCbManager.addProfileListener(profileListener)
    }

    fun addTokenListener(loginListener: LoginListener?) {
        UserCenterCbManager.addLoginListener(loginListener)
    }

    fun reportHttpError(error: BaseHttpException, type: HttpExceptionType) {
        UserCenterCbManager.handleHttpError(error, type)
    }

    fun getToken(): String? {
        // Returns the current account id from AccountManager, not a token from TokenStore.
        return AccountManager.currentAccountId
    }

    fun getAccountProfile(): AccountProfile? {
        return AccountManager.getCurrentProfile()
    }

    fun saveAccount(accountId: String?, authSdkInfo: String? = null) {
        WechatAccountHelper.saveAccountId(accountId)
        // Omitting authSdkInfo overwrites the stored value with null.
        OneClickLoginHelper.storedValue = authSdkInfo
    }

    fun isOneKeyLogin(): Boolean {
        // The login-type checks compare against fixed strings and are false when there is no
        // profile.
        return getAccountProfile()?.loginType == "onekey"
    }

    fun isPasswordLogin(): Boolean {
        return getAccountProfile()?.loginType == "passwd"
    }

    fun isSmsLogin(): Boolean {
        return getAccountProfile()?.loginType == "sms"
    }

    fun isWechatLogin(): Boolean {
        return getAccountProfile()?.loginType == "wechat"
    }

    fun hasBoundPhone(): Boolean {
        val phone = getAccountProfile()?.userPhone
        // An empty phone string counts as not bound.
        return !(phone.isNullOrEmpty())
    }

    fun isVerified(): Boolean {
        // True only when userWeChatBound is exactly 1; a missing profile gives false.
        return getAccountProfile()?.userWeChatBound == 1
    }

    fun handleWechatResponse(resp: BaseResp?): Boolean {
        return WechatAccountHelper.handleResponse(resp)
    }

    fun setLoginListener(loginListener: UserCenterListener?) {
        // Passes the listener to AccountManager.fetchAccountProfile rather than registering it
        // with UserCenterCbManager.
        AccountManager.fetchAccountProfile(loginListener)
    }

    fun addProfileListener(listener: UserInfoProvider?) {
        // Replaces the single user info provider held by UserCenterCbManager, instead of adding to
        // a list.
        UserCenterCbManager.setUserInfoProvider(listener)
    }

    fun removeAccountListener(profileListener: ProfileListener?) {
        UserCenterCbManager.removeProfileListener(profileListener)
    }

    fun removeTokenListener(loginListener: LoginListener?) {
        UserCenterCbManager.removeLoginListener(loginListener)
    }
    
    fun startBindPhone(context: Context?) {
        if (!isLoggedIn()) {
            return
        }
        AppUtils.startActivityWithExtras(context, JBUserCenterBindPhoneActivity::class.java)
    }

    fun setTokenRefresh(reFetchProfile: Boolean = true) {
        // Calls AccountManager.logout, passing the flag on.
        AccountManager.logout(reFetchProfile)
    }
    
    fun startRevoke(context: Context?) {
        if (!isLoggedIn()) {
            return
        }
        AppUtils.startActivityWithExtras(context, JBUserCenterRevokeActivity::class.java)
    }

    fun setLogoutEnabled(isEnabled: Boolean = true) {
        // Forwards the flag to AccountManager.checkWechatBound.
        AccountManager.checkWechatBound(isEnabled)
    }

    fun setNeedVerify(isNeedVerify: Boolean = true) {
        // Forwards the flag to AccountManager.unbindWechat.
        AccountManager.unbindWechat(isNeedVerify)
    }

    fun startProfile(context: Context?, showRevoke: Boolean = false, showLogout: Boolean = false) {
        if (!isLoggedIn()) {
            return
        }
        // Both flags go straight to the profile screen, and both default to false.
        JBUserCenterProfileActivity.start(context, showRevoke, showLogout)
    }
}
