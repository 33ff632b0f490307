/*
 * Base for capture fragments that hold a capture view reference and track one loading dialog at a
 * time, while each subclass supplies its own back-press action.
 */
package com.elravia.exampaper.module.capture.fragment

import androidx.viewbinding.ViewBinding

import com.dordenia.common.app.KiiBaseFragment
import com.elravia.exampaper.module.capture.ExamCaptureView
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog

abstract class ExamCpBasicFragment<T : ViewBinding> : KiiBaseFragment<T>() {

    var mCaptureControl: ExamCaptureView? = null

    private var mLoadingDialog: ExamUsualLoadingDialog? = null

    fun setCaptureControl(captureControl: ExamCaptureView?) {
        this.mCaptureControl = captureControl
    }

    fun dismissLoadingDialog() {
        // dismissAllowingStateLoss avoids a throw after state is saved, and clearing the field
        // lets the next show start fresh.
        mLoadingDialog?.dismissAllowingStateLoss()
        mLoadingDialog = null
    }

    fun showLoadingDialog(cancelable: Boolean = true) {
        // A non-cancelable request keeps a dialog that is already active; every other call
        // dismisses the old dialog and replaces it.
        if (mLoadingDialog?.isDialogActive == true && !cancelable) {
            return
        }

        mLoadingDialog?.dismissAllowingStateLoss()
        mLoadingDialog = ExamUsualLoadingDialog().apply {
            // A zero dim amount leaves the background undimmed, and touches outside the dialog
            // never close it.
            setWindowDimAmount(0F)
        }.apply {
            setCancelOutside(false)
            show(this@ExamCpBasicFragment.childFragmentManager, "loading")
        }
    }

    abstract fun onBackPressedAction(): Boolean
}
