package com.zalnevan.uc.verify

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/**
 * The captcha page's way back (window.JBUserCenter): it reports the random string and ticket it earned.
 */
class JBVerifyBridge(private val callback: VerifyCallback) {

    interface VerifyCallback {
        fun onVerifyResult(random: String?, ticket: String?)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun onVerifyResult(random: String?, ticket: String?) {
        mainHandler.post { callback.onVerifyResult(random, ticket) }
    }
}
