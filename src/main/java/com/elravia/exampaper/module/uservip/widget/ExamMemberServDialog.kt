/*
 * Presents a bottom-aligned dialog that shows one or two agreement web pages in a ViewPager, each
 * page being a WebView that loads one URL. setAgreementType decides the set: false gives only the
 * page from AgreementUrls' VIP URL, while true adds a second page for the supplied agreementUrl
 * and shows the tab strip. onInitializeView rebuilds mServerUrlData, which ServerUrlAdapter reads
 * for both its count and its URLs. It then builds one custom tab title per entry and links the
 * tabs to the pages. The close and confirm buttons dismiss the dialog and then report to the
 * Callback.
 */
package com.elravia.exampaper.module.uservip.widget

import app.agreement.AgreementUrls
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils
import com.dordenia.common.utils.SystemUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamDialogMemberServBinding
import com.elravia.exampaper.databinding.ExamItemMemberServerBinding
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import click.DebouncedClickListener
import resource.ResourceManager
import storage.CacheDirs
import kotlin.collections.getOrNull

class ExamMemberServDialog : KiiBaseDialog<ExamDialogMemberServBinding>() {

    interface Callback {
        fun onConfirmClick()
        fun onCloseClick()
    }

    /**
     * Pairs of tab title and page URL, in tab order; a null URL leaves that page unloaded because
     * onBindViewHolder skips it.
     */
    private val mServerUrlData = ArrayList<Pair<String, String?>>()

    private var mAgreementType: Boolean = false
    private var mAgreementUrl: String? = null

    private var mCallback: Callback? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): ExamDialogMemberServBinding {
        return ExamDialogMemberServBinding.inflate(inflater, container, attachToRoot)
    }

    override fun getWindowGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWindowAnimation(): Int {
       return R.style.XSBottomDialogAnimation
    }

    override fun getDialogStyle(): Int {
        return R.style.Theme_XSBottomDialog
    }

    override fun getDialogWidth(): Int {
        return ScreenUtils.getWindowWidth()
    }

    @SuppressLint("SetTextI18n", "SetJavaScriptEnabled")
    override fun onInitializeView(savedInstanceState: Bundle?) {
        binding.closeView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                this@ExamMemberServDialog.dismissAllowingStateLoss()
                mCallback?.onCloseClick()
            }
        })

        binding.buttonView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                this@ExamMemberServDialog.dismissAllowingStateLoss()
                mCallback?.onConfirmClick()
            }
        })

        val appName = SystemUtils.getAppName(context)
        // Cleared first so a re-created view does not append duplicate entries, which would add
        // extra pages and tabs.
        mServerUrlData.clear()
        if (mAgreementType) {
            binding.titleView.text = "${appName}会员服务协议与自动续费协议"
        } else {
            binding.titleView.text = "${appName}会员服务协议"
        }
        if (mAgreementType) {
            mServerUrlData.add(Pair("会员服务协议", AgreementUrls.INSTANCE.getVipUrl()))
            mServerUrlData.add(Pair("自动续费协议", mAgreementUrl))
            // The tab strip and divider appear only when there are two pages; with a single page
            // there is nothing to switch between.
            binding.tabView.visibility = View.VISIBLE
            binding.dividerView.visibility = View.VISIBLE
        } else {
            mServerUrlData.add(Pair("会员服务协议", AgreementUrls.INSTANCE.getVipUrl()))
            binding.tabView.visibility = View.GONE
            binding.dividerView.visibility = View.GONE
        }
        binding.viewPager.adapter = ServerUrlAdapter(requireContext())
        // Swiping is disabled, so the page changes only when a tab is selected through the
        // mediator.
        binding.viewPager.isUserInputEnabled = false


        // Builds one TextView per entry in the same order as mServerUrlData, so the mediator's
        // position maps each tab to its own title.
        val titleViewList = ArrayList<TextView>()
        mServerUrlData.forEach {
            val titleView = TextView(context)
            val projectColor = ResourceManager.getColor2(R.color.project_color)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            val textColorSelector = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf()
                ),
                intArrayOf(
                    projectColor, // 选中时的颜色
                    Color.parseColor("#333333") // 默认的颜色
                )
            )
            titleView.setTextColor(textColorSelector)
            titleView.text = it.first
            titleView.paint.isFakeBoldText = false
            titleView.gravity = Gravity.CENTER
            titleView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            titleViewList.add(titleView)
        }
        // attach must run after the adapter is set, because the mediator needs the adapter to
        // create one tab per page; getOrNull leaves a tab without a custom view if positions ever
        // outnumber titles.
        TabLayoutMediator(binding.tabView, binding.viewPager) { tab, position ->
            tab.customView = titleViewList.getOrNull(position)
        }.attach()
    }

    /**
     * Must be called before the dialog is shown, because both values are read only when the view
     * is initialized; agreementUrl is not used when agreementType is false.
     */
    fun setAgreementType(agreementType: Boolean, agreementUrl: String?) {
        mAgreementType = agreementType
        mAgreementUrl = agreementUrl
    }

    fun setCallback(callback: Callback?) {
        mCallback = callback
    }

    /* ------ Adapter ------ */
    inner class ServerUrlAdapter(context: Context)
        : BaseRecyclerAdapter<String, ServerViewHolder>(context) {

        /**
         * Counts mServerUrlData directly, so the adapter follows whatever onInitializeView placed
         * there.
         */
        override fun getItemCount(): Int {
            return mServerUrlData.size
        }

        override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ServerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val itemBinding = ExamItemMemberServerBinding.inflate(inflater, parent, false)
            return ServerViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: ServerViewHolder, position: Int) {
            // Loads a page only when the entry exists and its URL is non-null.
            val item = mServerUrlData.getOrNull(position)
            if (item?.second != null) {
                holder.binding.webView.loadUrl(item.second!!)
            }
        }
    }

    /* ------ ViewHolder ------ */
    class ServerViewHolder(
        val binding: ExamItemMemberServerBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Enables JavaScript, DOM storage and zoom with hidden zoom buttons, turns off file
         * access, and points the application cache at the CacheDirs directory. Everything runs
         * inside runCatching, so an exception thrown by any setting is discarded, and the steps
         * after it, including the two client assignments, are not applied.
         */
        @SuppressLint("SetJavaScriptEnabled")
        private fun initWebViewSettings(webView: WebView) {
            runCatching {
                webView.settings.apply {
                    javaScriptEnabled = true
                    allowFileAccess = false
                    allowFileAccessFromFileURLs = false
                    allowUniversalAccessFromFileURLs = false
                    displayZoomControls = false // 隐藏 webview 缩放按钮
                    setSupportZoom(true) // 支持缩放
                    builtInZoomControls = true // 启用内置缩放装置
                    loadWithOverviewMode = true // 缩放至屏幕的大小

                    domStorageEnabled = true
                    databaseEnabled = true

                    useWideViewPort = true // 将图片调整到适合webview的大小
                    // 开启 Application Caches 功能
                    setAppCacheEnabled(true)
                    setAppCachePath(getAppCachePath(webView.context))

                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }

                // Setting a plain WebViewClient keeps link navigation inside this WebView instead
                // of handing it to another app.
                webView.webViewClient = WebViewClient()
                webView.webChromeClient = WebChromeClient()
            }
        }

        fun getAppCachePath(context: Context): String? {
            val cacheDir = CacheDirs.getCacheDir(context)
            return cacheDir?.absolutePath
        }

        /**
         * Settings are applied once when the holder is created, before onBindViewHolder loads any
         * URL into it.
         */
        init {
            initWebViewSettings(binding.webView)
        }

    }
}
