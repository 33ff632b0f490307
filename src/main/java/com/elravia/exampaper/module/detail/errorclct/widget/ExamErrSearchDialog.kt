/*
 * Full-width dialog that slides up from the bottom and lists question search results. The list
 * must be passed in through setErrorSearchData before the view is initialised, because the adapter
 * reads it only once in onInitializeView. The close button dismisses the dialog. The add button
 * hands the first result to the QuestionSelectListener.
 */
package com.elravia.exampaper.module.detail.errorclct.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamDialogErrSearchBinding
import com.elravia.exampaper.module.detail.errorclct.adapter.ExamErrSearchAdapter
import com.elravia.exampaper.module.remote.objects.ExamQuestionData
import click.DebouncedClickListener

/**
 * 错题收集详情中，从底部弹出的搜索结果对话框
 */
class ExamErrSearchDialog : KiiBaseDialog<ExamDialogErrSearchBinding>() {
    /**
     * Read once when the view is created; setting it later does not update the adapter already
     * shown.
     */
    private var mErrorSearchData: List<ExamQuestionData>? = null
    private var mErrorSearchAdapter: ExamErrSearchAdapter? = null

    override fun onInitializeView(savedInstanceState: Bundle?) {
        mErrorSearchAdapter = ExamErrSearchAdapter(requireContext())
        binding.recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.recyclerView.setAdapter(mErrorSearchAdapter)
        // A null list is passed on as null; replaceData decides how to show it.
        mErrorSearchAdapter?.replaceData(mErrorSearchData?.toMutableList())

        binding.closeView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                dismissAllowingStateLoss()
            }
        })
        // Only the first result is sent, which is null for a null or empty list. The dialog stays
        // open after the callback.
        binding.addView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                mListener?.onSelect(mErrorSearchData?.firstOrNull())
            }
        })
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachSelf: Boolean
    ): ExamDialogErrSearchBinding = ExamDialogErrSearchBinding.inflate(inflater, container, attachSelf)

    override fun getDialogWidth(): Int {
        return ScreenUtils.getWindowWidth()
    }

    override fun getWindowAnimation(): Int {
        return R.style.XSBottomDialogAnimation
    }

    override fun getDialogStyle(): Int {
        return R.style.Theme_XSBottomDialog
    }

    override fun getWindowGravity(): Int {
        return Gravity.BOTTOM
    }

    /**
     * Must be called before the dialog's view is initialised for the data to appear.
     */
    fun setErrorSearchData(errorSearchData: List<ExamQuestionData>?) {
        mErrorSearchData = errorSearchData
    }

    interface QuestionSelectListener {
        fun onSelect(question: ExamQuestionData?)
    }

    private var mListener: QuestionSelectListener? = null

    fun setListener(listener: QuestionSelectListener?) {
        mListener = listener
    }
}
