/*
 * Accepts log calls from any thread, turns each into a UsualLogEntity and puts it on an unbounded
 * queue that one LogWriterThread drains into daily files. In debug mode the same text is also
 * echoed to Logcat, but file output does not depend on debug mode. Every entry point checks the
 * thread's stop flag, so after stopLogging nothing more is queued, and the flag is never cleared.
 */
package app.log

import android.util.Log
import app.bootstrap.AppBootstrap
import java.io.File
import java.util.concurrent.LinkedBlockingQueue

/**
 * 日志工具，打印日志的同时存档至文件
 */
object AppLogger {

    /**
     * A LinkedBlockingQueue built with no capacity holds up to Integer.MAX_VALUE entries, so put
     * does not wait in practice. This queue is the only hand-off between callers and the writer
     * thread.
     */
    private val logQueue = LinkedBlockingQueue<LogEntity>()
    /**
     * Started while the object initializes, so the first call to any logger method also starts the
     * background writer.
     */
    private val writerThread = LogWriterThread(logQueue).apply { start() }

    /**
     * 主动停止日志记录
     */
    @JvmStatic
    fun stopLogging() {
        // Sets the stop flag and interrupts the thread. Entries still waiting in the queue are not
        // written, and later log calls return without queueing.
        writerThread.requestStop()
    }

    /**
     * 导出日志文件
     */
    @JvmStatic
    fun exportLogFiles(dir: File?): File? = LogFileManager.exportToZip(dir)

    /*************************************** DEBUG ******************************************/

    @JvmStatic
    fun debug(msg: String?) {
        enqueue(LEVEL_DEBUG, AppBootstrap.defaultLoggerTag, msg)
        // The Logcat echo needs debug mode and a non-empty message, while the file entry above is
        // queued either way; a null message is recorded as a placeholder.
        if (AppBootstrap.debugMode && !msg.isNullOrEmpty()) {
            Log.d(AppBootstrap.defaultLoggerTag, msg)
        }
    }

    @JvmStatic
    fun debugTagged(tag: String, msg: String?) {
        enqueue(LEVEL_DEBUG, tag, msg)
        if (AppBootstrap.debugMode && !msg.isNullOrEmpty()) {
            // The console tag joins the caller's tag and the default tag, e.g. tag "Net" becomes
            // "Net-<default>"; the file entry keeps only the caller's tag.
            Log.d(tag + "-" + AppBootstrap.defaultLoggerTag, msg)
        }
    }

    /**************************************** ERROR *****************************************/

    @JvmStatic
    fun error(msg: String?) {
        enqueue(LEVEL_ERROR, AppBootstrap.defaultLoggerTag, msg)
        if (AppBootstrap.debugMode && !msg.isNullOrEmpty()) {
            Log.e(AppBootstrap.defaultLoggerTag, msg)
        }
    }

    @JvmStatic
    fun errorTagged(tag: String, msg: String?) {
        enqueue(LEVEL_ERROR, tag, msg)
        if (AppBootstrap.debugMode && !msg.isNullOrEmpty()) {
            Log.e(tag + "-" + AppBootstrap.defaultLoggerTag, msg)
        }
    }

    @JvmStatic
    fun errorThrowable(msg: String?, throwable: Throwable?) {
        enqueue(LEVEL_ERROR, AppBootstrap.defaultLoggerTag, msg, throwable)
        // Unlike the message-only variants, this echo does not skip null or empty messages, so the
        // throwable still reaches Logcat.
        if (AppBootstrap.debugMode) {
            Log.e(AppBootstrap.defaultLoggerTag, msg, throwable)
        }
    }

    @JvmStatic
    fun errorTaggedThrowable(tag: String, msg: String?, throwable: Throwable?) {
        enqueue(LEVEL_ERROR, tag, msg, throwable)
        if (AppBootstrap.debugMode) {
            Log.e(tag + "-" + AppBootstrap.defaultLoggerTag, msg, throwable)
        }
    }

    /***************************************** INFO *****************************************/

    @JvmStatic
    fun info(msg: String?) {
        enqueue(LEVEL_INFO, AppBootstrap.defaultLoggerTag, msg)
        if (AppBootstrap.debugMode && !msg.isNullOrEmpty()) {
            Log.i(AppBootstrap.defaultLoggerTag, msg)
        }
    }

    @JvmStatic
    fun infoTagged(tag: String, msg: String?) {
        enqueue(LEVEL_INFO, tag, msg)
        if (AppBootstrap.debugMode && !msg.isNullOrEmpty()) {
            Log.i(tag + "-" + AppBootstrap.defaultLoggerTag, msg)
        }
    }

    @JvmStatic
    fun logActivityLifecycle(from: String?, to: String?) {
        // Builds its entry directly instead of going through enqueue, with a fixed tag, so it
        // repeats the stop check itself.
        if (writerThread.isStopRequested) {
            return
        }
        val entity = UsualLogEntity(LEVEL_INFO, "ACT-LIFECYCLE", "***************[$from]==>$to", null)
        logQueue.put(entity)
    }

    /***************************************** VERBOSE ***************************************/

    @JvmStatic
    fun verbose(msg: String?) {
        enqueue(LEVEL_VERBOSE, AppBootstrap.defaultLoggerTag, msg)
        if (AppBootstrap.debugMode && !msg.isNullOrEmpty()) {
            Log.v(AppBootstrap.defaultLoggerTag, msg)
        }
    }

    @JvmStatic
    fun verboseTagged(tag: String, msg: String?) {
        enqueue(LEVEL_VERBOSE, tag, msg)
        if (AppBootstrap.debugMode && !msg.isNullOrEmpty()) {
            Log.v(tag + "-" + AppBootstrap.defaultLoggerTag, msg)
        }
    }

    /**************************************** WARNING ***************************************/

    @JvmStatic
    fun warn(msg: String?) {
        enqueue(LEVEL_WARN, AppBootstrap.defaultLoggerTag, msg)
        if (AppBootstrap.debugMode && !msg.isNullOrEmpty()) {
            Log.w(AppBootstrap.defaultLoggerTag, msg)
        }
    }

    @JvmStatic
    fun warnTagged(tag: String, msg: String?) {
        enqueue(LEVEL_WARN, tag, msg)
        if (AppBootstrap.debugMode && !msg.isNullOrEmpty()) {
            Log.w(tag + "-" + AppBootstrap.defaultLoggerTag, msg)
        }
    }

    /**
     * Common path for the level methods. It drops the entry once a stop was requested or when
     * enable is false, otherwise it queues it. The entity takes its timestamp here, on the calling
     * thread.
     */
    private fun enqueue(level: String, tag: String?, msg: String?, throwable: Throwable? = null, enable: Boolean = true) {
        if (writerThread.isStopRequested) {
            return
        }
        if (!enable) {
            return
        }
        logQueue.put(UsualLogEntity(level, tag, msg, throwable))
    }

    private const val LEVEL_INFO: String = "I"
    private const val LEVEL_VERBOSE: String = "V"
    private const val LEVEL_DEBUG: String = "D"
    private const val LEVEL_WARN: String = "W"
    private const val LEVEL_ERROR: String = "E"

}
