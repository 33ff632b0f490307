/*
 * Streams an HTTP response body into a temporary file beside the target, then renames that file to
 * the target name, reporting progress, completion or failure through a DownloadProgressNotifier.
 * extractFileName takes the last path segment of a URL as the name and falls back to the current
 * time in milliseconds. saveResponseBody catches all failures, including those thrown while
 * copying, and turns them into notifyError calls instead of throwing.
 */
package download

import com.dordenia.common.utils.FileUtils
import okhttp3.ResponseBody
import java.io.File
import java.io.RandomAccessFile

/**
 * 下载文件工具
 * 提供临时文件创建与响应内容落地缓存的能力
 */
object DownloadFileUtils {

    /**
     * Bytes read per loop pass; progress is reported at most once per pass.
     */
    private const val BUFFER_SIZE = 8192

    /**
     * 根据 URL 提取下载文件名
     */
    fun extractFileName(url: String?): String {
        if (url.isNullOrEmpty()) {
            return System.currentTimeMillis().toString()
        }
        return try {
            val path = url.substringBefore("?").substringBefore("#")
            val name = path.substring(path.lastIndexOf("/") + 1)
            if (name.isEmpty()) System.currentTimeMillis().toString() else name
        } catch (e: Exception) {
            System.currentTimeMillis().toString()
        }
    }

    /**
     * 保存 ResponseBody 到存储中
     */
    fun saveResponseBody(
        responseBody: ResponseBody?,
        fileName: String?,
        storeDir: File?,
        progressNotifier: DownloadProgressNotifier?,
    ) {
        // Missing input is reported and nothing on disk is touched.
        if (responseBody == null || fileName == null || storeDir == null) {
            progressNotifier?.notifyError("Empty responseBody or storeFile!!")
            return
        }
        try {
            val storeFile = File(storeDir, fileName)
            // Any existing file with the target name is deleted before a single byte is read.
            FileUtils.delete(storeFile)
            ensureParentDirectory(storeFile)
            // 创建临时文件
            val tempFile = createTempFile("tmp${storeFile.name}", null, storeFile.parentFile)
            // 从响应体中获取文件大小
            val fileSize = responseBody.contentLength()
            // 创建一个缓冲区，用于读取数据
            val buffer = ByteArray(BUFFER_SIZE)
            // 使用 RandomAccessFile 写入文件
            val raf = RandomAccessFile(tempFile, "rwd")
            // downloadLength is the count of bytes written so far. fileSize is passed on
            // unchanged, including OkHttp's -1 for an unknown length.
            var downloadLength: Long = 0
            var length: Int
            try {
                raf.use {
                    // read returns -1 at end of stream, which ends the loop; also stores each
                    // chunk size in length.
                    while (responseBody.byteStream().read(buffer).also { length = it } != -1) {
                        raf.write(buffer, 0, length)
                        downloadLength += length.toLong()
                        // 更新进度
                        progressNotifier?.notifyProgress(downloadLength, fileSize)
                    }
                }
            } catch (e: Throwable) {
                // The partial temp file is removed, and the error is rethrown to the outer catch,
                // which reports it.
                tempFile.delete()
                throw e
            }
            // 保存成功，重命名，删除临时文件
            FileUtils.rename(tempFile, storeFile.name)
            FileUtils.delete(tempFile)
            // 保存完成通知
            progressNotifier?.notifyFinished(storeFile)
        } catch (e: Throwable) {
            progressNotifier?.notifyError("Save file error!! ==> ${e.localizedMessage}")
        }
    }

    /**
     * Creates missing parent directories so createTempFile has a directory to write into; the
     * result of mkdirs is not checked.
     */
    private fun ensureParentDirectory(storeFile: File) {
        val parentFile = storeFile.parentFile
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs()
        }
    }
}
