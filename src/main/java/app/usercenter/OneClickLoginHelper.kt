/*
 * Holds one lazily created PhoneNumberAuthHelper for one-click phone login and forwards calls to
 * it. init must run first; until it succeeds, every other method does nothing, and isEnvAvailable
 * returns false.
 */
package app.usercenter

import android.content.Context
import app.auth.AuthHelperListener
import app.bootstrap.AppBootstrap
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener

object OneClickLoginHelper {

    var storedValue: String? = null

    private var authHelper: PhoneNumberAuthHelper? = null

    fun dispatchAuthHelper(listener: AuthHelperListener?) {
        listener?.onAuthHelper(authHelper)
    }

    fun isEnvAvailable(): Boolean {
        return authHelper?.checkEnvAvailable() ?: false
    }

    fun hideLoading() {
        authHelper?.hideLoginLoading()
    }

    /**
     * Once a helper exists, repeat calls return at once. runCatching swallows failures, so if
     * getInstance fails the helper stays null and a later init can try again.
     */
    fun init(context: Context, authSDKInfo: String?) {
        if (authHelper != null) {
            return
        }
        runCatching {
            authHelper = PhoneNumberAuthHelper.getInstance(context, null)
            authHelper?.reporter?.setLoggerEnable(AppBootstrap.debugMode)
            authHelper?.setAuthSDKInfo(authSDKInfo)
        }
    }

    fun quitLoginPage() {
        authHelper?.quitLoginPage()
    }

    fun clearAuthListener() {
        setAuthListener(null)
    }
    fun setAuthListener(listener: TokenResultListener?) {
        authHelper?.setAuthListener(listener)
    }

    fun requestLoginToken(context: Context) {
        authHelper?.getLoginToken(context, 5000)
    }

}
