/*
 * Provides a view-binding activity base whose onCreate runs in a fixed order. Extras are handed
 * over, the binding is inflated and set as content, the font scale is refreshed and the system
 * bars are styled. Then views and data are initialised, and a runnable is queued to run
 * afterwards. A main-looper handler that reaches the activity only through a SoftReference
 * delivers posted runnables and messages to onMessage, and onDestroy empties its queue. When
 * AppBootstrap.fontAutoMode is off, getResources resets any non-default font scale, so text
 * ignores the system font size setting.
 */
package com.dordenia.common.app

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.bootstrap.AppBootstrap
import com.zackratos.ultimatebarx.ultimatebarx.getStatusBar
import event.EventBus
import ui.insets.InitialPaddingWrap
import insets.setupInsetsListener
import java.lang.ref.SoftReference

abstract class KiiBaseActivity<T : ViewBinding> : AppCompatActivity() {
    /**
     * Created with the activity, so postRunnable and sendMessage already work inside onCreate;
     * every posting and cancelling method below shares this one queue.
     */
    private val handler = ActivityHandler<T>(this)
    private var startTime: Long = 0
    /**
     * Set true in both onStart and onResume and false only in onStop, so it stays true while the
     * activity is paused but still visible.
     */
    private var active = false
    protected lateinit var binding: T
    protected open fun onArgumentsReceived(args: Bundle?) {}

    protected abstract fun createBinding(inflater: LayoutInflater): T
    protected abstract fun initViews()
    protected open fun onInitData() {}
    protected open fun onPostRunnable() {
        // do nothing
    }

    protected open fun onMessage(msg: Message?) {
        // do nothing
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Reading resources runs the getResources override below, which resets the font scale
        // before the new configuration reaches super.
        if (!AppBootstrap.fontAutoMode && newConfig.fontScale != 1.0f) {
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()

        // Arguments arrive before the binding exists, so createBinding and initViews can already
        // use them.
        onArgumentsReceived(intent?.extras)
        binding = createBinding(layoutInflater)
        setContentView(binding.root)
        refreshFontScale()
        applySystemBars()
        initViews()
        onInitData()
        // Posted to the main looper, so onPostRunnable runs only after onCreate has returned and
        // the main thread takes its next queued message.
        postRunnable(Runnable { onPostRunnable() })
    }

    private class ActivityHandler<K : ViewBinding>(activity: KiiBaseActivity<K>) :
        Handler(Looper.getMainLooper()) {
        /**
         * The activity can still be collected while messages are pending; once the reference is
         * cleared, handleMessage drops the message silently.
         */
        private val activityRef = SoftReference(activity)

        override fun handleMessage(msg: Message) {
            activityRef.get()?.let { activity ->
                activity.onMessage(msg)
            }
        }
    }

    val isActive: Boolean
        get() = active

    val isActivityAlive: Boolean
        get() = !isDestroyed && !isFinishing

    val elapsedTime: Long
        get() = System.currentTimeMillis() - startTime

    override fun getResources(): Resources? {
        if (AppBootstrap.fontAutoMode) {
            return super.getResources()
        }
        // Example: with a system font scale of 1.3, the configuration is reset to defaults (scale
        // 1.0) and applied, so later calls see 1.0 and skip the reset.
        return super.getResources()?.apply {
            if (configuration?.fontScale != 1f) {
                val config = Configuration()
                config.setToDefaults()
                updateConfiguration(config, displayMetrics)
            }
        }
    }

    /**
     * Final so subclasses hook in through onReleaseResources and onDestroyCleanup; pending handler
     * work is removed only after the subclass releases its resources.
     */
    protected final override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
        onReleaseResources()
        // Removes every pending runnable and message, so none reaches onMessage after destruction.
        cancelPendingMessages()
        onDestroyCleanup()
    }

    protected open fun onReleaseResources() {
        // do nothing
    }

    protected open fun onDestroyCleanup() {
        // do nothing
    }

