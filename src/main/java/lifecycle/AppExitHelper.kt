/*
 * Finishes every tracked page first, then kills the process, with exitProcess(0) as a second step.
 */
package lifecycle

import android.os.Process
import kotlin.system.exitProcess

/**
 * 退出应用：关闭所有页面并结束进程
 */
object AppExitHelper {

    fun exitApp() {
        ActivityStackManager.finishAll()
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }
}
