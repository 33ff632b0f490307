/*
 * Tracks the whole app process through ProcessLifecycleOwner and passes its events on to two
 * registries held in this singleton. Nothing is dispatched until registerProcessObserver runs.
 * After that, ON_START notifies foreground callbacks, ON_RESUME and ON_PAUSE flip isResumed and
 * notify lifecycle listeners, and ON_CREATE and ON_DESTROY call into AccountManager.
 */
package com.elravia.exampaper.start

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.account2.AccountManager
import app.log.AppLogger
import bb.AppStartCallback
import lifecycle.LifecycleListener

/**
 * 进程生命周期
 */
object ExamProcessManager {
    private val lifecycleListeners: ArrayList<LifecycleListener> = ArrayList<LifecycleListener>()
    private val processObserver: ScannerProcessObserver = ScannerProcessObserver()
    private val foregroundCallbacks: ArrayList<AppStartCallback> = ArrayList<AppStartCallback>()

    /** 应用回到前台时通知 */
    fun addActivity(callback: AppStartCallback) {
        // The contains check keeps a callback from being added, and so notified, twice.
        if (!foregroundCallbacks.contains(callback)) {
            foregroundCallbacks.add(callback)
        }
    }

    fun removeActivity(callback: AppStartCallback) {
        foregroundCallbacks.remove(callback)
    }

    fun registerProcessObserver() {
        try {
            // If the process is already started, the lifecycle replays ON_CREATE, ON_START and
            // ON_RESUME to the new observer at once. Any Throwable here is swallowed, so the
            // caller never sees a failure and isProcessResumed stays false.
            ProcessLifecycleOwner.get().lifecycle.addObserver(processObserver)
        } catch (e: Throwable) {
        }
    }

    val isProcessResumed: Boolean
        get() = processObserver.isResumed

    fun addLifecycleListener(listener: LifecycleListener?) {
        // Null listeners are ignored here and in removal, and duplicates are skipped below.
        if (listener == null) {
            return
        }
        if (!lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener)
        }
    }

    fun removeLifecycleListener(listener: LifecycleListener?) {
        if (listener == null) {
            return
        }
        lifecycleListeners.remove(listener)
    }

    class ScannerProcessObserver : DefaultLifecycleObserver {
        private val TAG: String = "AspireProcessObserver"
        var isResumed: Boolean = false
            private set

        override fun onStop(owner: LifecycleOwner) {
            AppLogger.debugTagged(TAG, "Lifecycle.Event.ON_STOP")
        }

        override fun onStart(owner: LifecycleOwner) {
            AppLogger.debugTagged(TAG, "Lifecycle.Event.ON_START")
            // Iterates over a copy, so a callback may add or remove callbacks during dispatch.
            for (callback in ArrayList(foregroundCallbacks)) {
                callback.onAppForeground()
            }
        }

        override fun onResume(owner: LifecycleOwner) {
            // Set before listeners run, so a listener reading isProcessResumed sees true; onPause
            // likewise clears it first.
            this.isResumed = true
            for (listener in lifecycleListeners) {
                listener.onResume()
            }
            AppLogger.debugTagged(TAG, "Lifecycle.Event.ON_RESUME")
        }

        override fun onPause(owner: LifecycleOwner) {
            this.isResumed = false
            for (listener in lifecycleListeners) {
                listener.onPause()
            }
            AppLogger.debugTagged(TAG, "Lifecycle.Event.ON_PAUSE")
        }

        override fun onDestroy(owner: LifecycleOwner) {
            AppLogger.debugTagged(TAG, "Lifecycle.Event.ON_DESTROY")
            AccountManager.registerLoginCallbacks()
        }

        override fun onCreate(owner: LifecycleOwner) {
            AppLogger.debugTagged(TAG, "Lifecycle.Event.ON_CREATE")
            AccountManager.initSdk()
        }
    }
}
