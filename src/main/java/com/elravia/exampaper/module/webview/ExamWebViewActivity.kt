/*
 * Shows a web page or a bundled HTML resource in a WebView screen, with a title bar, progress bar,
 * loading view and error view. Callers use start to pass a title, URL and raw resource id as
 * intent extras; onArgumentsReceived copies them into fields, and initViews configures the WebView
 * and then loads the URL if one is set, otherwise the raw resource. The chrome client and
 * webViewClient feed page events into updateProgress and the show-state methods, which switch
 * between the loading, web and error views. Before each load, syncCookies writes app identity
 * cookies for the URL's origin. Reloads from the refresh or retry buttons set a flag so the next
 * recorded page clears the back history.
 */
package com.elravia.exampaper.module.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.NetworkUtils
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamActivityWebviewBinding
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX
import app.bootstrap.AppBootstrap
import click.DebouncedClickListener
import app.log.AppLogger
import resource.ResourceManager
import storage.CacheDirs
import java.net.URL

class ExamWebViewActivity : KiiBaseActivity<ExamActivityWebviewBinding>() {

    companion object {
        /**
         * Intent extra keys that start writes and onArgumentsReceived reads back; both must use
         * the same keys.
         */
        const val TITLE_EXTRA = "webview_data_title"
        const val URL_EXTRA = "webview_data_url"
        const val RAW_RESID_EXTRA = "webview_raw_resid"

        /**
         * Error kinds for showErrorState; only ERROR_OFFLINE gets its own message, and any other
         * value shows the failure text.
         */
        const val ERROR_FAILURE = 0x00
        const val ERROR_OFFLINE = 0x01

        /**
         * With a null or empty url and rawResId left at 0, the screen configures the WebView but
         * loads nothing.
         */
        fun start(context: Context?, url: String?, title: String? = null, rawResId: Int = 0) {
            val intent = Intent(context, ExamWebViewActivity::class.java)
            intent.putExtra(TITLE_EXTRA, title)
            intent.putExtra(URL_EXTRA, url)
            intent.putExtra(RAW_RESID_EXTRA, rawResId)
            AppUtils.startActivityIntent(context, intent)
        }
    }

    /**
     * Copied from the intent extras; a non-empty mUrl takes priority over mRawResId when both are
     * set.
     */
    private var mTitle: String? = null
    private var mUrl: String? = null
    /**
     * 0 means no raw resource, matching the default used by start and onArgumentsReceived.
     */
    private var mRawResId: Int = 0

    // When set, the back history is cleared once the next page is recorded.
    private var mHistoryCleanFlag = false

    override fun createBinding(inflater: LayoutInflater): ExamActivityWebviewBinding {
        return ExamActivityWebviewBinding.inflate(inflater)
    }

    override fun isImmersive(): Boolean = true

    override fun getStatusBarView(): View = binding.webviewStatusBar

    /**
     * Makes both system bars transparent, then pads the status bar view at the top so the title
     * bar is not drawn under the status bar.
     */
    override fun applySystemBars() {
        val statusBarView = getStatusBarView()
        UltimateBarX.statusBar(this)
            .transparent()
            .light(isImmersive())
            .apply()
        UltimateBarX.addStatusBarTopPadding(statusBarView)
        UltimateBarX.navigationBar(this)
            .transparent()
            .light(isLightNavigationBar())
            .apply()
    }

    override fun onArgumentsReceived(extras: Bundle?) {
        mTitle = extras?.getString(TITLE_EXTRA, null)
        mUrl = extras?.getString(URL_EXTRA, null)
        // getInt already defaults to 0; the elvis covers a null bundle.
        mRawResId = extras?.getInt(RAW_RESID_EXTRA, 0) ?: 0
    }

    /**
     * Back first walks the WebView history and closes the screen only when there is nothing to go
     * back to.
     */
    override fun onBackPressed() {
        goBack()
    }

