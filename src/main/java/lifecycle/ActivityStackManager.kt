/*
 * Tracks live activities in creation order as a stack of weak references, filled and emptied by
 * ActivityLifecycleLogger once register has been called. The last entry counts as the top;
 * lookups, finishing by instance or class, and unwinding to a given class all scan this stack.
 * Weak references let destroyed activities be collected even if an entry lingers; cleared entries
 * are skipped by scans and only removed by finishActivitiesAbove. Errors in the stack operations
 * wrapped in runCatching are swallowed.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import app.log.AppLogger
import java.lang.ref.WeakReference
import java.util.Stack

object ActivityStackManager {

    private val lifecycleCallbacks = ActivityLifecycleLogger()

    private val activityStack = Stack<WeakReference<Activity>>()

    @JvmStatic
    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    @JvmStatic
    fun pushActivity(activity: Activity?) {
        activity ?: return
        runCatching {
            activityStack.add(WeakReference(activity))
        }
    }

    @JvmStatic
    fun removeActivity(activity: Activity?) {
        activity ?: return
        // Removes only the first matching entry; the break matters because removeAt shifts later
        // items while the loop bound stays at the old size.
        runCatching {
            if (activityStack.isEmpty()) {
                return@runCatching
            }

            val size = activityStack.size
            for (i in 0 until size) {
                val item: Activity? = activityStack[i].get()
                if (item != null && item == activity) {
                    activityStack.removeAt(i)
                    break
                }
            }
        }
    }

    @JvmStatic
    @Synchronized
    fun finishAll() {
        runCatching {
            // Walks from top to bottom so newer activities are finished first; the stack is
            // cleared afterwards even if a finish threw.
            var i = activityStack.size - 1
            while (i >= 0) {
                val item = activityStack.getOrNull(i)
                item?.let {
                    it.get()?.finish()
                }
                i -= 1
            }
        }
        activityStack.clear()
    }

    @JvmStatic
    @Synchronized
    fun finishByClass(clazz: Class<out Activity?>?) {
        clazz ?: return
        runCatching {
            if (activityStack.isEmpty()) {
                return@runCatching
            }

            val size = activityStack.size
            // Only the oldest instance of the class is removed and finished.
            for (i in 0 until size) {
                val activity: Activity? = activityStack[i].get()
                if (activity != null && activity.javaClass == clazz) {
                    activityStack.removeAt(i)
                    activity.finish()
                    break
                }
            }
        }
    }

    @JvmStatic
    @Synchronized
    fun removeAndFinish(activity: Activity?) {
        activity ?: return
        runCatching {
            if (activityStack.isEmpty()) {
                return@runCatching
            }

            val size = activityStack.size
            for (i in 0 until size) {
                val item: Activity? = activityStack[i].get()
                if (item != null && item == activity) {
                    activityStack.removeAt(i)
                    item.finish()
                    break
                }
            }
        }
    }

    @JvmStatic
    @Synchronized
    fun finishTopActivity() {
        runCatching {
            // The entry is not removed here; it leaves the stack when onActivityDestroyed calls
            // removeActivity.
            val activityWeakRef = activityStack.lastOrNull()
            val activity = activityWeakRef?.get()
            AppLogger.errorTagged("ActivityStackManager", activity.toString())
            activity?.finish()
        }
    }

    @JvmStatic
    fun getTopActivity(): Activity? {
        if (activityStack.isEmpty()) {
            return null
        }
        // Can return null when the top reference has already been cleared.
        return activityStack.lastElement().get()
    }

    @JvmStatic
    fun hasActivity(clazz: Class<out Activity>? = null): Boolean {
        if (clazz == null || activityStack.isEmpty()) {
            return false
        }

        val size = activityStack.size
        for (i in 0 until size) {
            val weakRef: WeakReference<Activity>? = activityStack[i]
            val activity: Activity? = weakRef?.get()
            if (activity != null && activity.javaClass == clazz) {
                return true
            }
        }
        return false
    }

    // Finishes activities from the top of the stack until one of the given class is on top.
    @JvmStatic
    fun finishActivitiesAbove(clazz: Class<out Activity>? = null) {
        if (clazz == null) {
            finishTopActivity()
            return
        }

        // Each pass either pops a cleared reference, finishes and removes the top activity, or
        // stops, so the loop ends. For [Main, Detail, Edit] with Main, Edit and then Detail are
        // finished and Main stays on top; if no Main exists, the whole stack is finished.
        do {
            val peekRef = activityStack.lastOrNull()
            if (peekRef == null) {
                break
            }

            val peek: Activity? = peekRef.get()

            if (peek == null) {
                activityStack.remove(peekRef)
            } else if (peek.javaClass != clazz) {
                removeAndFinish(peek)
            } else {
                break
            }
        } while (true)
    }

}
