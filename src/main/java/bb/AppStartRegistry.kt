package bb

import com.elravia.exampaper.start.ExamProcessManager

/**
 * 注册应用启动相关的监听（进程前后台）
 */
object AppStartRegistry {

    private var registered = false

    fun register() {
        if (registered) return
        registered = true
        ExamProcessManager.registerProcessObserver()
    }
}
