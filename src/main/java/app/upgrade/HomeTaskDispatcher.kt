/*
 * Runs the home screen's start tasks through a callback: first refreshFunctionState, then
 * showHomeGuideIfNeeded. A lifecycle observer triggers the run on resume while auto mode is on and
 * no run has happened yet. The same observer drops the callback on destroy.
 */
package app.upgrade

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * 首页启动任务：先刷新功能状态，再走引导/启动弹窗。
 * autoDispatch 为 true 时在页面第一次 onResume 时自动执行，否则由页面调用 dispatch()
 */
class HomeTaskDispatcher(private val activity: FragmentActivity) {

    private var autoDispatch = true
    private var callback: HomeTaskCallback? = null
    private var dispatched = false

    init {
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && autoDispatch && !dispatched) {
                dispatch()
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                callback = null
            }
        })
    }

    fun setAutoDispatch(auto: Boolean) {
        autoDispatch = auto
    }

    fun setCallback(callback: HomeTaskCallback?) {
        this.callback = callback
    }

    fun dispatch() {
        if (activity.isFinishing) return
        // The flag is set before the callback check, so the automatic run happens at most once,
        // even when no callback has been set yet.
        dispatched = true
        val cb = callback ?: return
        cb.refreshFunctionState()
        cb.showHomeGuideIfNeeded()
    }
}
