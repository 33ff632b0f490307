/*
 * Logs every activity lifecycle callback under the activity's localClassName and keeps
 * ActivityStackManager's stack in step: each created activity is pushed and each destroyed one
 * removed. ActivityStackManager creates one instance and registers it with the Application.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.log.AppLogger

class ActivityLifecycleLogger : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Pushing on create rather than on resume keeps the stack in creation order, so the last
        // entry is the newest activity.
        ActivityStackManager.pushActivity(activity)
        AppLogger.logActivityLifecycle(activity.localClassName, "onActivityCreated")
    }

    override fun onActivityStarted(activity: Activity) {
        AppLogger.logActivityLifecycle(activity.localClassName, "onActivityStarted")
    }

    override fun onActivityResumed(activity: Activity) {
        AppLogger.logActivityLifecycle(activity.localClassName, "onActivityResumed")
    }

    override fun onActivityPaused(activity: Activity) {
        AppLogger.logActivityLifecycle(activity.localClassName, "onActivityPaused")
    }

    override fun onActivityStopped(activity: Activity) {
        AppLogger.logActivityLifecycle(activity.localClassName, "onActivityStopped")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        AppLogger.logActivityLifecycle(activity.localClassName, "onActivitySaveInstanceState")
    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityStackManager.removeActivity(activity)
        AppLogger.logActivityLifecycle(activity.localClassName, "onActivityDestroyed")
    }

}
