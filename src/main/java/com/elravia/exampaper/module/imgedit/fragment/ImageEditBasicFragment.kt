/*
 * Base class for the image-edit fragments. It holds the parent control that subclasses call into,
 * and at most one loading dialog shown on the child fragment manager. Subclasses override the
 * title, back-press and tool-switch hooks. By default there is no title and back is not
 * intercepted.
 */
package com.elravia.exampaper.module.imgedit.fragment

import androidx.viewbinding.ViewBinding
import com.dordenia.common.app.KiiBaseFragment
import com.elravia.exampaper.module.imgedit.ImageEditListener
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog

abstract class ImageEditBasicFragment<T : ViewBinding> : KiiBaseFragment<T>() {

    private var mLoadingDialog : ExamUsualLoadingDialog? = null

    var mParentControl : ImageEditListener? = null

    fun setParentControl(listener: ImageEditListener?) {
        mParentControl = listener
    }

    fun showLoadingDialog() {
        // Any dialog still showing is dismissed first, so a second show never stacks two dialogs.
        // Dismissing with state loss allowed also works after the state has been saved.
        mLoadingDialog?.dismissAllowingStateLoss()
        mLoadingDialog = ExamUsualLoadingDialog().apply { setWindowDimAmount(0F) }
        mLoadingDialog?.setCancelOutside(false)
        mLoadingDialog?.show(childFragmentManager, "loading")
    }

    fun dismissLoadingDialog() {
        mLoadingDialog?.dismissAllowingStateLoss()
        // Cleared so that a later dismiss does not act on the old instance.
        mLoadingDialog = null
    }

    open fun getFragmentShowTitle() : String? { return null }

    /** 此Fragment处理返回键事件，true表示拦截此事件，否则不拦截 */
    open fun onBackPressedAction(): Boolean { return false }
    /** 此Fragment处理切换工具按钮事件 */
    open fun onTitleReplaceToolAction() {}

}
