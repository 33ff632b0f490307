package authui

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

/** The default one-click login page: the SDK's own layout. */
class DefaultAuthUiConfig : AuthUiConfig() {
    override fun onAuthHelper(helper: PhoneNumberAuthHelper?) {}
}
