/*
 * Finds questions similar to one saved wrong question and lets the user add chosen ones to the
 * wrong-question book. The path runs from loadDocumentById to documentLoaded, which calls search.
 * similarResultLiveData then fills the adapter or shows the empty view, and saveSelected reports
 * back through submitted. Four panels (loading, empty, content and saved) are switched by these
 * steps, and search resets them all before each request.
 */
package com.elravia.exampaper.module.detail.errorclct

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import click.clickOf
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamActivityErrorSimilarBinding
import com.elravia.exampaper.home.module.file.ExamFileCategoryActivity
import com.elravia.exampaper.module.detail.errorclct.adapter.ExamErrorSimilarAdapter
import com.elravia.exampaper.module.detail.errorclct.vmodel.ExamErrorSimilarViewModel

/**
 * 错题的相似题：按错题搜出相似题，选中后加入错题本
 */
class ExamErrorSimilarActivity : KiiBaseActivity<ExamActivityErrorSimilarBinding>() {

    companion object {
        private const val DOCUMENT_ID_KEY = "document_id"

        fun start(context: Context?, did: String?) {
            if (context == null || did.isNullOrEmpty()) return
            val bundle = Bundle()
            bundle.putString(DOCUMENT_ID_KEY, did)
            AppUtils.startActivityWithExtras(context, ExamErrorSimilarActivity::class.java, bundle)
        }
    }

    private val viewModel by viewModels<ExamErrorSimilarViewModel>()
    private var documentId: String? = null
    /**
     * Assigned at the top of initViews, before any observer or click listener can use it.
     */
    private lateinit var adapter: ExamErrorSimilarAdapter

    override fun createBinding(inflater: LayoutInflater) = ExamActivityErrorSimilarBinding.inflate(inflater)

    override fun isImmersive(): Boolean = true

    override fun getStatusBarView(): View = binding.errorSimilarStatusBar

    override fun onArgumentsReceived(args: Bundle?) {
        documentId = args?.getString(DOCUMENT_ID_KEY)
    }

    override fun initViews() {
        adapter = ExamErrorSimilarAdapter(this)
        // Selection is on from the start. Every change reports the count and whether all rows are
        // selected; these drive the select-all label and enable the add button only when the count
        // is above zero.
        adapter.selectionMode = true
        adapter.listener = object : ExamErrorSimilarAdapter.SelectionListener {
            override fun onSelectionChanged(count: Int, isAllSelected: Boolean) {
                binding.errorSimilarSelectAll.text = if (isAllSelected) "取消全选" else "全选"
                binding.errorSimilarAddtoError.isEnabled = count > 0
            }
        }
        binding.errorSimilarRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.errorSimilarRecyclerView.adapter = adapter

        binding.errorSimilarTitleBack.setOnClickListener(clickOf { finish() })
        // Continue, confirm and back all simply close the screen.
        binding.errorSimilarContinueView.setOnClickListener(clickOf { finish() })
        binding.errorSimilarConfirmBtn.setOnClickListener(clickOf { finish() })
        binding.errorSimilarSeeerrView.setOnClickListener(clickOf {
            // The subject comes from the view model's loaded document; the list opens with type
            // 21.
            ExamFileCategoryActivity.start(this, 21, viewModel.getSubjectType())
            finish()
        })
        binding.errorSimilarSelectAll.setOnClickListener(clickOf {
            if (adapter.isAllSelected()) adapter.clearSelection() else adapter.selectAll()
        })
        // An empty selection shows a toast instead of sending a request; the adapter itself is
        // passed so the view model can read the selection.
        binding.errorSimilarAddtoError.setOnClickListener(clickOf {
            if (adapter.selectedPositions.isEmpty()) {
                ToastUtils.showToast("请先选择题目~")
            } else {
                viewModel.saveSelected(adapter)
            }
        })
        // Retry runs the same search, which resets the panels first.
        binding.errorSimilarEmptyView.setRetryButtonListener { search() }

        // Every documentLoaded emission starts a search, whatever its value.
        viewModel.documentLoaded.observe(this) { search() }
        // Loading is hidden in both branches. With no problems, first picks the text: true for "no
        // similar questions", false for a failed search.
        viewModel.similarResultLiveData.observe(this) {
            binding.errorSimilarLoadingView.visibility = View.GONE
            val problems = it.second?.problemList
            if (problems.isNullOrEmpty()) {
                binding.errorSimilarEmptyView.setEmptyDesc(if (it.first) "没有找到相似题~" else "搜索失败，请重试~")
                binding.errorSimilarEmptyView.visibility = View.VISIBLE
            } else {
                adapter.replaceData(problems.toMutableList())
                binding.errorSimilarContentView.visibility = View.VISIBLE
            }
        }
        // true swaps the content for the saved view; false only shows a toast and leaves the list
        // and selection in place for another try.
        viewModel.submitted.observe(this) {
            if (it) {
                binding.errorSimilarContentView.visibility = View.GONE
                binding.errorSimilarSavedView.visibility = View.VISIBLE
            } else {
                ToastUtils.showToast("加入错题本失败~")
            }
        }
        viewModel.loadDocumentById(documentId)
    }

    /**
     * Hides every result panel and shows loading; the result observer hides loading again.
     */
    private fun search() {
        binding.errorSimilarEmptyView.visibility = View.GONE
        binding.errorSimilarContentView.visibility = View.GONE
        binding.errorSimilarSavedView.visibility = View.GONE
        binding.errorSimilarLoadingView.visibility = View.VISIBLE
        viewModel.searchSimilarByImage(this)
    }
}
