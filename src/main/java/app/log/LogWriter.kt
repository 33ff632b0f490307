/*
 * Keeps one open LogFile for the current day and checks before each entry whether it can keep
 * writing or must switch files. A switch closes the old file, prunes expired files when over the
 * count limit, and opens today's file. When that file did not exist yet, a device-info header is
 * written first.
 */
package app.log

import kotlin.Pair

/**
 * 日志写入
 */
class LogWriter {

    private var currentWriter: LogFile? = null

    /**
     * 获取可以写入的日志文件，处理已有文件的过期和超限
     * @return first=true表示Writer可以写入;second=true表示这是个新创建的文件
     */
    private fun prepareWriter(): Pair<Boolean, Boolean> {
        val nowFilename = LogFileManager.formatFileName(System.currentTimeMillis())
        // 1. 如果文件还能继续写，不负任何
        if (currentWriter?.isWriterOpen() == true) {
            // Example: the first entry after midnight gets a new name, so it falls through, closes
            // the previous day's file and opens today's.
            if (currentWriter?.loggerName == nowFilename) {
                return true to false
            }
        }
        // 2. 关闭已持有文件的Writer
        currentWriter?.closeWriter()
        currentWriter = null
        // 3. 处理已有文件的限制问题
        if (LogFileManager.isOverFileLimit()) {
            LogFileManager.deleteExpiredFiles()
        }
        // 4. 创建可以write的日志文件
        val nowFile = LogFileManager.getLogFileByName(nowFilename) ?: return false to false
        // Checked before open, because open creates the file and it would then always exist.
        val isNewCreate = !nowFile.exists()
        val writerFile = LogFile(nowFile, nowFilename)
        currentWriter = writerFile
        val isWriterOpen = writerFile.open()
        return isWriterOpen to isNewCreate
    }

    /**
     * 写日志内容[LogEntity]
     */
    fun writeEntry(entity: LogEntity) {
        val (isWriterOpen, isNewCreate) = prepareWriter()
        if (isWriterOpen) {
            if (isNewCreate) {
                // 新文件的第一行写入手机基本信息
                currentWriter?.append(DeviceInfoEntity())
            }
            currentWriter?.append(entity)
        }
    }

}
