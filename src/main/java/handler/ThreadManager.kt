/*
 * Uses reflection to fetch the current ActivityThread's main-thread Handler, mH, and installs a
 * MessageCallback as its mCallback. Any failure along the way is swallowed.
 */
package handler

import android.os.Handler

/**
 * 将[MessageCallback]挂到ActivityThread的主线程Handler(mH)上
 */
internal object ThreadManager {

    fun start() {
        runCatching {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val activityThread = activityThreadClass.getDeclaredMethod("currentActivityThread").invoke(null)
            val mHField = activityThreadClass.getDeclaredField("mH")
            mHField.isAccessible = true
            val handler = mHField.get(activityThread) as Handler
            val callbackField = Handler::class.java.getDeclaredField("mCallback")
            callbackField.isAccessible = true
            // An existing callback is left in place, so repeated start() calls install at most one
            // MessageCallback.
            if (callbackField.get(handler) == null) {
                callbackField.set(handler, MessageCallback())
            }
        }
    }
}
