// Stands in for the one-click phone login SDK (com.mobile.auth gateway auth), which is not served: this device
// offers no carrier authentication, so the environment is never available and no login token is ever issued.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(listener);
        } else if (listener != null) {
            instance.listener = listener;
        }
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /** No carrier network to authenticate against. */
    public boolean checkEnvAvailable() {
        return false;
    }

    /** Fails at once: one-click login is unavailable here. */
    public void getLoginToken(Context context, int timeoutMs) {
        if (listener != null) {
            listener.onTokenFailed("{\"code\":\"600008\",\"msg\":\"one-click login unavailable\"}");
        }
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    public static class PnsReporter {
        public void setLoggerEnable(boolean enable) {
        }
    }
}
