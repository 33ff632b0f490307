/*
 * Shows one collected wrong question: its image, its attached answer images and, when the document
 * has printMode content, that content in the web view. Data flows from loadDocumentAsync to the
 * documentLoaded observer, then to showDocument, which calls showImage and showAnswers. When
 * printMode is empty, showDocument starts searchByText instead, and questionLiveData opens a
 * dialog of candidate questions. Picking a candidate asks for confirmation, SaveCallback receives
 * this activity, and onQuestionCollected closes the search dialog and reloads, so the whole chain
 * runs again. A PickAnswerEvent on the event bus also reloads the document.
 */
package com.elravia.exampaper.module.detail.errorclct

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.account2.AccountManager
import click.clickOf
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamActivityErCollectDetailBinding
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.detail.errorclct.adapter.ExamErrorAnswerAdapter
import com.elravia.exampaper.module.detail.errorclct.vmodel.ExamErCollectDtlViewModel
import com.elravia.exampaper.module.detail.errorclct.widget.ExamErrSearchDialog
import com.elravia.exampaper.module.remote.objects.ExamQuestionData
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.usual.rxevent.PickAnswerEvent
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import event.EventBus
import java.io.File

/**
 * 错题详情：题目图片（原图/去手写）、题目与答案解析、答案图片；没有题目文本时先搜题，在搜索结果对话框中收录
 */
class ExamErCollectDtlActivity : KiiBaseActivity<ExamActivityErCollectDetailBinding>() {

    companion object {
        private const val DOCUMENT_ID_KEY = "document_id"

        /**
         * Returns without opening anything when context is null or the id is null or empty.
         */
        fun start(context: Context?, did: String?) {
            if (context == null || did.isNullOrEmpty()) return
            val bundle = Bundle()
            bundle.putString(DOCUMENT_ID_KEY, did)
            AppUtils.startActivityWithExtras(context, ExamErCollectDtlActivity::class.java, bundle)
        }
    }

    private val viewModel by viewModels<ExamErCollectDtlViewModel>()
    private var documentId: String? = null
    /**
     * Starts false, so the first image shown is the processed file, or the original when no
     * processed file exists.
     */
    private var showOrigin = false
    /**
     * Kept as a field so showAnswers, which also runs from observers and the delete listener, can
     * reach the adapter built in initViews.
     */
    private var answerAdapter: ExamErrorAnswerAdapter? = null

    override fun createBinding(inflater: LayoutInflater) = ExamActivityErCollectDetailBinding.inflate(inflater)

    override fun isImmersive(): Boolean = true

    override fun getStatusBarView(): View = binding.statusBar

    override fun onArgumentsReceived(args: Bundle?) {
        documentId = args?.getString(DOCUMENT_ID_KEY)
    }

    override fun initViews() {
        binding.titleBack.setOnClickListener(clickOf { finish() })
        binding.originTab.setOnClickListener(clickOf { showOrigin = true; showImage() })
        binding.remohwTab.setOnClickListener(clickOf { showOrigin = false; showImage() })
        binding.toolsShare.setOnClickListener(clickOf { viewModel.handleMoreOperator(this, ExamMoreOperator.SHARE_PICTURE) })
        // Users without premium are sent to the charge page with this screen's source string; only
        // premium users reach the PDF export.
        binding.toolsExport.setOnClickListener(clickOf {
            if (!AccountManager.hasPremium()) {
                ExamVipChargeActivity.start(this, "error_collect_detail")
            } else {
                viewModel.handleMoreOperator(this, ExamMoreOperator.EXPORT_PDF)
            }
        })
        binding.moreView.setOnClickListener(clickOf { viewModel.handleMoreOperator(this, ExamMoreOperator.SAVE_TO_ALBUM) })
        binding.toolsSimilar.setOnClickListener(clickOf { ExamErrorSimilarActivity.start(this, documentId) })
        binding.addAnswer.setOnClickListener(clickOf { ExamPickAnswerActivity.launch2(this, documentId) })

        // 题目下面显示答案图片；删除按钮切换每张答案上的删除标记，点标记删除该答案
        val answers = ExamErrorAnswerAdapter(this)
        answers.setListener(object : ExamErrorAnswerAdapter.ItemClickListener {
            // The list is rebuilt from the document's extra files rather than by dropping one row,
            // so what shows matches what remains on disk; a null item deletes nothing but still
            // refreshes.
            override fun onAnswerClick(item: File?, position: Int) {
                item?.delete()
                showAnswers()
            }
        })
        answerAdapter = answers
        binding.deleteAnswer.setOnClickListener(clickOf { answers.toggleAnswers() })
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = answers

        viewModel.documentLoaded.observe(this) { showDocument() }
        // first tells a finished search from a failed one. With no problems, true gives the
        // "nothing found" toast and false gives the "search failed" toast. A non-empty list opens
        // the selection dialog under the tag that onQuestionCollected later looks up.
        viewModel.questionLiveData.observe(this) {
            val problems = it.second?.problemList
            if (problems.isNullOrEmpty()) {
                ToastUtils.showToast(if (it.first) "未找到相关题目~" else "搜题失败，请稍后重试~")
            } else {
                val dialog = ExamErrSearchDialog()
                dialog.setErrorSearchData(problems)
                dialog.setListener(object : ExamErrSearchDialog.QuestionSelectListener {
                    override fun onSelect(question: ExamQuestionData?) {
                        confirmQuestion(question)
                    }
                })
                dialog.show(supportFragmentManager, "err_search")
            }
        }
        // Only the text in second is shown; null or empty text shows no toast.
        viewModel.message.observe(this) {
            if (!it.second.isNullOrEmpty()) ToastUtils.showToast(it.second)
        }
        // Subscribed with this activity as the key, which onReleaseResources unregisters.
        EventBus.subscribe(this, PickAnswerEvent::class.java) { viewModel.loadDocumentAsync(documentId) }
        viewModel.loadDocumentAsync(documentId)
    }

