/*
 * Bottom-sheet dialog that lists translation languages from ExamTranslateManager and lets the user
 * pick one. Call the setters before the view is initialized, because onInitializeView reads
 * mIncludeAuto for the title and builds the list once from options(). Tapping a row only records
 * it in mSelected and redraws the list; the highlight comes from comparing language codes with
 * mSelected. The callback fires only on confirm, with whatever is selected at that moment. That
 * may still be the preset value, or null, if nothing was tapped.
 */
package com.elravia.exampaper.module.basetool.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import click.DebouncedClickListener
import com.dordenia.common.app.KiiBaseDialog
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamDialogLanSelectBinding
import com.elravia.exampaper.module.basetool.objects.ExamLanguageData
import com.elravia.exampaper.module.basetool.widget.adapter.ExamLanSelectAdapter
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import exam.support.ExamTranslateManager

/**
 * 翻译语言选择弹窗：源语言可选"自动检测"；确认后把选中的语言交给回调
 */
class ExamLanSelectDialog : KiiBaseDialog<ExamDialogLanSelectBinding>() {

    interface LanguageSelectCallback {
        fun onLanguageSelected(data: ExamLanguageData?)
    }

    // 拍照识别能读出的源语言
    private val ocrCodes = setOf("zh", "en", "ja", "ko", "fr", "de", "es", "ru", "pt", "it")

    private var mIncludeAuto = false
    private var mIsImgDetect = false
    private var mSelected: ExamLanguageData? = null
    private var mCallback: LanguageSelectCallback? = null

    fun setIncludeAuto(includeAuto: Boolean) {
        mIncludeAuto = includeAuto
    }

    fun setIsImgDetect(imgDetect: Boolean) {
        mIsImgDetect = imgDetect
    }

    fun setCurrentSelect(data: ExamLanguageData?) {
        mSelected = data
    }

    fun setCallback(callback: LanguageSelectCallback?) {
        mCallback = callback
    }

    /**
     * With the auto option, the list is the auto-detect entry followed by the languages, filtered
     * to ocrCodes when an image is being recognized. For example, a language with code "zh" stays,
     * and one whose code is outside the set is dropped. Without the auto option, the full list is
     * returned and mIsImgDetect is ignored.
     */
    private fun options(): MutableList<ExamLanguageData> {
        val list = ArrayList<ExamLanguageData>()
        if (mIncludeAuto) {
            list.add(ExamTranslateManager.autoLanguage)
            list.addAll(ExamTranslateManager.languages.filter { !mIsImgDetect || it.code in ocrCodes })
        } else {
            list.addAll(ExamTranslateManager.languages)
        }
        return list
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): ExamDialogLanSelectBinding = ExamDialogLanSelectBinding.inflate(inflater, container, attachToRoot)

    override fun getWindowGravity(): Int = Gravity.BOTTOM

    override fun getDialogStyle(): Int = R.style.Theme_XSBottomDialog

    override fun getWindowAnimation(): Int = R.style.XSBottomDialogAnimation

    override fun onInitializeView(savedInstanceState: Bundle?) {
        binding.titleView.text = if (mIncludeAuto) "源语言" else "目标语言"
        val adapter = ExamLanSelectAdapter(requireContext())
        adapter.itemFilter = object : ExamLanSelectAdapter.ItemSelectionFilter {
            // Selection is matched by code rather than object identity, so a preset passed in from
            // outside still highlights its row.
            override fun isSelected(data: ExamLanguageData?): Boolean = data != null && data.code == mSelected?.code
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // A null item leaves the previous selection unchanged.
                mSelected = adapter.getItem(position) ?: return
                adapter.notifyDataSetChanged()
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        adapter.replaceData(options())

        binding.cancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
        binding.confirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                mCallback?.onLanguageSelected(mSelected)
                dismissAllowingStateLoss()
            }
        })
    }
}
