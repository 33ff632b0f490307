/*
 * Base for the document detail fragments. It gives each one a DocDetailListener slot, a back-press
 * hook that subclasses must implement, and a single tracked loading dialog shown through the child
 * fragment manager.
 */
package com.elravia.exampaper.module.detail.docdetail.fragment

import androidx.viewbinding.ViewBinding
import com.dordenia.common.app.KiiBaseFragment
import com.elravia.exampaper.module.detail.docdetail.DocDetailListener
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog

abstract class ExamDetailBaseFragment<T : ViewBinding>: KiiBaseFragment<T>(){

    var mDetailControl: DocDetailListener? = null

    private var mLoadingDialog:ExamUsualLoadingDialog? = null

    abstract fun onBackPressedAction():Boolean

    fun setDetailControl(control: DocDetailListener?) {
        mDetailControl = control
    }

    fun showLoadingDialog() {
        // Any earlier dialog is dismissed first, so only the newest one is tracked and dismissed
        // later.
        mLoadingDialog?.dismissAllowingStateLoss()

        mLoadingDialog = ExamUsualLoadingDialog()
        mLoadingDialog?.setWindowDimAmount(0f)
        mLoadingDialog?.setCancelOutside(false)

        mLoadingDialog?.show(childFragmentManager,"loading")
    }

    fun dismissLoadingDialog() {
        mLoadingDialog?.dismissAllowingStateLoss()
        // Clearing the field makes repeated dismiss calls do nothing.
        mLoadingDialog = null
    }
}
