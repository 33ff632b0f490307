/*
 * Lets the user choose horizontal or vertical joining, then starts the export through the view
 * model shared with the activity. Confirm shows the loading dialog and calls startExport with the
 * chosen sortType. When resultFile emits, this fragment dismisses the dialog and has the activity
 * switch to the result fragment.
 */
package com.elravia.exampaper.module.detail.puzzle.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.elravia.exampaper.databinding.ExamFragmentPuzzleModelBinding
import com.elravia.exampaper.module.detail.puzzle.vmodel.ExamPuzzleDetailViewModel
import click.DebouncedClickListener

/**
 * 拼图模板：横向拼接（sortType 0）或纵向拼接（sortType 1），确定后生成长图
 */
class ExamPuzzleModelFragment : ExamPuzzleBaseFragment<ExamFragmentPuzzleModelBinding>() {

    /**
     * activityViewModels returns the same instance the activity filled in onArgumentsReceived.
     */
    private val mViewModel: ExamPuzzleDetailViewModel by activityViewModels()

    /**
     * Kept in the fragment rather than the view, so the choice survives a rebuilt view and is
     * reapplied by the last line of onViewInitialized.
     */
    private var mSortType = 0

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): ExamFragmentPuzzleModelBinding {
        return ExamFragmentPuzzleModelBinding.inflate(inflater, container, attachToRoot)
    }

    override fun provideStatusBarView(): View? {
        return binding.puzzleModelStatusBar
    }

    override fun isStatusBarDarkMode(): Boolean {
        return true
    }

    /**
     * Always consumes back by closing the whole puzzle screen through onFinish.
     */
    override fun onBackPressedAction(): Boolean {
        mDetailControl?.onFinish()
        return true
    }

    override fun onViewInitialized(view: View) {
        binding.puzzleModelTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                onBackPressedAction()
            }
        })
        binding.puzzleModelHTypeView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                selectSortType(0)
            }
        })
        binding.puzzleModelVTypeView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                selectSortType(1)
            }
        })
        binding.puzzleModelConfirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                showLoadingDialog()
                mViewModel.startExport(mSortType)
            }
        })
        // The handlePuzzleFragment check lets only the fragment currently shown dismiss its dialog
        // and switch screens, so an emission while this fragment is not current does nothing.
        mViewModel.resultFile.observe(this) {
            if (mDetailControl?.handlePuzzleFragment(this) == true) {
                dismissLoadingDialog()
                mDetailControl?.showPuzzle()
            }
        }
        selectSortType(mSortType)
    }

    /**
     * Exactly one view is selected for 0 or 1; any other value selects neither.
     */
    private fun selectSortType(sortType: Int) {
        mSortType = sortType
        binding.puzzleModelHTypeView.isSelected = sortType == 0
        binding.puzzleModelVTypeView.isSelected = sortType == 1
    }
}
