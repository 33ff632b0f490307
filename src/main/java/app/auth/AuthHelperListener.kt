package app.auth

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

/** Receives the one-click login helper so a UI config can style its login page. */
interface AuthHelperListener {
    fun onAuthHelper(helper: PhoneNumberAuthHelper?)
}
