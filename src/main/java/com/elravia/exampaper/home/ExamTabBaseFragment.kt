package com.elravia.exampaper.home

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.dordenia.common.app.KiiBaseFragment

/**
 * 首页底部各 Tab 的 Fragment 基类
 */
abstract class ExamTabBaseFragment<VB : ViewBinding> : KiiBaseFragment<VB>() {

    var mHomeFragController: ExamTabFragControl? = null

    fun setTabFragControl(control: ExamTabFragControl?) {
        mHomeFragController = control
    }

    /** 切换到本 Tab 时带来的参数 */
    fun setChangeFragmentArgs(args: Bundle?) {
        if (args != null) {
            onHandleArguments(args)
        }
    }

    open fun onGuideMaskSkipAction(type: Int) {}

    open fun onGuideMaskClickAction(type: Int) {}
}
