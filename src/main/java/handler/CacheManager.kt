/*
 * Reaches the framework QueuedWork class by reflection and empties its static sFinishers
 * collection.
 */
package handler

/**
 * 清空QueuedWork中等待的SharedPreferences写入任务，避免页面/服务切换时等待写盘造成ANR
 */
internal object CacheManager {

    fun clearAll() {
        // Any reflection failure is swallowed, and clearAll then does nothing.
        runCatching {
            val queuedWork = Class.forName("android.app.QueuedWork")
            val finishers = queuedWork.getDeclaredField("sFinishers")
            finishers.isAccessible = true
            (finishers.get(null) as? MutableCollection<*>)?.clear()
        }
    }
}
