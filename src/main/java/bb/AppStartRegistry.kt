/*
 * The first register() call hooks the process observer and initialises the account SDK; the
 * registered flag turns every later call into a no-op.
 */
package bb

import app.account2.AccountManager
import com.elravia.exampaper.start.ExamProcessManager

/**
 * 注册应用启动相关的监听（进程前后台）与账号初始化（进程创建时的那一步：未启动 ProcessLifecycleOwner 的宿主收不到进程创建）
 */
object AppStartRegistry {

    private var registered = false

    fun register() {
        if (registered) return
        registered = true
        ExamProcessManager.registerProcessObserver()
        AccountManager.initSdk()
    }
}
