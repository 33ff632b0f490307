/*
 * Removes watermarks from processSF one scan at a time: the cut file is uploaded through
 * ExamFileUploadHelper, the returned path is sent to the removal service, and the base64 result is
 * saved to the scan's proc file before the scan is marked printed and the document updated. Unlike
 * ScanFileCleaner there is no auth step, and the listener only ever receives true. Missing files,
 * empty paths and failed requests all move on to the next scan, and cancel stops later steps
 * without notifying.
 */
package app.scanprocess

import app.imagehelper.ExamFileUploadHelper
import app.imagehelper.ImageBitmapHelper
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.remote.objects.ExamRemoveWaterMarkResult
import exam.document.helpers.ExamDocumentHelper
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager
import exam.trailusage.ExamUsageManager

class WatermarkRemover(
        private val document: ExamDocumentEntity?,
        private val processSF: List<ExamScanFileEntity>
) {

    fun interface DoneListener {
        fun onFinished(success: Boolean)
    }

    var listener: DoneListener? = null
    private var cursor: Int = 0
    private var cancelled = false

    fun cancel() {
        cancelled = true
    }

    // 依次处理下一张扫描件；全部处理完后回调成功
    private fun processNext() {
        if (cancelled) return
        val scanFile = processSF.getOrNull(cursor) ?: run {
            listener?.onFinished(true)
            return
        }
        // Advanced before the scan is handled, so a failure never retries it.
        cursor++
        removeWatermark(scanFile)
    }

    private fun removeWatermark(scanFile: ExamScanFileEntity) {
        val cutFile = scanFile.getCutFile()
        if (cutFile == null || !cutFile.exists()) {
            processNext()
            return
        }
        // requestToken starts the upload; onPathReady gets the path the helper reports.
        ExamFileUploadHelper(cutFile) { imagePath ->
            onPathReady(scanFile, imagePath)
        }.requestToken()
    }

    private fun onPathReady(scanFile: ExamScanFileEntity, imagePath: String?) {
        if (imagePath.isNullOrEmpty()) {
            processNext()
            return
        }
        requestRemoval(scanFile, imagePath)
    }

    private fun requestRemoval(scanFile: ExamScanFileEntity, imagePath: String) {
        if (cancelled) return
        ExamRemoteManager.removeWatermark(imagePath, object : ApiCallback<ExamRemoveWaterMarkResult> {
            override fun onSuccess(data: ExamRemoveWaterMarkResult) {
                // getProcFile may be null, in which case a null path is passed on.
                ImageBitmapHelper.saveBase64ToFile(data.image, scanFile.getProcFile()?.absolutePath)
                scanFile.markPrinted()
                ExamDocumentHelper.updateDocumentAndScanFile(document, scanFile, false)
                ExamUsageManager.recordUsage(17, 1)
                processNext()
            }

            override fun onFailure(code: Int, message: String?) {
                // Failure is ignored apart from continuing with the next scan.
                processNext()
            }
        })
    }

    /**
     * Processing begins immediately; true is returned before any scan finishes.
     */
    fun start(): Boolean {
        processNext()
        return true
    }
}
