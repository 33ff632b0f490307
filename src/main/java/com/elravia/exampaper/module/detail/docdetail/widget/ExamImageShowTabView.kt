/*
 * Horizontal tab bar with three tabs that keeps one current ExamFilterType in curType and shows it
 * through each tab view's selected state. A debounced click on a tab whose type is not current
 * stores that type, refreshes the selected flags and then notifies the listener, so the tabs
 * already show the new value when onTypeSelected runs. setCurType takes the same refresh path
 * without notifying anyone.
 */
package com.elravia.exampaper.module.detail.docdetail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.elravia.exampaper.databinding.ExamViewImageShowTabBinding
import com.elravia.exampaper.module.basetool.constant.ExamFilterType
import click.DebouncedClickListener

/**
 * @package:        com.elravia.exampaper.module.detail.docdetail.widget
 *
 * @description:    图像展示类型选择Tab View
 *
 */
class ExamImageShowTabView @JvmOverloads
constructor(
        context: Context, attr: AttributeSet? = null,
) : LinearLayout(context, attr) {

    interface ImageShowTabListener {
        fun onTypeSelected(type: ExamFilterType)
    }

    private var listener: ImageShowTabListener? = null

    // Passing this as the parent attaches the inflated tab views directly to this LinearLayout.
    private val binding = ExamViewImageShowTabBinding.inflate(LayoutInflater.from(context), this)

    private var curType = ExamFilterType.PRINT_BLACK

    init {
        orientation = HORIZONTAL

        binding.imgShowTabOrigin.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // Clicking the tab that is already current does nothing, so onTypeSelected fires
                // only on an actual change.
                if (curType != ExamFilterType.ORIGIN_MODE) {
                    curType = ExamFilterType.ORIGIN_MODE
                    refreshTabs()
                    listener?.onTypeSelected(curType)
                }
            }
        })
        binding.imgShowTabPrint.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (curType != ExamFilterType.PRINT_BLACK) {
                    curType = ExamFilterType.PRINT_BLACK
                    refreshTabs()
                    listener?.onTypeSelected(curType)
                }
            }
        })
        binding.imgShowTabColor.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (curType != ExamFilterType.PRINT_COLOR) {
                    curType = ExamFilterType.PRINT_COLOR
                    refreshTabs()
                    listener?.onTypeSelected(curType)
                }
            }
        })
    }

    // Each flag compares curType with one constant, so for ORIGIN_MODE the origin tab is selected
    // and the print and color tabs are cleared.
    private fun refreshTabs() {
        binding.imgShowTabOrigin.isSelected = curType == ExamFilterType.ORIGIN_MODE
        binding.imgShowTabPrint.isSelected = curType == ExamFilterType.PRINT_BLACK
        binding.imgShowTabColor.isSelected = curType == ExamFilterType.PRINT_COLOR
    }

    // Updates the tabs but skips the listener, so setting the type from code triggers no
    // onTypeSelected callback.
    fun setCurType(type: ExamFilterType) {
        curType = type
        refreshTabs()
    }

    fun setListener(listener: ImageShowTabListener?) {
        this.listener = listener
    }

}
