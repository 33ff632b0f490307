/*
 * Forwards download events to a DownloadListener by posting them on the given Handler, so
 * callbacks run on that handler's thread. If the handler is null, nothing is delivered. Progress
 * events are throttled by time; the other events always post.
 */
package download

import android.os.Handler
import java.io.File

/**
 * 下载进度通知器
 * 负责通过 Handler 将下载回调转发给 DownloadListener
 */
class DownloadProgressNotifier(
    private val handler: Handler?,
    private val listener: DownloadListener?,
) {

    private var lastProgressTime: Long = 0

    fun notifyStart() {
        handler?.post {
            listener?.onStart()
        }
    }

    fun notifyProgress(current: Long, total: Long) {
        // 检查时间间隔，避免回调太频繁
        val currentTime = System.currentTimeMillis()
        // Example: a call 60 ms after the last posted progress is dropped. Only posted calls
        // update lastProgressTime.
        if (currentTime - lastProgressTime < PROGRESS_INTERVAL_MS) {
            return
        }
        handler?.post {
            listener?.onProgress(current, total)
        }
        // 更新时间戳
        lastProgressTime = currentTime
    }

    fun notifyFinished(downloadFile: File) {
        handler?.post {
            listener?.onComplete(downloadFile)
        }
    }

    fun notifyError(message: String?) {
        handler?.post {
            listener?.onError(message)
        }
    }

    private companion object {

        private const val PROGRESS_INTERVAL_MS = 100L // 进度更新回调的最小时间间隔（毫秒）
    }
}
