/*
 * All callbacks default to doing nothing, and onComplete forwards to onSuccess unless it is
 * overridden.
 */
package download

import java.io.File

/**
 * 下载回调（主线程）
 */
interface DownloadListener {
    fun onStart() {}
    fun onProgress(current: Long, total: Long) {}
    fun onSuccess(file: File) {}
    fun onComplete(file: File) = onSuccess(file)
    fun onError(message: String?) {}
}
