/*
 * Shows a captcha page from the app's assets in a WebView, inside a 260 dp square window. The page
 * reaches the app through a JBVerifyBridge registered as "JBUserCenter", and the activity passes
 * itself to that bridge as its VerifyCallback. When onVerifyResult gets a non-empty random and
 * ticket, it puts them in the result intent. Every exit path closes the activity with a fade.
 */
package com.zalnevan.uc.verify

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zalnevan.uc.R
import com.zalnevan.uc.databinding.JbuserActivityVerifyBinding
import com.dordenia.common.app.KiiBaseActivity
import density.DensityUtil

internal class JBVerifyActivity : KiiBaseActivity<JbuserActivityVerifyBinding>(),
    JBVerifyBridge.VerifyCallback {

    companion object {
        /**
         * Result extra keys that the caller reads after RESULT_OK.
         */
        const val EXTRA_RANDOM_STR = "extra_random_str"
        const val EXTRA_TICKET_STR = "extra_ticket_str"

        const val captchaUrl = "file:///android_asset/jbuser_verify_captcha.html"
        const val JS_INTERFACE_NAME = "JBUserCenter"
    }

    override fun createBinding(inflater: LayoutInflater): JbuserActivityVerifyBinding {
        return JbuserActivityVerifyBinding.inflate(inflater)
    }

    /**
     * Changes a copy of the window attributes to 260 × 260 dp, then assigns them back so the
     * window takes the new size.
     */
    private fun adjustWindowSize() = window?.attributes?.apply {
        width = DensityUtil.dpToPx(260).toInt()
        height = DensityUtil.dpToPx(260).toInt()
    }.also {
        window?.attributes = it
    }

    override fun onVerifyResult(random: String?, ticket: String?) {
        // If either value is null or empty, no result is set. The caller then receives the
        // activity's default canceled result.
        if (!random.isNullOrEmpty() && !ticket.isNullOrEmpty()) {
            val intent = Intent()
            intent.putExtra(EXTRA_RANDOM_STR, random)
            intent.putExtra(EXTRA_TICKET_STR, ticket)
            setResult(RESULT_OK, intent)
        }
        closeActivity()
    }

    private fun closeActivity() {
        this.finish()
        // Replaces the default close animation with the fade pair.
        overridePendingTransition(R.anim.jbuser_anim_alpha_fade_in, R.anim.jbuser_anim_alpha_fade_out)
    }

    /**
     * Back closes the activity without setting a result.
     */
    override fun onBackPressed() {
        closeActivity()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        adjustWindowSize()

        binding.webView.settings.run {
            useWideViewPort = true
            loadWithOverviewMode = true
            // With no cache, the captcha page loads fresh on every start.
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptEnabled = true
        }
        binding.webView.webViewClient = VerifyWebViewClient()
        // Must be registered before loadUrl so the page can see the JBUserCenter object as soon as
        // it loads.
        binding.webView.addJavascriptInterface(JBVerifyBridge(this), JS_INTERFACE_NAME)

        binding.webView.loadUrl(captchaUrl)
    }

    private class VerifyWebViewClient : WebViewClient() {

        /**
         * A null view or empty URL falls back to the default handling. Any other URL loads in this
         * same WebView and returns true.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (view == null || url.isNullOrEmpty()) {
                return super.shouldOverrideUrlLoading(view, url)
            }
            view.loadUrl(url)
            return true
        }

    }
}
