/*
 * Keeps the signed-in account for the user center. The current account id lives in SPManager
 * preferences, and login status comes from that id plus the TokenStore token for it. Account
 * actions (profile fetch, logout, WeChat bind, bind check and unbind) read that id and pass it to
 * AccountApi, each with its own small HttpCallback class that reports the outcome through toasts
 * or a UserCenterListener. Before any request the checks run in a fixed order: logged in first,
 * then network or cached-profile state, then the API call. The WeChat callbacks share
 * getErrorMessage to turn server error codes into user-facing text.
 */
package app.usercenter

import app.account.AccountApi
import app.bootstrap.AppBootstrap
import http.HttpCallback
import profile.ProfileStore
import accounttoken.TokenStore
import auth.WechatStateManager
import com.zalnevan.uc.objects.JBUserCommonResult
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.profile.objects.AccountProfile
import com.dordenia.common.utils.NetworkUtils
import com.dordenia.common.utils.ToastUtils
import storage.SPManager
import user.center.callback.UserCenterListener

/**
 * 用户信息中心
 *
 */
object AccountManager {

    /**
     * Preference key under which the current account id is stored; changing it orphans ids saved
     * under the old key.
     */
    const val ACCOUNT_ID_KEY = "jb_user_center_current_account_id"

    /**
     * Not cached in memory: every read goes to SPManager, so it reflects any write made under the
     * same key. Null and empty both remove the key, so this setter never stores an empty string.
     */
    var currentAccountId: String?
    get() = SPManager.getString(ACCOUNT_ID_KEY)
    set(value) {
        if (value.isNullOrEmpty()) {
            SPManager.remove(ACCOUNT_ID_KEY)
        } else {
            SPManager.putString(ACCOUNT_ID_KEY, value)
        }
    }


    fun clearCurrentAccount() {
        currentAccountId = null
    }

    /**
     * Returns the locally stored profile from ProfileStore without any network call. When not
     * logged in it returns null, even if a profile for the last id is still stored.
     */
    fun getCurrentProfile(): AccountProfile? {
        return if (isLoggedIn()) {
            return ProfileStore.getProfile(currentAccountId)
        } else {
            null
        }
    }

    /**
     * Maps an error to user text, or returns null when the caller should fall back to its own
     * generic message. HTTP-type 429 gives the rate-limit text, and internal-type errors give text
     * only for the listed codes. For example, an internal error with code 10004 is not listed and
     * yields null.
     */
    fun getErrorMessage(e: BaseHttpException, type: HttpExceptionType): String? {
        if (type == HttpExceptionType.EX_STD_HTTP_TYPE && e.code == 429) {
            return "操作过于频繁，请稍后再试"
        }
        if (type == HttpExceptionType.EX_INTERNAL_TYPE) {
            return when (e.code) {
                10001 -> "验证失败，请重新验证"
                10002 -> "短信验证码错误"
                10005 -> "账号或密码错误"
                10003 -> "手机号已被注册"
                10007 -> "该微信账号已被绑定"
                10006 -> "微信登录已过期，请重新登录"
                10010 -> "该昵称存在敏感词，请重新设置"
                10011 -> "该帐号登录设备数量达到上限"
                else -> null
            }
        }
        return null
    }

    /**
     * Logged in means a non-empty stored id and a TokenStore token for that id whose refresh token
     * is valid; no other token state is checked here.
     */
    public fun isLoggedIn(): Boolean {
        val id = currentAccountId
        if (id.isNullOrEmpty()) {
            return false
        }
        val token = TokenStore.getToken(id)
        return token != null && token.isRefreshTokenValid()
    }

