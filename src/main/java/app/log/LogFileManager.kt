/*
 * Names, locates, prunes and exports the daily log files in the cache log directory; each day maps
 * to one file named by its date plus ".log". Each method returns null, false or nothing when the
 * log directory is unavailable.
 */
package app.log

import android.annotation.SuppressLint
import app.bootstrap.AppBootstrap
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.ZipUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import storage.CacheDirs

/**
 * 日志文件管理
 */
object LogFileManager {

    /**
     * 最大日志文件保留数量
     */
    const val MAX_FILE_COUNT = 7

    /**
     * 最多保留N天的日志
     */
    const val MAX_AGE_DAYS = 5

    private const val LOG_SUFFIX = ".log"
    private const val EXPORT_ZIP_NAME = "xs_export_log_files.zip"

    @SuppressLint("ConstantLocale")
    private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * 获取日志文件存放的目录
     */
    fun getLogDir(): File? = CacheDirs.getLogDir(AppBootstrap.appContext)

    /**
     * 是否日志文件数超过限制
     */
    fun isOverFileLimit(): Boolean {
        val logDir = getLogDir() ?: return false
        // Counts every entry in the directory, not only .log files. It is true only above seven,
        // e.g. with eight files.
        return logDir.listFiles()?.size ?: 0 > MAX_FILE_COUNT
    }

    /**
     * 删除过期的日志文件
     */
    fun deleteExpiredFiles() {
        val logDir = getLogDir() ?: return
        // Five days is 432,000,000 ms, which fits in an Int. Names are compared as strings, so the
        // cutoff name and every name that sorts before it are deleted, keeping the files of the
        // five most recent days.
        val acceptDate = formatFileName(System.currentTimeMillis() - MAX_AGE_DAYS * 24 * 3600_000)
        val fileList = logDir.listFiles()
        if (fileList.isNullOrEmpty()) return
        fileList.forEach {
            if (it.name.compareTo(acceptDate) <= 0) {
                FileUtils.delete(it)
            }
        }
    }

    /**
     * 将日志文件导出为压缩包，导出的文件路径为[dir]
     * @return 导出压缩包
     */
    fun exportToZip(dir: File?): File? {
        if (!FileUtils.createOrExistsDir(dir)) return null

        val logDir = getLogDir() ?: return null
        if (!logDir.exists()) return null

        val zipFile = File(dir, EXPORT_ZIP_NAME)
        // Any earlier export with the fixed name is removed, so the archive holds only the current
        // contents of the log directory.
        if (zipFile.exists()) {
            FileUtils.delete(zipFile)
        }

        try {
            val ret = ZipUtils.zip(logDir, zipFile)
            return if (ret) zipFile else null
        } catch (e: Throwable) {
            if (AppBootstrap.debugMode) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * 获取指定[timestamp]的日志文件
     */
    fun getLogFile(timestamp: Long): File? {
        val logDir = getLogDir() ?: return null
        // Only builds the path; the file is not created.
        return File(logDir, formatFileName(timestamp))
    }

    /**
     * 获取指定[fileName]的日志文件
     */
    fun getLogFileByName(fileName: String): File? {
        val logDir = getLogDir() ?: return null
        return File(logDir, fileName)
    }

    fun formatFileName(timestamp: Long): String {
        return DATE_FORMAT.format(Date(timestamp)) + LOG_SUFFIX
    }
}
