/*
 * Implementers need only onLoginResult; onResult and onLoginFinished both forward to it with the
 * same arguments.
 */
package user.center.callback

/**
 * 登录结果回调 (the result of LoginManager.startLogin / login).
 */
interface LoginResultCallback {

    fun onLoginResult(success: Boolean, msg: String?)

    fun onResult(success: Boolean, msg: String?) = onLoginResult(success, msg)

    fun onLoginFinished(success: Boolean, msg: String?) = onLoginResult(success, msg)
}
