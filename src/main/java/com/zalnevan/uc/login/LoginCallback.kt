package com.zalnevan.uc.login

/**
 * 登录流程回调. resultCode: 0 success, 1 failed, 2 cancelled by the user, 3 one-click login failed (use the login page).
 */
interface LoginCallback {

    fun onLoginResult(resultCode: Int, message: String? = null)

    /** The user picked another login type ("wechat", "sms") on the one-click page; true when it was taken over. */
    fun onLoginTypeSelected(loginType: String?): Boolean = false
}
