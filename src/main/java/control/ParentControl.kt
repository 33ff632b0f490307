/*
 * Single-method callback; the host implements it to react when a guide step reports completion.
 */
package control

/**
 * 首页引导各步骤页面通知宿主页面：引导结束
 */
interface ParentControl {
    fun onGuideFinished()
}
