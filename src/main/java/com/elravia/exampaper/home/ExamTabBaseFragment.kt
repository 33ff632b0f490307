/*
 * Base for the home tab fragments. It holds the controller set by the host, forwards switch-time
 * arguments to onHandleArguments, and owns at most one loading dialog at a time. The guide mask
 * callbacks have empty defaults.
 */
package com.elravia.exampaper.home

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.dordenia.common.app.KiiBaseFragment
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog

/**
 * 首页底部各 Tab 的 Fragment 基类
 */
abstract class ExamTabBaseFragment<VB : ViewBinding> : KiiBaseFragment<VB>() {

    var mHomeFragController: ExamTabFragControl? = null
    private var mLoadingDialog: ExamUsualLoadingDialog? = null

    fun setTabFragControl(control: ExamTabFragControl?) {
        mHomeFragController = control
    }

    /** 切换到本 Tab 时带来的参数 */
    fun setChangeFragmentArgs(args: Bundle?) {
        // A null bundle is ignored, so onHandleArguments only ever receives real arguments.
        if (args != null) {
            onHandleArguments(args)
        }
    }

    fun showLoadingDialog() {
        // A dialog that is still showing is dismissed first, so repeated calls never stack
        // dialogs; the new one cannot be closed by tapping outside.
        mLoadingDialog?.dismissAllowingStateLoss()
        mLoadingDialog = ExamUsualLoadingDialog().apply { setCancelOutside(false) }
        mLoadingDialog?.show(childFragmentManager, "loading")
    }

    fun dismissLoadingDialog() {
        mLoadingDialog?.dismissAllowingStateLoss()
        mLoadingDialog = null
    }

    open fun onGuideMaskSkipAction(type: Int) {}

    open fun onGuideMaskClickAction(type: Int) {}
}
