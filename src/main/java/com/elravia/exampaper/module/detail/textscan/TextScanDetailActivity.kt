/*
 * Shows a text recognition document either as a page list or as one page's result, swapping
 * fragments in one container. The arguments give the document id and whether to open straight on a
 * page. initViews picks the first fragment, and onInitData loads the document through the view
 * model. Fragments call back through TextScanListener: changeToDetlDetailFragment opens a page,
 * refreshScan returns to the list and reloads, and showTextScan closes the screen.
 */
package com.elravia.exampaper.module.detail.textscan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.elravia.exampaper.databinding.ExamActivityTextScanDetailBinding
import com.elravia.exampaper.module.detail.textscan.fragment.TextScanBasicFragment
import com.elravia.exampaper.module.detail.textscan.fragment.TextScanDetlFragment
import com.elravia.exampaper.module.detail.textscan.fragment.TextScanListFragment
import com.elravia.exampaper.module.detail.textscan.vmodel.TextScanDetailViewModel
import com.elravia.exampaper.module.detail.showInContainer

/**
 * 文字识别文档：页面列表（TextScanListFragment）与单页识别结果（TextScanDetlFragment）
 */
class TextScanDetailActivity : KiiBaseActivity<ExamActivityTextScanDetailBinding>(), TextScanListener {
    private val viewModel by viewModels<TextScanDetailViewModel>()
    private var documentId: String? = null
    private var showDetail = false

    private var listFragment: TextScanListFragment? = null
    private var detlFragment: TextScanDetlFragment? = null
    private var currentFragment: Fragment? = null

    override fun createBinding(inflater: LayoutInflater): ExamActivityTextScanDetailBinding {
        return ExamActivityTextScanDetailBinding.inflate(inflater)
    }

    override fun onArgumentsReceived(args: Bundle?) {
        documentId = args?.getString(KEY_DOCUMENT_ID)
        // A missing flag reads as false, which opens the list.
        showDetail = args?.getBoolean(KEY_SHOW_DETAIL) ?: false
    }

    override fun initViews() {
        // Set before any fragment is created or shown.
        viewModel.documentKey = documentId
        if (showDetail) {
            // Opens directly on the first page, position 0.
            changeToDetlDetailFragment(0)
        } else {
            showListFragment()
        }
    }

    override fun onInitData() {
        viewModel.loadDocumentAsync(documentId)
    }

    /**
     * Back goes to the current fragment first; the default behavior runs only when there is no
     * such fragment or it declines.
     */
    override fun onBackPressed() {
        val fragment = currentFragment as? TextScanBasicFragment<*>
        if (fragment == null || !fragment.onBackPressedAction()) {
            super.onBackPressed()
        }
    }

    /**退出文字识别详情*/
    override fun showTextScan() {
        finish()
    }

    /**
     * A single detail fragment is created on the first call and reused; it is moved to the
     * requested page before it is shown.
     */
    override fun changeToDetlDetailFragment(position: Int) {
        val fragment = detlFragment ?: TextScanDetlFragment().also {
            it.setDetailControl(this)
            detlFragment = it
        }
        fragment.directToPosition(position)
        showFragment(fragment)
    }

    /**
     * Lets a fragment confirm it is the one currently shown.
     */
    override fun handleScanFragment(fragment: Fragment): Boolean {
        return currentFragment === fragment
    }

    /**从单页返回页面列表，并重新读取文档*/
    override fun refreshScan() {
        // The list is shown before the reload starts.
        showListFragment()
        viewModel.reloadDocumentAsync(documentId)
    }

    private fun showListFragment() {
        val fragment = listFragment ?: TextScanListFragment().also {
            it.setDetailControl(this)
            listFragment = it
        }
        showFragment(fragment)
    }

    private fun showFragment(fragment: Fragment) {
        currentFragment = supportFragmentManager.showInContainer(binding.fragContainer.id, currentFragment, fragment)
    }

    companion object {
        private const val KEY_DOCUMENT_ID = "document_id"
        private const val KEY_SHOW_DETAIL = "show_detail"

        fun start(context: Context?, did: String?, showDetail: Boolean) {
            // Only context is required; a null id is put into the intent unchanged.
            context ?: return
            val intent = Intent(context, TextScanDetailActivity::class.java)
            intent.putExtra(KEY_DOCUMENT_ID, did)
            intent.putExtra(KEY_SHOW_DETAIL, showDetail)
            AppUtils.startActivityIntent(context, intent)
        }
    }
}
