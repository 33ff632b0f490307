/*
 * Base for guide-step fragments: it holds the ParentControl that subclasses notify when the guide
 * ends, and it tracks at most one loading dialog.
 */
package com.elravia.exampaper.home.guide.fragment

import androidx.viewbinding.ViewBinding
import com.dordenia.common.app.KiiBaseFragment
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog
import control.ParentControl

abstract class HGuideBaseFragment<T : ViewBinding> : KiiBaseFragment<T>() {

    var mParentControl: ParentControl? = null
    private var mLoadingDialog: ExamUsualLoadingDialog? = null

    public fun setParentControl(parentControl: ParentControl?) {
        mParentControl = parentControl

    }

    public fun showLoadingDialog() {
        // Any shown dialog is dismissed first so only one is tracked; the new one has no dimming
        // and is not closed by tapping outside.
        mLoadingDialog?.dismissAllowingStateLoss()

        mLoadingDialog = ExamUsualLoadingDialog()
        mLoadingDialog?.setWindowDimAmount(0f)
        mLoadingDialog?.setCancelOutside(false)
        mLoadingDialog?.show(childFragmentManager, "loading")
    }

    public fun dismissLoadingDialog() {
        mLoadingDialog?.dismissAllowingStateLoss()
        mLoadingDialog = null
    }

}
