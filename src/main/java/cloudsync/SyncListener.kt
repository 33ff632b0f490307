/*
 * Every callback has an empty default body, so implementers override only what they need.
 */
package cloudsync

/**
 * 云同步任务的开始/结束回调
 */
interface SyncListener {
    fun onSyncStarted() {}

    fun onSyncFinished(success: Boolean, message: String?) {}

    fun onComplete(success: Boolean, message: String?) {}
}
