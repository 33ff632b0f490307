/*
 * Renders an HTML fragment inside a FrameLayout, either in a WebView or, when webViewMode is
 * false, as parsed text in a TextView; webViewMode starts true and nothing here changes it. The
 * init block adds the chosen child, reads the wkwv_* attributes and then configures that child.
 * setHtmlText and setMoreHtml wrap the content in a full page with a fixed stylesheet before
 * loading it. A registered PageFinishedListener is told when each WebView load finishes, and
 * captureBitmap renders the whole view into a bitmap.
 */
package com.elravia.exampaper.module.detail.fanswer.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.util.Base64
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import app.util.runInBackgroundWithCallback
import com.elravia.exampaper.R
import com.elravia.exampaper.usual.utils.TextHelper
import density.DensityUtil

class WKLiteWebView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    // Doubles the zoom of img elements that carry the xkw-math-img class, and is injected into
    // every page built by setHtmlText.
    private val cssCode: String
        get() = "<style type=\"text/css\"> img.xkw-math-img { zoom: 2;} </style>"

    private val textView = TextView(context)
    private val webView = WebView(context)
    // Size in pixels: it starts at 12dp converted to pixels and is replaced by wkwv_text_size when
    // that attribute is set.
    private var textSize = DensityUtil.dp2px(12)

    val innerWebView: WebView
        get() {
            return this.webView
        }

    private var webViewMode: Boolean = true
    // When true, onInterceptTouchEvent claims every touch, so the child WebView or TextView never
    // receives touch events.
    private var interceptTouch = false
    private var zoomable = false

    private var pageFinishedListener: PageFinishedListener? = null

    init {
        if (webViewMode) {
            addView(webView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        } else {
            addView(textView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // The attributes must be read before configureWebView, because zoomable decides
        // builtInZoomControls there.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WKLiteWebView, 0, 0)
        textSize = typedArray.getDimension(R.styleable.WKLiteWebView_wkwv_text_size, textSize)
        interceptTouch = typedArray.getBoolean(R.styleable.WKLiteWebView_wkwv_intercept, interceptTouch)
        zoomable = typedArray.getBoolean(R.styleable.WKLiteWebView_wkwv_zoomable, zoomable)
        typedArray.recycle()

        if (webViewMode) {
            configureWebView(textSize)
        } else {
            applyTextStyle(textSize)
        }

    }

    // Returns null until the view has been measured with a non-zero size. Otherwise it draws this
    // view and its child into a new ARGB_8888 bitmap of the measured size.
    fun captureBitmap(): Bitmap? {
        val width = measuredWidth
        val height = measuredHeight
        if (width <= 0 || height <= 0) return null

        val bitmap = width.let { it1 ->
            height.let { it2 ->
                Bitmap.createBitmap(it1, it2, Bitmap.Config.ARGB_8888)
            }
        }
        val canvas = Canvas(bitmap)
        draw(canvas)

        return bitmap
    }

    fun applyTextStyle(textSize: Float) {
        textView.setTextColor(Color.parseColor("#333333"))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebView(textSize: Float) {
        // Any exception thrown while configuring is swallowed, and the WebView keeps whatever
        // settings were applied before it.
        runCatching {
            // A process-wide switch that makes WebView draw the entire document instead of only
            // the visible part, which matters when drawing into a Canvas as captureBitmap does.
            WebView.enableSlowWholeDocumentDraw()
            webView.settings.let {
                it.javaScriptEnabled = true
                it.allowContentAccess = true
                it.allowFileAccess = true
                it.allowFileAccessFromFileURLs = true
                // 缩放操作
                it.displayZoomControls = false
                it.builtInZoomControls = zoomable
                // 设置自适应屏幕，两者合用
                it.loadWithOverviewMode = true
                it.useWideViewPort = true
                it.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                // The pixel text size is truncated here, e.g. 37.5f becomes 37.
                it.defaultFontSize = textSize.toInt()
            }
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // Fires after each finished load; nothing happens when no listener is set.
                    pageFinishedListener?.run { onPageFinished2() }
                }
            }
            webView.webChromeClient = WebChromeClient()
        }

    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (interceptTouch) return true
        return super.onInterceptTouchEvent(ev)
    }

    // A null argument leaves the current content untouched.
    fun setHtmlText(html: String?) {
        if (html == null) {
            return
        }
        val htmlString = "<!DOCTYPE html><html><header>$cssCode</header><body>$html</body></html>"
        if (webViewMode) {
            // Loading Base64 with the "base64" encoding stops loadData from reading characters
            // such as # and % in the HTML as URL syntax.
            val bytes = htmlString.toByteArray(Charsets.UTF_8)
            val htmlBase64 = Base64.encodeToString(bytes, Base64.NO_PADDING)
            webView.loadData(htmlBase64, "text/html", "base64")
        } else {
            runInBackgroundWithCallback({
                TextHelper.parseHtml(htmlString)
            }, {
                textView.text = it
            })
        }
    }

    // Joins the non-empty fragments with two line breaks, e.g. ("a", null, "", "b") gives
    // "a<br/><br/>b". If every fragment is null or empty, an empty body is loaded and the earlier
    // content is cleared.
    fun setMoreHtml(vararg htmlTexts: String?) {
        val htmlString = StringBuilder()
        htmlTexts.forEach { time ->
            if (!time.isNullOrEmpty()) {
                if (htmlString.isNotEmpty()) {
                    htmlString.append("<br/><br/>")
                }
                htmlString.append(time)
            }
        }
        setHtmlText(htmlString.toString())
    }

    fun setWebViewListener(listener: PageFinishedListener?) {
        this.pageFinishedListener = listener
    }

    interface PageFinishedListener {
        fun onPageFinished2()
    }

}
