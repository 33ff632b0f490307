/*
 * Sync tasks call begin() (or its alias prepare()) when execute() starts and finish() (or
 * notifyComplete()) when it ends; these set the running flag and relay each event to the one
 * listener.
 */
package cloudsync

/**
 * 云同步任务基类：execute() 开始时调用 begin()/prepare()，结束时调用 finish()/notifyComplete()
 */
abstract class CloudSyncTask {

    private var running = false
    private var listener: SyncListener? = null

    fun isRunning(): Boolean = running

    abstract fun execute()

    fun setListener(listener: SyncListener?) {
        this.listener = listener
    }

    fun setSyncListener(listener: SyncListener?) = setListener(listener)

    protected fun begin() {
        running = true
        listener?.onSyncStarted()
    }

    protected fun prepare() = begin()

    protected fun finish(success: Boolean, message: String? = null) {
        // Only the first finish after a begin reaches the listener; a finish with no begin before
        // it is dropped.
        if (!running) return
        running = false
        // Both end callbacks fire in this order with the same values.
        listener?.onSyncFinished(success, message)
        listener?.onComplete(success, message)
    }

    protected fun notifyComplete(success: Boolean, message: String? = null) = finish(success, message)
}
