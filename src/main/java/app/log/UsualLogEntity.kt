/*
 * Formats one log call as a line of the form "<time> [level] [tag] ====> message". A throwable
 * adds its message and then one line per stack frame.
 */
package app.log

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 普通日志
 */
class UsualLogEntity(
    /**
     * 日志级别
     */
    val level: String,
    /**
     * 日志tag
     */
    val tag: String?,
    /**
     * 日志内容
     */
    val message: String?,
    /**
     * 参加日志生成的异常，可以为null
     */
    val throwable: Throwable?
): LogEntity() {

    /**
     * Captured at construction, when the log call was made, so the printed time is not delayed by
     * the writer queue.
     */
    private val timestamp: Long = System.currentTimeMillis()
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.getDefault())

    override fun formatEntry(): String {
        return try {
            StringBuilder().apply {
                append(formatTimestamp())
                append(SEPARATOR)
                append("[").append(level).append("]")
                append(SEPARATOR)
                // A null tag prints as "????", and a null message prints as a fixed placeholder.
                append("[").append(tag ?: "????").append("]")
                append(SEPARATOR)
                append("====>")
                append(SEPARATOR)
                append(message ?: ">>>EMPTY MSG<<<")
                if (throwable != null) {
                    append("\n")
                    // A throwable with no message appends the text "null". Frames list only class
                    // and method names, and causes are not followed.
                    append(throwable.message)

                    throwable.stackTrace.forEach {
                        append("\n")
                        append("-------------------------->")
                        append(SEPARATOR)
                        append(it.className)
                        append(".").append(it.methodName)
                    }
                }
            }.toString()
        } catch (e : Throwable) {
            // Any failure while building the text yields this fixed line instead of throwing into
            // the writer thread.
            LOG_ERROR_MESSAGE
        }
    }

    private fun formatTimestamp(): String {
        return dateFormat.format(Date(timestamp))
    }

    companion object {
        private const val LOG_ERROR_MESSAGE = "---[LOG SYSTEM ERROR] GENERATE LOG ERROR---"
        private const val SEPARATOR = " "
    }

}
