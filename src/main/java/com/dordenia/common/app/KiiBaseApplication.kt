/*
 * Sets up the process in a fixed order. attachBaseContext first adjusts the WebView data directory
 * suffix, and then onCreate records the application in AppBootstrap, registers activity tracking,
 * initialises the libraries and branches to the main-process or sub-process hook. Library setup
 * hands the subclass's tag, channel, debug and font flags to AppBootstrap in a Bundle. It then
 * stores the secrets and base URL, installs an RxJava error handler, and hands server-time and
 * cache/thread setup to runInRxJava. Memory callbacks are forwarded to AppBootstrap.
 */
package com.dordenia.common.app

import android.app.Application
import android.content.Context
import android.os.Bundle
import app.bootstrap.AppBootstrap
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.runInRxJava
import handler.CacheManager
import handler.ThreadManager
import handler.WebViewSuffixFixer
import httpsecurity.HostSecretManager
import lifecycle.ActivityStackManager
import app.log.AppLogger
import app.network.AppConfig
import io.reactivex.plugins.RxJavaPlugins
import server.time.ServerTimeManager

abstract class KiiBaseApplication : Application() {

    companion object {
        private const val LOG_TAG = "JB"
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs before onCreate, so the suffix fix happens before any of the library setup below.
        initBaseContext(base)
    }

    /** 在任何操作之前优先进行的的操作**/
    protected fun initBaseContext(context: Context?) {
        WebViewSuffixFixer.fixDataDirectorySuffix(context)
    }

    override fun onCreate() {
        super.onCreate()
        AppBootstrap.application = this
        ActivityStackManager.register(this)
        initLibraries()
        // Both branches run after initLibraries, so both hooks can rely on AppBootstrap being
        // initialised.
        if (SystemUtils.isMainProcess(this)) {
            initMainProcess()
        } else {
            initSubProcess()
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        AppBootstrap.stopServices()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        AppBootstrap.clearCache()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        AppBootstrap.applyLogLevel(level)
    }

    protected fun initLibraries() {
        val args = Bundle()
        args.putString("args_logger_tag", LOG_TAG)
        // The channel defaults to null and the font auto mode to false unless a subclass overrides
        // these methods.
        args.putString("args_channel_value", getChannel())
        args.putBoolean("args_debug_mode", isDebugMode())
        args.putBoolean("args_font_auto_mode", isFontAutoMode())
        AppBootstrap.init(this, args)
        HostSecretManager.putSecrets(getExtraParams())
        // The value returned by getAppId is what gets stored as the base URL.
        AppConfig.baseUrl = getAppId()
        // Installed before the runInRxJava task, so errors that RxJava cannot deliver are logged
        // instead of going to its default handling, which crashes the thread.
        initRxErrorHandler()
        runInRxJava {
            ServerTimeManager.requestServerTime()
            initDeferredLibraries()
        }
    }

    open fun isFontAutoMode():Boolean{
        return false
    }

    open fun getChannel():String?{
        return null
    }

    protected fun initDeferredLibraries() {
        CacheManager.clearAll()
        ThreadManager.start()
    }

    private fun initRxErrorHandler() {
        RxJavaPlugins.setErrorHandler { e ->
            AppLogger.errorThrowable("RxJava uncaught exception", e)
        }
    }

    /** 用于区分 main process和 sub process的差别操作*/
    protected abstract fun initMainProcess()

    protected abstract fun initSubProcess()

    protected abstract fun isDebugMode(): Boolean

    protected abstract fun getExtraParams(): Map<String, String>?

    protected abstract fun getAppId(): String
}
