package bb

/**
 * 应用从后台回到前台时的回调（由 ExamProcessManager 分发）
 */
interface AppStartCallback {
    fun onAppForeground()
}