    override fun onResume() {
        super.onResume()
        active = true
    }

    override fun onStart() {
        super.onStart()
        active = true
    }

    override fun onStop() {
        super.onStop()
        active = false
    }

    protected open fun getStatusBarView(): View? {
        return null
    }

    protected open fun getNavigationBarColor(): Int? = null

    protected open fun isLightNavigationBar(): Boolean {
        return true
    }

    override fun isImmersive(): Boolean {
        return false
    }

    protected open fun applySystemBars() {
        // These base flags let content draw under the status bar; the flags are applied only when
        // a status bar view is supplied.
        var systemUI =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        val statusBarView = getStatusBarView()
        if (statusBarView != null) {
            // The light status-bar flag depends on isImmersive, which returns false here, so a
            // subclass must override it to get dark status icons.
            if (isImmersive() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                systemUI = systemUI or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            if (isLightNavigationBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                systemUI = systemUI or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
            window.decorView.systemUiVisibility = systemUI
        }
        if (statusBarView != null) {
            // The status bar turns transparent only when a view exists that pads itself to sit
            // under it.
            window.statusBarColor = Color.TRANSPARENT
        }
        val navigationColor = getNavigationBarColor()
        if (navigationColor != null) {
            window.navigationBarColor = navigationColor
        }
        if (statusBarView != null) {
            // Top padding is rebuilt from the initial value held in InitialPaddingWrap on each
            // insets pass, so repeated passes do not stack the inset.
            statusBarView.setupInsetsListener { view: View, windowInsets: WindowInsets, initialPaddingWrap: InitialPaddingWrap ->
                view.setPadding(
                    view.paddingLeft, initialPaddingWrap.paddingTop + windowInsets.systemWindowInsetTop,
                    view.paddingRight, view.paddingBottom
                )
                // MATCH_PARENT and WRAP_CONTENT heights are kept as they are; a fixed height grows
                // by the inset, e.g. 48 px plus a 72 px inset gives 120 px.
                when (initialPaddingWrap.height) {
                    ViewGroup.LayoutParams.MATCH_PARENT -> {
                        view.layoutParams.height =
                            initialPaddingWrap.height
                    }
                    ViewGroup.LayoutParams.WRAP_CONTENT -> {
                        view.layoutParams.height =
                            initialPaddingWrap.height
                    }
                    else -> {
                        view.layoutParams.height =
                            initialPaddingWrap.height + windowInsets.systemWindowInsetTop
                    }
                }
            }
        }
    }

    protected fun refreshFontScale() {
        resources
    }

    /**
     * A null runnable is ignored, and a delay of zero or less posts the runnable without delay.
     */
    fun postRunnable(runnable: Runnable?, delayMillis: Long = 0) {
        if (runnable != null) {
            if (delayMillis > 0) {
                handler.postDelayed(runnable, delayMillis)
            } else {
                handler.post(runnable)
            }
        }
    }

    fun cancelPendingMessages() {
        handler.removeCallbacksAndMessages(null)
    }

    fun cancelPostedRunnable(runnable: Runnable?) {
        if (runnable != null) {
            handler.removeCallbacks(runnable)
        }
    }

    /**
     * The message comes from the framework pool, and its what and bundle reach the subclass
     * through onMessage.
     */
    fun sendMessage(what: Int, delayMillis: Long = 0, bundle: Bundle? = null) {
        val message = Message.obtain()
        message.what = what
        message.data = bundle
        if (delayMillis > 0) {
            handler.sendMessageDelayed(message, delayMillis)
        } else {
            handler.sendMessage(message)
        }
    }

    protected fun cancelMessages(what: Int) {
        handler.removeMessages(what)
    }

    fun configureStatusBarLight(isDarkText: Boolean) {
        // Passes isDarkText straight through as the light setting of the library's status bar
        // configuration.
        getStatusBar {
            light = isDarkText
        }
    }
}
