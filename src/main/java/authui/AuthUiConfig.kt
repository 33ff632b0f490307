package authui

import app.auth.AuthHelperListener

/** Configures the one-click login page and reports its taps. */
abstract class AuthUiConfig : AuthHelperListener {

    private var listener: AuthActionListener? = null

    /** Where the page's taps go. */
    protected val actionListener: AuthActionListener?
        get() = listener

    fun setActionListener(listener: AuthActionListener?) {
        this.listener = listener
    }
}
