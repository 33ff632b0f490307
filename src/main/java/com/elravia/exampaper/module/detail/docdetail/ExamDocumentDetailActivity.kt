/*
 * Document detail screen that switches between a page list and a single-page view inside one
 * container. Both fragments are created lazily on first use, kept for reuse, and swapped with
 * showInContainer, while currentFragment tracks the visible one. The fragments' listener callbacks
 * drive the switching: showLoading returns to the list, changeToDetlFragment opens a page, and
 * refresh finishes. onInitData subscribes to data-change events before loading the document, so
 * later edits trigger a reload.
 */
package com.elravia.exampaper.module.detail.docdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.elravia.exampaper.databinding.ExamActivityDocumentDetailBinding
import com.elravia.exampaper.module.detail.docdetail.fragment.ExamDetailBaseFragment
import com.elravia.exampaper.module.detail.docdetail.fragment.ExamDetailDetlFragment
import com.elravia.exampaper.module.detail.docdetail.fragment.ExamDetailListFragment
import com.elravia.exampaper.module.detail.docdetail.vmodel.ExamDocumentDetailViewModel
import com.elravia.exampaper.module.detail.showInContainer
import com.elravia.exampaper.usual.rxevent.DataChangedEvent
import event.EventBus

/**
 * 文档详情：页面列表（ExamDetailListFragment）与单页详情（ExamDetailDetlFragment）两个界面
 */
class ExamDocumentDetailActivity : KiiBaseActivity<ExamActivityDocumentDetailBinding>(), DocDetailListener {
    private val viewModel by viewModels<ExamDocumentDetailViewModel>()
    private var documentId: String? = null
    private var showDetl = false
    private var jumpToEditor = false

    private var listFragment: ExamDetailListFragment? = null
    private var detlFragment: ExamDetailDetlFragment? = null
    private var currentFragment: Fragment? = null

    override fun createBinding(inflater: LayoutInflater): ExamActivityDocumentDetailBinding {
        return ExamActivityDocumentDetailBinding.inflate(inflater)
    }

    override fun onArgumentsReceived(args: Bundle?) {
        documentId = args?.getString(KEY_DOCUMENT_ID)
        showDetl = args?.getBoolean(KEY_SHOW_DETL) ?: false
        jumpToEditor = args?.getBoolean(KEY_JUMP_TO_EDITOR) ?: false
    }

    override fun initViews() {
        // showDetl opens straight on the first page; otherwise the page list is shown first.
        if (showDetl) {
            changeToDetlFragment(0)
        } else {
            showLoading()
        }
    }

    override fun onInitData() {
        EventBus.subscribe(this, DataChangedEvent::class.java) {
            // A type 0 event reloads when it names this document itself, and a type 1 event
            // reloads when the named id belongs to an entity the view model holds. Any other
            // event, or a null one, is ignored.
            if (it?.type == 0 && it.effectId == documentId) {
                viewModel.reloadDocument(documentId)
            } else if (it?.type == 1 && viewModel.containsEntity(it.effectId)) {
                viewModel.reloadDocument(documentId)
            }
        }
        viewModel.loadDocument(documentId, jumpToEditor)
    }

    override fun onBackPressed() {
        // Back goes to the visible fragment first. If that fragment is not a detail base fragment,
        // or does not handle the press, the activity handles it normally.
        val fragment = currentFragment as? ExamDetailBaseFragment<*>
        if (fragment == null || !fragment.onBackPressedAction()) {
            super.onBackPressed()
        }
    }

    /**退出详情页*/
    override fun refresh() {
        finish()
    }

    override fun changeToDetlFragment(position: Int) {
        // The same detail fragment is reused across calls; each call only moves it to the
        // requested position before showing it.
        val fragment = detlFragment ?: ExamDetailDetlFragment().also {
            it.setDetailControl(this)
            detlFragment = it
        }
        fragment.directToPosition(position)
        showFragment(fragment)
    }

    override fun handleFragmentBack(fragment: Fragment): Boolean {
        // True only for the fragment currently on screen, so only the visible fragment is told it
        // owns the back press.
        return currentFragment === fragment
    }

    /**返回页面列表*/
    override fun showLoading() {
        val fragment = listFragment ?: ExamDetailListFragment().also {
            it.setDetailControl(this)
            listFragment = it
        }
        showFragment(fragment)
    }

    private fun showFragment(fragment: Fragment) {
        // showInContainer returns the target, which becomes the current fragment even when it was
        // already showing.
        currentFragment = supportFragmentManager.showInContainer(binding.fragmentContainer.id, currentFragment, fragment)
    }

    companion object {
        private const val KEY_DOCUMENT_ID = "document_id"
        private const val KEY_SHOW_DETL = "show_detl"
        private const val KEY_JUMP_TO_EDITOR = "jump_to_editor"

        fun start(context: Context?, did: String?, showDetl: Boolean, jumpToEditor: Boolean) {
            context ?: return
            val intent = Intent(context, ExamDocumentDetailActivity::class.java)
            intent.putExtra(KEY_DOCUMENT_ID, did)
            intent.putExtra(KEY_SHOW_DETL, showDetl)
            intent.putExtra(KEY_JUMP_TO_EDITOR, jumpToEditor)
            AppUtils.startActivityIntent(context, intent)
        }
    }
}
