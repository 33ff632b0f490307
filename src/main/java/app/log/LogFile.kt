/*
 * Wraps one log file with a buffered writer opened in append mode, creating the file and any
 * missing parent directories on open. LogWriter calls open, then append for each entry, then
 * closeWriter when it switches files.
 */
package app.log

import com.dordenia.common.utils.closeQuietly
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter

/**
 * 日志文件
 */
class LogFile(
    private val loggerFile: File,
    /**
     * 文件名称
     */
    val loggerName: String
) {

    private var writer: BufferedWriter? = null

    private fun ensureFileExists(): Boolean {
        var exists = true
        if (!loggerFile.exists()) {
            // If createNewFile returns false because the file appeared meanwhile, the file still
            // counts as existing; only an exception reports failure.
            exists = try {
                loggerFile.parentFile?.takeIf { !it.exists() }?.mkdirs()
                loggerFile.createNewFile()
                true
            } catch (th: Throwable) {
                false
            }
        }
        return exists
    }

    /**
     * 是否打开后正常可写
     */
    fun isWriterOpen(): Boolean {
        // Also checks the file on disk, so if the file was deleted while open, LogWriter treats
        // the writer as closed and opens the file again.
        return writer != null && loggerFile.exists()
    }

    fun open(): Boolean {
        if (!ensureFileExists()) {
            closeWriter()
            return false
        }
        try {
            writer = BufferedWriter(FileWriter(loggerFile, true))
            return true
        } catch (e: Throwable) {
            closeWriter()
            return false
        }
    }

    fun closeWriter(): Boolean {
        closeQuietly(writer)
        writer = null
        return true
    }

    fun append(entity: LogEntity?) {
        if (entity == null) {
            return
        }

        try {
            writer?.write(entity.formatEntry())
            writer?.newLine()
            // Flushing after every entry puts each line in the file right away. Write errors are
            // swallowed, and with no open writer nothing is written.
            writer?.flush()
        } catch (th: Throwable) {
            // ignore
        }
    }

}
