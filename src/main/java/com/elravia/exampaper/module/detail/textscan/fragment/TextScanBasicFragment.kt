/*
 * Base for text-scan detail fragments: holds a TextScanListener set from outside, makes each
 * subclass handle back presses, and tracks one loading dialog at a time, shown through the child
 * fragment manager.
 */
package com.elravia.exampaper.module.detail.textscan.fragment

import androidx.viewbinding.ViewBinding
import com.dordenia.common.app.KiiBaseFragment
import com.elravia.exampaper.module.detail.textscan.TextScanListener
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog

abstract class TextScanBasicFragment<T:ViewBinding> : KiiBaseFragment<T>() {

    var mDetailControl: TextScanListener? = null

    fun setDetailControl(listener: TextScanListener?) {
        mDetailControl = listener
    }

    abstract fun onBackPressedAction(): Boolean

    private var mLoadingDialog: ExamUsualLoadingDialog? = null

    fun showLoadingDialog(desc: String? = null) {
        // Dismissing any current dialog first keeps repeated calls from stacking a second dialog.
        mLoadingDialog?.dismissAllowingStateLoss()
        mLoadingDialog = ExamUsualLoadingDialog().apply {
            setShowDesc(desc)
            setWindowDimAmount(0f)
            setCancelOutside(false)
            show(this@TextScanBasicFragment.childFragmentManager, "loading")
        }
    }

    fun dismissLoadingDialog() {
        mLoadingDialog?.dismissAllowingStateLoss()
        // Clearing the reference makes a later dismiss call do nothing.
        mLoadingDialog = null
    }
}
