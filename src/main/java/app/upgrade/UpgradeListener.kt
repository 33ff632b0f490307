/*
 * Callback with no arguments that signals the end of an upgrade check.
 */
package app.upgrade

/**
 * 升级检查结束（无更新、稍后提醒、下载失败或已开始安装）
 */
interface UpgradeListener {
    fun onUpgradeFinished()
}
