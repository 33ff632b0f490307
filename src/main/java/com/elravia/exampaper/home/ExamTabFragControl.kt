package com.elravia.exampaper.home

import android.os.Bundle
import com.elravia.exampaper.home.guide.widget.ExamGuideHomeMaskView
import com.elravia.exampaper.home.tablet.ExamHomeTabTypes

/**
 * 首页各 Tab 页面向宿主页面发出的操作
 */
interface ExamTabFragControl {
    /** 切换到指定 Tab */
    fun switchToTab(type: ExamHomeTabTypes, bundle: Bundle? = null)

    /** 点击功能：校验后打开对应功能 */
    fun selectTab(function: Int?, from: ExamHomeTabTypes)

    /** 重新走首页启动弹窗流程 */
    fun refreshHome()

    /** 显示首页引导遮罩 */
    fun showGuideMask(param: ExamGuideHomeMaskView.GuideMaskParam?)

    /** 关闭首页引导遮罩 */
    fun dismissGuide()
}
