/*
 * Acts as the process-wide hub for the signed-in user's session: it keeps one optional
 * UserInfoProvider for read-only user data and two listener lists, one for profile events and one
 * for login events. Each notify method first writes to ProfileStore, TokenStore or AccountManager
 * and only then calls listeners in registration order, so a listener reading those stores sees the
 * new state. A 401 passed to handleHttpError logs the user out and, for sub-code 10009, shows an
 * offline dialog a second later whose confirm button starts login.
 */
package user.center.callback

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.bootstrap.AppBootstrap
import usercenter.LoginManager
import app.usercenter.AccountManager
import app.usercenter.PhoneUtils
import com.zalnevan.uc.R
import com.zalnevan.uc.widget.JBUserCommonDialog
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import accounttoken.TokenStore
import com.dordenia.common.http.token.objects.AccountToken
import profile.ProfileStore
import com.dordenia.common.profile.objects.AccountProfile
import lifecycle.ActivityStackManager
import pay.PayManager
import resource.ResourceManager
import java.util.concurrent.TimeUnit

object UserCenterCbManager {
    
    // 用户信息提供者
    private var infoProvider: UserInfoProvider? = null
    
    // 用户信息监听列表
    private val profileListeners: ArrayList<ProfileListener> = ArrayList()
    
    // 用户登录监听列表
    private val loginListeners: ArrayList<UserCenterLoginListener> = ArrayList()
    
    /**
     * 处理HTTP错误
     * 当401错误发生时，自动清理用户会话；子错误码为10009时延时弹出下线提示
     */
    fun handleHttpError(e: BaseHttpException, type: HttpExceptionType) {
        // Only a standard HTTP error with status 401 ends the session; other codes and exception
        // types are ignored here.
        if (type == HttpExceptionType.EX_STD_HTTP_TYPE && e.code == 401) {
            // Logout runs before any dialog is scheduled, so the stored token and profile are
            // removed whatever the sub-code.
            notifyUserLogout()
            if (e.subCode == 10009) {
                // For sub-code 10009 a countdown of 1 second from PhoneUtils delays the offline
                // dialog; the Boolean handed to the callback is not examined.
                PhoneUtils.startCountdown(1, TimeUnit.SECONDS) { showOfflineDialogIfActive(it) }
            }
        }
    }

    private fun showOfflineDialogIfActive(value: Boolean?) {
        val top = ActivityStackManager.getTopActivity()
        // A dialog fragment needs a FragmentActivity, so if the top activity is missing or of
        // another type no dialog appears; a finishing activity is also skipped.
        if (top is FragmentActivity) {
            showOfflineDialog(top)
        }
    }

    private fun showOfflineDialog(activity: FragmentActivity) {
        if (activity.isFinishing) return
        val dialog = JBUserCommonDialog()
        dialog.setCancelOutside(false)
        dialog.setTitleString(ResourceManager.getString2(R.string.jbuser_offline_dialog_title_string))
        dialog.setContentString(ResourceManager.getString2(R.string.jbuser_offline_dialog_content_string))
        dialog.setPositiveString(ResourceManager.getString2(R.string.jbuser_offline_dialog_confirm_string))
        dialog.setPositiveClickListener(::onOfflineDialogConfirm)
        dialog.show(activity.supportFragmentManager, "offline_dialog")
    }

    private fun onOfflineDialogConfirm(view: View) {
        // Login is started with the application context, not the activity that showed the dialog.
        LoginManager.startLogin(AppBootstrap.appContext)
    }
    
    /**
     * 获取用户登录状态
     */
    val isLoggedIn: Boolean
        get() = infoProvider?.isLoggedIn() ?: false
    
    /**
     * 获取用户图标
     */
    fun getIconDrawable(): Drawable? {
        val provider = infoProvider
        val resId = provider?.iconRes
        // An icon id of 0 or below counts as none, as does a missing provider; both return null.
        if (resId != null && resId > 0) {
            return ResourceManager.getDrawable(resId)
        }
        return null
    }
    
    /**
     * 获取用户名称
     */
    val userName: String?
        get() = infoProvider?.userName
    
    /**
     * 获取用户头像地址
     */
    val userAvatarUrl: String?
        get() = infoProvider?.avatarUrl
    
    /**
     * 用户信息改变的通知
     */
    fun notifyUserProfileChanged(profile: AccountProfile?) {
        // The four notifyUserProfile methods differ only in which callback they fire; each saves
        // the profile under its userId first, passing nulls through when the profile is null.
        ProfileStore.saveProfile(profile?.userId, profile)
        if (profileListeners.isNotEmpty()) {
            for (listener in profileListeners) {
                listener.onProfileChanged(profile)
            }
        }
    }
    
