/*
 * Two-option toggle inflated from ExamViewCaptureTabViewBinding. The chosen side is kept in
 * selectedTab as TAB_LEFT or TAB_RIGHT and shown by setting isSelected on the two child views.
 * Debounced clicks change the selection and notify the listener only when the side actually
 * changes. setCurrentTab changes the selection from code without notifying. A separate VIP tag can
 * be shown or hidden.
 */
package com.elravia.exampaper.module.capture.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.elravia.exampaper.databinding.ExamViewCaptureTabViewBinding
import click.DebouncedClickListener

class CaptureTabSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
    ) : FrameLayout(context, attrs) {

    interface TabSelectListener {
        fun onTabSelected(index: Int)
    }

    /**
     * Passing this as the parent attaches the inflated layout directly inside the frame.
     */
    private val binding = ExamViewCaptureTabViewBinding.inflate(LayoutInflater.from(context), this)
    private var selectedTab = TAB_LEFT
    private var tabListener: TabSelectListener? = null

    init {
        // 默认选中左边
        updateSelection()

        binding.multiLeftView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // A click on the already selected side does nothing and fires no callback.
                if (selectedTab != TAB_LEFT) {
                    selectedTab = TAB_LEFT
                    updateSelection()
                    tabListener?.onTabSelected(selectedTab)
                }
            }
        })
        binding.multiRightView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (selectedTab != TAB_RIGHT) {
                    selectedTab = TAB_RIGHT
                    updateSelection()
                    tabListener?.onTabSelected(selectedTab)
                }
            }
        })
    }

    private fun updateSelection() {
        // Exactly one side is selected when selectedTab is 0 or 1; any other value leaves both
        // unselected.
        binding.multiLeftView.isSelected = selectedTab == TAB_LEFT
        binding.multiRightView.isSelected = selectedTab == TAB_RIGHT
    }

    // 设置选中 tab
    fun setCurrentTab(index: Int) {
        // Unlike a click, this does not call the listener.
        selectedTab = index
        updateSelection()
    }

    // 注册监听器
    fun setListener(listener: TabSelectListener?) {
        this.tabListener = listener
    }

    fun setVipTagShow(isShow: Boolean) {
        // GONE also frees the tag's space in the layout, unlike INVISIBLE.
        binding.multiVipTagView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    companion object {
        const val TAB_LEFT = 0
        const val TAB_RIGHT = 1
    }
}
