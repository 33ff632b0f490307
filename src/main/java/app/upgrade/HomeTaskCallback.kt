package app.upgrade

/**
 * 首页启动任务链的回调
 */
interface HomeTaskCallback {
    /** 刷新功能可用状态 */
    fun refreshFunctionState()

    /** 需要时展示首页引导，否则进入启动弹窗流程 */
    fun showHomeGuideIfNeeded()
}
