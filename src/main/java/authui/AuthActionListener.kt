package authui

/** Taps on the one-click login page. */
interface AuthActionListener {
    fun onCancelClick()
    fun onLoginTypeClick(loginType: String)
    fun onProtocolChecked(checked: Boolean)
}