    /**
     * Sends the code with the current id without checking login first. WechatBindCallback reports
     * the outcome only as a toast.
     */
    fun bindWechat(code: String?) {
        AccountApi.bindThirdParty(currentAccountId, code, WechatBindCallback())
    }
    /**
     * Always shows a toast, since it has no showToast flag. It falls back to a generic failure
     * message when getErrorMessage returns null.
     */
    class WechatBindCallback : HttpCallback<JBUserCommonResult> {
        override fun onSuccess(result: JBUserCommonResult) {
            ToastUtils.showToast("微信绑定成功")
        }

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            val msg = getErrorMessage(e, type)
            if (msg != null) {
                ToastUtils.showToast(msg)
            }else {
                ToastUtils.showErrorToast("微信绑定失败")
            }
        }
    }


    /**
     * Does not check login, so the request is sent even when the stored id is null. The profile
     * goes only to the listener; nothing here stores it, so getCurrentProfile keeps returning
     * whatever ProfileStore holds.
     */
    fun fetchAccountProfile(listener: UserCenterListener?) {
        val id = currentAccountId
        AccountApi.getProfile(id, ProfileCallback(listener))
    }
    class ProfileCallback(private val listener: UserCenterListener?) : HttpCallback<AccountProfile> {
        override fun onSuccess(result: AccountProfile) {
            listener?.onProfileUpdate(result)
        }

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            listener?.onHttpError(e, type)
        }
    }

    /**
     * Checks run in order: not logged in, then no network. Each returns early with an optional
     * toast, so the request is sent only when both pass.
     */
    fun logout(showToast: Boolean = true) {
        if (!isLoggedIn()) {
            if (showToast) {
                ToastUtils.showToast("当前未登录")
            }
            return
        }

        if (!NetworkUtils.isNetworkAvailable(AppBootstrap.appContext)) {
            if (showToast) {
                ToastUtils.showToast("网络未连接，请稍后再试")
            }
            return
        }
        val id = currentAccountId
        AccountApi.logout(id, true, LogoutCallback(showToast))
    }
    /**
     * Only reports the result; it does not change currentAccountId or TokenStore itself.
     */
    class LogoutCallback(private val showToast: Boolean) : HttpCallback<JBUserCommonResult> {
        override fun onSuccess(result: JBUserCommonResult) {
            if (showToast) {
                ToastUtils.showToast("退出登录成功")
            }
        }

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            if (showToast) {
                ToastUtils.showErrorToast("退出登录失败")
            }
        }
    }

    /**
     * Uses the cached profile: a userWeChatBound value of 1 counts as bound. A missing profile or
     * any other value goes to WechatStateManager with the bind flag key instead.
     */
    fun checkWechatBound(showToast: Boolean = true) {
        if (!isLoggedIn()) {
            if (showToast) {
                ToastUtils.showToast("当前未登录")
            }
            return
        }

        val profile = getCurrentProfile()
        if (profile != null && profile.userWeChatBound == 1) {
            if (showToast) {
                ToastUtils.showToast("当前已绑定微信")
            }
        } else {
            WechatStateManager.getFlag("jb_state_wechat_bind")
        }
    }

    /**
     * Sends the unbind request only when the cached profile marks WeChat as bound (userWeChatBound
     * == 1). A null profile is treated as not bound.
     */
    fun unbindWechat(showToast: Boolean = true) {
        if (!isLoggedIn()) {
            if (showToast) {
                ToastUtils.showToast("当前未登录")
            }
            return
        }

        val profile = getCurrentProfile()
        if (profile != null && profile.userWeChatBound == 1) {
            val id = currentAccountId
            AccountApi.unbindThirdParty(id, WechatUnbindCallback(showToast))
        } else {
            if (showToast) {
                ToastUtils.showToast("当前未绑定微信")
            }
        }
    }
    /**
     * Unlike the bind callback, errors stay silent when showToast is false.
     */
    class WechatUnbindCallback(private val showToast: Boolean) : HttpCallback<JBUserCommonResult> {
        override fun onSuccess(result: JBUserCommonResult) {
            if (showToast) {
                ToastUtils.showToast("微信解绑成功")
            }
        }

        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            if (showToast) {
                val msg = getErrorMessage(e, type)
                if (msg != null) {
                    ToastUtils.showToast(msg)
                } else {
                    ToastUtils.showErrorToast("微信解绑失败")
                }
            }
        }
    }

}