    /**
     * 刷新用户详细资料
     */
    fun notifyUserProfileRefreshed(profile: AccountProfile?) {
        ProfileStore.saveProfile(profile?.userId, profile)
        if (profileListeners.isNotEmpty()) {
            for (listener in profileListeners) {
                listener.onProfileRefreshed(profile)
            }
        }
    }

    fun notifyUserProfileSaved(profile: AccountProfile?) {
        ProfileStore.saveProfile(profile?.userId, profile)
        if (profileListeners.isNotEmpty()) {
            for (listener in profileListeners) {
                listener.onProfileSaved(profile)
            }
        }
    }
    
    /**
     * 加载用户详情
     */
    fun notifyUserProfileLoaded(profile: AccountProfile?) {
        ProfileStore.saveProfile(profile?.userId, profile)
        if (profileListeners.isNotEmpty()) {
            for (listener in profileListeners) {
                listener.onProfileLoaded(profile)
            }
        }
    }
    
    /**
     * 通知用户登录
     * @param accountProfile 用户详细信息
     * @param token 访问令牌
     * @param extra 额外的参数
     */
    fun notifyUserLogin(accountProfile: AccountProfile, token: AccountToken, extra: Bundle? = null) {
        // Profile and token are stored and the account id set before listeners run, so onUserLogin
        // handlers can already read the new session.
        ProfileStore.saveProfile(accountProfile.userId, accountProfile)
        TokenStore.saveToken(accountProfile.userId, token)
        AccountManager.currentAccountId = accountProfile.userId
        if (loginListeners.isNotEmpty()) {
            for (listener in loginListeners) {
                listener.onUserLogin(accountProfile, token, extra)
            }
        }
    }
    
    /**
     * 通知用户注销
     */
    fun notifyUserLogout() {
        // The id is read before clearCurrentAccount, since clearing first would leave nothing to
        // key the token and profile removal on.
        val uid = AccountManager.currentAccountId
        TokenStore.removeToken(uid)
        ProfileStore.clearProfile(uid)
        AccountManager.clearCurrentAccount()
        if (loginListeners.isNotEmpty()) {
            for (listener in loginListeners) {
                listener.onUserLogout()
            }
        }
    }
    
    /**
     * 清理用户会话（包括支付数据）
     */
    fun clearUserSession() {
        // Same teardown as notifyUserLogout plus PayManager.reset, and it fires onUserClear
        // instead of onUserLogout; handleHttpError uses the logout path, so a 401 does not call
        // PayManager.reset.
        val uid = AccountManager.currentAccountId
        TokenStore.removeToken(uid)
        ProfileStore.clearProfile(uid)
        AccountManager.clearCurrentAccount()
        PayManager.reset()

        if (loginListeners.isNotEmpty()) {
            for (listener in loginListeners) {
                listener.onUserClear()
            }
        }
    }
    
    /**
     * 设置用户信息提供者
     */
    fun setUserInfoProvider(provider: UserInfoProvider?) {
        // Replaces any earlier provider; passing null makes isLoggedIn false and the name and
        // avatar getters return null.
        this.infoProvider = provider
    }
    
    /**
     * 触发用户信息刷新
     */
    fun triggerUserInfoRefresh() {
        // Without a provider, this and triggerUserInfoClear do nothing.
        infoProvider?.refreshUserInfo()
    }
    
    /**
     * 触发用户信息清理
     */
    fun triggerUserInfoClear() {
        infoProvider?.clearUserInfo()
    }
    
    /**
     * 添加用户信息监听
     */
    fun addProfileListener(listener: ProfileListener?) {
        // Null and already-registered listeners, compared by equals, are ignored, so each
        // registered listener fires once per event.
        if (listener != null && !profileListeners.contains(listener)) {
            profileListeners.add(listener)
        }
    }
    
    /**
     * 添加用户登录监听
     */
    fun addLoginListener(listener: UserCenterLoginListener?) {
        if (listener != null && !loginListeners.contains(listener)) {
            loginListeners.add(listener)
        }
    }
    
    /**
     * 移除用户信息监听
     */
    fun removeProfileListener(listener: ProfileListener?) {
        // Because add rejects duplicates, remove drops the only copy; an unknown listener leaves
        // the list unchanged.
        if (listener != null) {
            profileListeners.remove(listener)
        }
    }
    
    /**
     * 移除用户登录监听
     */
    fun removeLoginListener(listener: UserCenterLoginListener?) {
        if (listener != null) {
            loginListeners.remove(listener)
        }
    }
}
