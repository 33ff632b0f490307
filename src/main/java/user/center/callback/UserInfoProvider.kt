package user.center.callback

import app.bootstrap.AppBootstrap
import com.dordenia.common.utils.AppUtils

/**
 * What the app tells the user centre: agreement links, logo, login state.
 */
interface UserInfoProvider {
    fun getPrivacyUrl(): String = ""
    fun getProtocolUrl(): String = ""
    fun getAppLogo(): Int = 0
    fun isEnableEditUserIcon(): Boolean = true
    fun onPrivacyAlertShow() {}
    fun onPrivacyAgree() {}

    /** Whether the WeChat login dialog is offered first instead of the login page. */
    fun isLoggedIn(): Boolean = false

    val iconRes: Int
        get() = getAppLogo()

    val userName: String?
        get() = null

    val avatarUrl: String?
        get() = null

    /** The privacy-policy link was tapped. */
    fun refreshUserInfo() = openUrl(getPrivacyUrl())

    /** The user-agreement link was tapped. */
    fun clearUserInfo() = openUrl(getProtocolUrl())

    private fun openUrl(url: String) = AppUtils.openUrl(AppBootstrap.appContext, url)
}
