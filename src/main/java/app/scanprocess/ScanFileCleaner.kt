/*
 * Sends each scan's cut image, one at a time, to a remote paper-cleaning service and stores the
 * returned image. verifyAndStart first ensures the access token; on success processNext walks
 * processSF by cursor: encode in the background, upload, then on success rewrite the file, mark it
 * printed, update the document and record usage. Failed encodes or uploads skip to the next scan,
 * so the listener reports true once the list is exhausted even if some scans failed, and false
 * only when authorization fails. cancel stops later steps without ever calling the listener.
 */
package app.scanprocess

import app.imagehelper.ImageBitmapHelper
import app.imageproc.ImageProcessUtils
import app.util.runInBackgroundWithCallback
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.remote.objects.ExamPaperCleanResult
import exam.document.helpers.ExamDocumentHelper
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager
import exam.support.AccessTokenStore
import exam.trailusage.ExamUsageManager

class ScanFileCleaner(
        private val document: ExamDocumentEntity?,
        private val processSF: List<ExamScanFileEntity>
) {

    fun interface DoneListener {
        fun onFinished(success: Boolean)
    }

    var listener: DoneListener? = null
    /**
     * Index of the next scan; advanced before processing, so each scan is tried once.
     */
    private var cursor: Int = 0
    /**
     * Checked before each step; an upload already in flight still runs its success handling.
     */
    private var cancelled = false

    fun cancel() {
        cancelled = true
    }

    // 依次处理下一张扫描件；全部处理完后回调成功
    private fun processNext() {
        if (cancelled) return
        // Past the end, including an empty list, the run finishes with true.
        val scanFile = processSF.getOrNull(cursor) ?: run {
            listener?.onFinished(true)
            return
        }
        cursor++
        processEntity(scanFile)
    }

    private fun processEntity(scanFile: ExamScanFileEntity) {
        // Encoding runs through runInBackgroundWithCallback; onEncoded receives its result.
        runInBackgroundWithCallback({ encodeScanFile(scanFile) }) { base64Image ->
            onEncoded(scanFile, base64Image)
        }
    }

    private fun encodeScanFile(scanFile: ExamScanFileEntity): String? {
        val cutFile = scanFile.getCutFile() ?: return null
        if (!cutFile.exists()) return null
        // The cut file is decoded with 1280 and 1792 passed as size arguments; the scale factor is
        // discarded.
        return ImageBitmapHelper.encodeBitmapToBase64(
                ImageBitmapHelper.loadScaledBitmap(cutFile.absolutePath, 1280, 1792).second
        )
    }

    private fun onEncoded(scanFile: ExamScanFileEntity, base64Image: String?) {
        // A null or empty encoding, such as a missing cut file, skips this scan.
        if (base64Image.isNullOrEmpty()) {
            processNext()
            return
        }
        uploadScanFile(scanFile, base64Image)
    }

    private fun uploadScanFile(scanFile: ExamScanFileEntity, base64Image: String) {
        if (cancelled) return

        ExamRemoteManager.cleanPaperImage(
                AccessTokenStore.getBaiAccessToken(), base64Image, false,
                object : ApiCallback<ExamPaperCleanResult> {
                    override fun onSuccess(data: ExamPaperCleanResult) {
                        ImageProcessUtils.rewriteScanFile(scanFile, data.imageProcessed)
                        scanFile.markPrinted()
                        ExamDocumentHelper.updateDocumentAndScanFile(document, scanFile, false)
                        ExamUsageManager.recordUsage(4, 1)
                        processNext()
                    }

                    override fun onFailure(code: Int, message: String?) {
                        // The error code and message are ignored; the run moves on.
                        processNext()
                    }
                })
    }

    fun verifyAndStart(): Boolean {
        AccessTokenStore.ensureBaiAuth(object : AccessTokenStore.AuthResultCallback {
            override fun onResult(success: Boolean) {
                if (cancelled) return
                if (success) {
                    processNext()
                } else {
                    listener?.onFinished(false)
                }
            }
        })
        // Always returns true; the real outcome arrives later through listener.
        return true
    }
}
