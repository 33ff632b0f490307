/*
 * Background thread that takes entries from the shared queue one at a time and passes each to its
 * own LogWriter until a stop is requested.
 */
package app.log

import android.os.Process
import java.util.concurrent.BlockingQueue

/**
 * 日志写线程
 */
class LogWriterThread(private val queue: BlockingQueue<LogEntity>)  : Thread() {

    @Volatile
    private var stopRequested = false
    private val writer = LogWriter()

    val isStopRequested: Boolean
        get() = stopRequested

    override fun run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        while (true) {
            try {
                val entity = queue.take()
                write(entity)
            } catch (e: InterruptedException) {
                // An interrupt without a stop request is ignored and the loop waits again. With
                // one, the interrupt flag is restored and the thread ends.
                if (stopRequested) {
                    return currentThread().interrupt()
                }
            }
        }
    }

    fun write(entity: LogEntity) {
        writer.writeEntry(entity)
    }

    fun requestStop() {
        stopRequested = true
        interrupt()
    }
}
