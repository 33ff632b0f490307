/*
 * Base for the puzzle fragments: it holds the PuzzleListener callback and at most one loading
 * dialog at a time.
 */
package com.elravia.exampaper.module.detail.puzzle.fragment

import androidx.viewbinding.ViewBinding
import com.dordenia.common.app.KiiBaseFragment
import com.elravia.exampaper.module.detail.puzzle.PuzzleListener
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog

/**
 * Subclasses report from onBackPressedAction whether they consumed back; the activity only falls
 * back to the model fragment on false.
 */
abstract class ExamPuzzleBaseFragment<T : ViewBinding> : KiiBaseFragment<T>() {

    var mDetailControl: PuzzleListener? = null

    private var mLoadingDialog: ExamUsualLoadingDialog? = null

    abstract fun onBackPressedAction(): Boolean

    fun setDetailControl(control: PuzzleListener?) {
        mDetailControl = control
    }

    fun showLoadingDialog() {
        // Any earlier dialog is dismissed first so repeated calls never stack dialogs. The new one
        // goes on the child manager with no dim and cannot be closed by an outside tap.
        mLoadingDialog?.dismissAllowingStateLoss()
        mLoadingDialog = ExamUsualLoadingDialog().apply {
            setWindowDimAmount(0f)
            setCancelOutside(false)
            show(this@ExamPuzzleBaseFragment.childFragmentManager, "loading")
        }
    }

    fun dismissLoadingDialog() {
        mLoadingDialog?.dismissAllowingStateLoss()
        // Cleared so a second dismiss does nothing.
        mLoadingDialog = null
    }
}