    override fun initViews() {
        binding.webviewTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                goBack()
            }
        })
        binding.webviewTitleRefresh.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                loadContent()
            }
        })
        binding.webviewDataEmpty.setRetryButtonListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                loadContent()
            }
        })
        binding.webviewCloseView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                closeActivity()
            }
        })

        // The caller's title is shown first; onReceivedTitle replaces it only when mTitle is
        // empty.
        setTitleText(mTitle)
        setupWebView()
        if (!TextUtils.isEmpty(mUrl)) {
            // The offline check comes before showLoadingState, so with no network the error view
            // appears and no load starts.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                showErrorState(ERROR_OFFLINE)
                return
            }
            showLoadingState()
            syncCookies(mUrl)
            // The !! holds because TextUtils.isEmpty returned false for mUrl; unlike loadContent,
            // mHistoryCleanFlag stays false on this first load.
            val finalUrl = mUrl!!
            binding.webviewWebview.loadUrl(finalUrl)
            return
        }

        // Reached only without a URL; a null result from readRawText leaves the views unchanged.
        if (mRawResId != 0) {
            val content = ResourceManager.readRawText(this, mRawResId)
            if (content != null) {
                showLoadingState()
                syncCookies(mUrl)
                // The HTML is Base64 encoded and passed with the base64 encoding name so loadData
                // treats it as encoded bytes, not a percent-encoded string.
                val encodedData = Base64.encodeToString(content.toByteArray(), Base64.NO_PADDING)
                binding.webviewWebview.loadData(encodedData, "text/html", "base64")
            }
        }
    }

    override fun onDestroyCleanup() {
        destroyWebView()
    }

    private fun goBack() {
        if (binding.webviewWebview.canGoBack()) {
            binding.webviewWebview.goBack()
        } else {
            closeActivity()
        }
    }

    private fun closeActivity() {
        finish()
    }

    fun openInBrowser() {
        AppUtils.openUrl(this, mUrl)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val webView = binding.webviewWebview
        val settings = webView.settings
        // All settings share one try, so a failing setter is logged, the setters after it are
        // skipped, and the listener and client setup below still runs.
        try {
            settings.javaScriptEnabled = true
            settings.displayZoomControls = false
            settings.loadWithOverviewMode = true
            // LOAD_NO_CACHE makes each load go to the network instead of reading the HTTP cache.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.setAppCacheEnabled(true)
            settings.domStorageEnabled = true
            settings.databaseEnabled = true
            settings.useWideViewPort = true
            val cacheFile = CacheDirs.getCacheDir(this)
            settings.setAppCachePath(cacheFile?.absolutePath)
            settings.allowFileAccess = true
            // Behind an API level check; compatibility mode lets an HTTPS page load some insecure
            // subresources.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        } catch (throwable: Throwable) {
            AppLogger.errorThrowable("Utils.runSafety", throwable)
        }

        // Downloads the page triggers go to handleDownload with the URL and MIME type.
        webView.setDownloadListener { url, _, _, fileType, _ -> handleDownload(url, fileType) }
        webView.isHorizontalScrollBarEnabled = false
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                updateProgress(newProgress.toFloat())
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                super.onReceivedTitle(view, title)
                // A page title is used only when the caller gave none, so a title the caller
                // passed is never replaced.
                if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title)) {
                    setTitleText(title)
                }
            }
        }
        // The webViewClient property is set at construction, before initViews calls setupWebView.
        webView.webViewClient = webViewClient
    }

    /**
     * Called from onDestroyCleanup; loading stops, JavaScript is disabled and history and child
     * views are cleared before destroy, and any exception is logged so activity teardown
     * continues.
     */
    private fun destroyWebView() {
        val webView = binding.webviewWebview
        try {
            webView.stopLoading()
            val settings = webView.settings
            settings.javaScriptEnabled = false
            webView.clearHistory()
            webView.clearView()
            webView.removeAllViews()
            webView.destroy()
        } catch (throwable: Throwable) {
            AppLogger.errorThrowable("Utils.runSafety", throwable)
        }
    }

    private fun updateProgress(progress: Float) {
        binding.webviewProgressBar.progress = progress
        // Example: onPageStarted reports 2, which leaves the loading view up; the first chrome
        // progress of 10 or more shows the WebView before the page finishes.
        val needRemove = progress >= 10f
        if (needRemove) {
            showWebView()
        }
    }

    /**
     * A successful startDownload shows a toast and stops; otherwise a non-null URL is handed to an
     * ACTION_VIEW intent, and a failure to start it is logged.
     */
    private fun handleDownload(url: String?, fileType: String?) {
        if (SystemUtils.startDownload(this, url, fileType)) {
            ToastUtils.showShortToast(ResourceManager.getString2(R.string.exam_network_start_download))
            return
        }
        if (url != null) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse(url))
                AppUtils.startActivityIntent(this, intent)
            } catch (throwable: Throwable) {
                AppLogger.errorThrowable("Utils.runSafety", throwable)
            }
        }
    }

    private fun setProgressBarVisible(visible: Boolean) {
        binding.webviewProgressBar.isVisible = visible
    }

    private fun setTitleText(title: String?) {
        binding.webviewTitleView.text = title
    }

    /**
     * Runs for the refresh and retry buttons; unlike initViews it re-applies the title and sets
     * mHistoryCleanFlag so the reloaded page becomes the only history entry.
     */
    private fun loadContent() {
        if (!TextUtils.isEmpty(mTitle)) {
            setTitleText(mTitle)
        }
        if (!TextUtils.isEmpty(mUrl)) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                showErrorState(ERROR_OFFLINE)
                return
            }
            showLoadingState()
            // Set before loadUrl so the doUpdateVisitedHistory callback for this load sees it; the
            // raw resource branch below does not set it.
            mHistoryCleanFlag = true
            syncCookies(mUrl)
            val finalUrl = mUrl!!
            binding.webviewWebview.loadUrl(finalUrl)
            return
        }

        if (mRawResId != 0) {
            val content = ResourceManager.readRawText(this, mRawResId)
            if (content != null) {
                showLoadingState()
                syncCookies(mUrl)
                val encodedData = Base64.encodeToString(content.toByteArray(), Base64.NO_PADDING)
                binding.webviewWebview.loadData(encodedData, "text/html", "base64")
            }
        }
    }

    private fun syncCookies(url: String?) {
        val cookieManager = CookieManager.getInstance()
        val origin = extractOrigin(url)
        setCookies(cookieManager, origin)
        applyExtraCookies(cookieManager, url)
    }

    /**
     * Writes five name=value cookies (pkg, vn, vc, channel, cid) from SystemUtils for the origin;
     * a null manager or a null or empty origin writes nothing.
     */
    private fun setCookies(cookieManager: CookieManager?, url: String?) {
        if (cookieManager == null || url.isNullOrEmpty()) {
            return
        }
        val packageName = "pkg=" + SystemUtils.getPackageName(this)
        cookieManager.setCookie(url, packageName)
        val versionName = "vn=" + SystemUtils.getVersionName(this)
        cookieManager.setCookie(url, versionName)
        val versionCode = "vc=" + SystemUtils.getVersionCode(this)
        cookieManager.setCookie(url, versionCode)
        val channel = "channel=" + SystemUtils.getChannel(this)
        cookieManager.setCookie(url, channel)
        val cid = "cid=" + SystemUtils.getAid(this)
        cookieManager.setCookie(url, cid)
    }

    // Hook for additional cookies; sets none.
    fun applyExtraCookies(cookieManager: CookieManager?, url: String?) {}

    /**
     * Returns null for a null URL or one java.net.URL cannot parse, such as an empty string or one
     * without a scheme; the parse error is logged.
     */
    private fun extractOrigin(url: String?): String? {
        if (url == null) {
            return null
        }
        return try {
            val urlImpl = URL(url)
            "${urlImpl.protocol}://${urlImpl.host}"
        } catch (throwable: Throwable) {
            AppLogger.errorThrowable("Utils.runSafety", throwable)
            null
        }
    }

    /**
     * Each of the three state methods shows one of the loading view, WebView and error view and
     * hides the other two.
     */
    private fun showLoadingState() {
        binding.webviewDataLoading.visibility = View.VISIBLE
        binding.webviewWebview.visibility = View.GONE
        binding.webviewDataEmpty.visibility = View.GONE
    }

    private fun showWebView() {
        binding.webviewDataLoading.visibility = View.GONE
        binding.webviewWebview.visibility = View.VISIBLE
        binding.webviewDataEmpty.visibility = View.GONE
    }

    private fun showErrorState(state: Int) {
        binding.webviewDataLoading.visibility = View.GONE
        binding.webviewWebview.visibility = View.GONE
        binding.webviewDataEmpty.visibility = View.VISIBLE
        showErrorStateEmpty(state)
    }

    /**
     * Both branches use the same image; only the description depends on the state.
     */
    private fun showErrorStateEmpty(state: Int) {
        if (state == ERROR_OFFLINE) {
            binding.webviewDataEmpty.setEmptyImage(R.mipmap.exam_image_nonnetwork)
            binding.webviewDataEmpty.setEmptyDesc(R.string.exam_network_offline)
        } else {
            binding.webviewDataEmpty.setEmptyImage(R.mipmap.exam_image_nonnetwork)
            binding.webviewDataEmpty.setEmptyDesc(R.string.exam_network_failure)
        }
    }

    private val webViewClient: WebViewClient = object : WebViewClient() {
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            // Each navigation first checks connectivity; when offline the error view is shown and
            // returning true stops the WebView from loading the link.
            if (!NetworkUtils.isNetworkAvailable(this@ExamWebViewActivity)) {
                showErrorState(ERROR_OFFLINE)
                return true
            }

            // Links that AppUtils.isNotUrl flags are sent as an ACTION_VIEW intent from the
            // application context, started only if an activity can handle it, and never load in
            // the WebView; other URLs return false so the WebView loads them.
            if (AppUtils.isNotUrl(url)) {
                val hrefIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                val context = AppBootstrap.appContext
                if (AppUtils.isIntentAvailable(context, hrefIntent)) {
                    AppUtils.startActivityIntent(context, hrefIntent)
                }
                return true
            }
            return false
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?) {
            // Cancelling the handler stops the load on any certificate error; a null handler
            // leaves nothing to do.
            handler?.cancel()
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            updateProgress(2f)
            setProgressBarVisible(true)
        }

        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            // Callbacks can still arrive after finish(); returning early skips view updates on a
            // finishing activity.
            if (isFinishing) return
            updateProgress(100f)
            showWebView()
            setProgressBarVisible(false)
            // The close button appears only when there is back history, since back alone then does
            // not close the screen.
            binding.webviewCloseContainer.visibility =
                if (binding.webviewWebview.canGoBack()) View.VISIBLE else View.GONE
        }

        override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
            // clearHistory runs after the new entry is recorded, so the page just loaded stays and
            // earlier entries go; resetting the flag lets later navigations keep their history.
            if (mHistoryCleanFlag) {
                binding.webviewWebview.clearHistory()
                mHistoryCleanFlag = false
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // Only an error whose failingUrl equals mUrl as a string shows the error view and
            // hides the progress bar; errors for other URLs, such as subresources, leave the views
            // as they are.
            if (failingUrl == mUrl) {
                showErrorState(ERROR_FAILURE)
                setProgressBarVisible(false)
            }
        }
    }
}