    /**
     * Does nothing until the view model holds a document.
     */
    private fun showImage() {
        val document = viewModel.document ?: return
        // The elvis applies to the else branch only. With showOrigin false and processFile null,
        // originFile is used. With showOrigin true, originFile is used even if it is null, and
        // then nothing is drawn.
        val file = if (showOrigin) document.originFile else document.processFile ?: document.originFile
        binding.originTab.isSelected = showOrigin
        binding.remohwTab.isSelected = !showOrigin
        // The modification time is added to the Uri so a rewritten file yields a different Uri;
        // ImageView skips a Uri equal to the one it already shows. A missing file leaves the
        // previous image in place.
        if (file != null && file.exists()) {
            binding.imageView.setImageURI(Uri.fromFile(file).buildUpon()
                .appendQueryParameter("modified", file.lastModified().toString()).build())
        }
    }

    /**
     * A load that ends with no document closes the screen after a toast.
     */
    private fun showDocument() {
        val document = viewModel.document
        if (document == null) {
            ToastUtils.showToast("错题不存在~")
            finish()
            return
        }
        binding.titleView.text = document.name
        showImage()
        showAnswers()
        // Without printMode the web view is hidden and a text search begins; this repeats on every
        // reload while printMode stays empty.
        if (document.printMode.isNullOrEmpty()) {
            binding.webView.visibility = View.GONE
            viewModel.searchByText(this)
        } else {
            binding.webView.visibility = View.VISIBLE
            binding.webView.setMoreHtml(document.printMode, document.archiveExt, document.encodingName)
        }
    }

    /**
     * A null or empty list hides the recycler view; the adapter still receives the null or the
     * copied list.
     */
    private fun showAnswers() {
        val files = viewModel.document?.getExtraFiles()
        answerAdapter?.replaceData(files?.toMutableList())
        binding.recyclerView.visibility = if (files.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Needs both a loaded document and a selected question, otherwise no dialog opens; the
     * document captured here is the one held when the question was picked.
     */
    private fun confirmQuestion(data: ExamQuestionData?) {
        val document = viewModel.document ?: return
        if (data == null) return
        val dialog = ExamUsualImageDialog()
        dialog.setShowTitle(false)
        dialog.setContentString("确定收录这道题目吗？")
        dialog.setConfirmString("确定")
        dialog.setCancelString("取消")
        dialog.setOnDialogCallback(SaveCallback(document, data, this))
        dialog.show(supportFragmentManager, "collect_question")
    }

    /**
     * Public so code outside the activity, such as the callback handed this activity, can complete
     * a collection. It finds the search dialog by the "err_search" tag it was shown with,
     * dismisses it even after state is saved, and reloads so showDocument runs again.
     */
    fun onQuestionCollected() {
        (supportFragmentManager.findFragmentByTag("err_search") as? ExamErrSearchDialog)?.dismissAllowingStateLoss()
        viewModel.loadDocumentAsync(documentId)
    }

    /**
     * Pairs with the subscribe in initViews so the bus keeps no reference after release.
     */
    override fun onReleaseResources() {
        EventBus.unregister(this)
    }
}
