/*
 * Watermark detail screen that hosts a single ExamDetailDetlFragment, opened at the page position
 * passed in the intent. It implements DocDetailListener without any page list: requests to show
 * the list or to refresh close the activity, and a request to view another page only repositions
 * the existing fragment. The document is loaded once in onInitData, with the second argument fixed
 * to false.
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
import com.elravia.exampaper.databinding.ExamActivityAddwmDetailBinding
import com.elravia.exampaper.module.detail.docdetail.fragment.ExamDetailDetlFragment
import com.elravia.exampaper.module.detail.docdetail.vmodel.ExamDocumentDetailViewModel

/**
 * 加水印详情：只有单页详情界面（ExamDetailDetlFragment），水印在其中的“加水印”弹窗里设置
 */
class ExamAddwmDetailActivity : KiiBaseActivity<ExamActivityAddwmDetailBinding>(), DocDetailListener {
    private val viewModel by viewModels<ExamDocumentDetailViewModel>()
    private var documentId: String? = null
    private var position = 0
    private var detlFragment: ExamDetailDetlFragment? = null

    override fun createBinding(inflater: LayoutInflater): ExamActivityAddwmDetailBinding {
        return ExamActivityAddwmDetailBinding.inflate(inflater)
    }

    override fun onArgumentsReceived(args: Bundle?) {
        documentId = args?.getString(KEY_DOCUMENT_ID)
        // Without arguments the document id stays null and the fragment opens at page 0.
        position = args?.getInt(KEY_POSITION) ?: 0
    }

    override fun initViews() {
        val fragment = ExamDetailDetlFragment()
        fragment.setDetailControl(this)
        fragment.directToPosition(position)
        detlFragment = fragment
        supportFragmentManager.beginTransaction()
            .add(binding.fragContainer.id, fragment)
            .commitAllowingStateLoss()
    }

    override fun onInitData() {
        viewModel.loadDocument(documentId, false)
    }

    override fun onBackPressed() {
        // The fragment gets the first chance at back; only when it does not report the press as
        // handled does the activity close.
        if (detlFragment?.onBackPressedAction() != true) {
            super.onBackPressed()
        }
    }

    override fun refresh() {
        finish()
    }

    override fun changeToDetlFragment(position: Int) {
        detlFragment?.directToPosition(position)
    }

    override fun handleFragmentBack(fragment: Fragment): Boolean {
        // Only the hosted fragment is treated as the one whose back press belongs here.
        return detlFragment === fragment
    }

    /**没有页面列表，返回即退出*/
    override fun showLoading() {
        finish()
    }

    companion object {
        private const val KEY_DOCUMENT_ID = "document_id"
        private const val KEY_POSITION = "position"

        /**
         * A null context makes the call do nothing.
         */
        fun start(context: Context?, did: String?, position: Int = 0) {
            context ?: return
            val intent = Intent(context, ExamAddwmDetailActivity::class.java)
            intent.putExtra(KEY_DOCUMENT_ID, did)
            intent.putExtra(KEY_POSITION, position)
            AppUtils.startActivityIntent(context, intent)
        }
    }
}
