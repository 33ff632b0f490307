/*
 * Draws the tablet home tab bar, tracks which of the home, file, tool and mine tabs is selected,
 * and reports taps to one OnTabSelectListener. Every tab click goes through selectTab, which
 * compares the tab with currentTab to choose between a selected callback and a reselected
 * callback. It then refreshes the selected state of all four tab views from currentTab.
 * setCurrentHomeTab changes the selection from code without notifying the listener. The camera tab
 * stays outside this state.
 */
package com.elravia.exampaper.home.tablet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.elravia.exampaper.databinding.ExamViewHomeTabletViewBinding
import click.DebouncedClickListener

class ExamHomeTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ExamViewHomeTabletViewBinding =
        ExamViewHomeTabletViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Only one listener is kept, and setting another replaces it.
     */
    private var listener: TabLayoutController.OnTabSelectListener? = null

    /**
     * Starts at home, but no tab view is marked selected until updateSelection first runs, after a
     * click or a call to setCurrentHomeTab.
     */
    private var currentTab: ExamHomeTabTypes = ExamHomeTabTypes.TAB_TYPE_HOME

    init {
        binding.homeTabHomeView.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View?) {
                selectTab(ExamHomeTabTypes.TAB_TYPE_HOME)
            }
        })
        binding.homeTabFileView.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View?) {
                selectTab(ExamHomeTabTypes.TAB_TYPE_FILE)
            }
        })
        binding.homeTabToolView.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View?) {
                selectTab(ExamHomeTabTypes.TAB_TYPE_TOOL)
            }
        })
        binding.homeTabMineView.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View?) {
                selectTab(ExamHomeTabTypes.TAB_TYPE_MINE)
            }
        })
        // The camera tab only notifies the listener and never becomes the selected tab
        binding.homeTabCameraView.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View?) {
                listener?.onCameraTabClicked(ExamHomeTabTypes.TAB_TYPE_CAMERA)
            }
        })
    }

    fun setOnSelectListener(listener: TabLayoutController.OnTabSelectListener?) {
        this.listener = listener
    }

    private fun selectTab(tab: ExamHomeTabTypes) {
        // Example: with file current, tapping tool sends onTabSelected(tool). Tapping file again
        // sends onTabReselected(file), and currentTab stays file.
        if (currentTab != tab) {
            currentTab = tab
            // The listener runs before updateSelection, so the tab highlight moves only after the
            // callback returns.
            listener?.onTabSelected(tab)
        } else {
            listener?.onTabReselected(currentTab)
        }
        updateSelection()
    }

    private fun updateSelection() {
        // Exactly one of the four views ends up selected, because currentTab can only hold one of
        // these four tabs.
        binding.homeTabHomeView.isSelected = currentTab == ExamHomeTabTypes.TAB_TYPE_HOME
        binding.homeTabFileView.isSelected = currentTab == ExamHomeTabTypes.TAB_TYPE_FILE
        binding.homeTabToolView.isSelected = currentTab == ExamHomeTabTypes.TAB_TYPE_TOOL
        binding.homeTabMineView.isSelected = currentTab == ExamHomeTabTypes.TAB_TYPE_MINE
    }

    fun setCurrentHomeTab(tab: ExamHomeTabTypes) {
        // Ignoring camera keeps currentTab on one of the four tabs that have a view to highlight.
        if (tab == ExamHomeTabTypes.TAB_TYPE_CAMERA) return
        currentTab = tab
        updateSelection()
    }
}
