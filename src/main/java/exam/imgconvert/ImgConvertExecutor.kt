/*
 * Converts a document's scanned pages into another format through a remote service and writes the
 * result into the document's processed file. start() collects local files, which are either each
 * page's cut image or, for IMG2PPTX, one PDF built from all scans. uploadNextImage sends them one
 * at a time, calling itself from each upload callback, and then submitConvert sends the collected
 * URLs and keeps the returned task id. The task is polled every 5 seconds on the main looper, up
 * to 36 times. Once a result URL appears, the file is downloaded, copied over the document's
 * processed file, and the document is saved.
 */
package exam.imgconvert

import android.os.Handler
import android.os.Looper
import app.imagehelper.A4PaperSpec
import app.imagehelper.ExamFileUploadHelper
import app.log.AppLogger
import app.network.HttpClient
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.runInRxJavaWithCallback
import com.elravia.exampaper.module.basetool.constant.ExamConvertType
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.remote.objects.ExamDocConvertQuery
import com.elravia.exampaper.module.remote.objects.ExamDocConvertResult
import com.elravia.exampaper.module.remote.objects.ExamDocQueryData
import download.DownloadListener
import download.DownloadRequest
import exam.document.helpers.ExamDocumentHelper
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager
import exam.trailusage.ExamUsageManager
import java.io.File

class ImgConvertExecutor(
    private val document: ExamDocumentEntity,
    private val scanFiles: List<ExamScanFileEntity>,
    private val type: ExamConvertType
) {
    private val tag = "ImgConvertExecutor"

    interface ResultCallback {
        fun onResult(success: Boolean)
    }

    /**
     * With polls 5000 ms apart, 36 attempts bound the wait after submitting to about three
     * minutes.
     */
    private val maxRetries = 36
    private var retryCount = 0
    private var callback: ResultCallback? = null
    private val handler = Handler(Looper.getMainLooper())

    private var taskId: String? = null
    private var cancelled = false
    private val uploadedUrls = ArrayList<String>()
    /**
     * Index of the next path in imagePaths to upload. It is advanced before each upload, so the
     * sequence ends once it passes the last path.
     */
    private var pageIndex = 0
    private val imagePaths = ArrayList<String>()

    fun setCallback(callback: ResultCallback?) {
        this.callback = callback
    }

    fun cancel() {
        cancelled = true
    }

    /**
     * Returns false without doing anything when there are no scan files. Otherwise it resets
     * upload progress and returns true right away, and the outcome arrives later through the
     * callback.
     */
    fun start(): Boolean {
        if (scanFiles.isEmpty()) return false
        pageIndex = 0
        imagePaths.clear()
        uploadedUrls.clear()
        startConversion()
        return true
    }

    private fun startConversion() {
        if (type == ExamConvertType.IMG2PPTX) {
            // Images are first merged into a single PDF, which is then uploaded
            runInRxJavaWithCallback({
                buildPdfFile()
            }) { onPdfBuilt(it) }
        } else {
            // Scan files without a cut file are skipped, so imagePaths can be shorter than
            // scanFiles. If none has one, the next call submits at once with an empty URL list.
            for (scanFile in scanFiles) {
                scanFile.getCutFile()?.let { imagePaths.add(it.absolutePath) }
            }
            uploadNextImage()
        }
    }

    private fun buildPdfFile(): File? {
        return A4PaperSpec.createPdf(scanFiles, document.name)
    }

    private fun onPdfBuilt(pdfFile: File?) {
        if (pdfFile != null && pdfFile.exists()) {
            imagePaths.add(pdfFile.absolutePath)
            uploadNextImage()
        } else {
            callback?.onResult(false)
        }
    }

    private fun uploadNextImage() {
        // getOrNull yields null past the end. For example, with 3 paths the fourth call reads
        // index 3, gets null and moves on to submitting.
        val imagePath = imagePaths.getOrNull(pageIndex++)
        if (imagePath.isNullOrEmpty()) {
            submitConvert()
            return
        }
        val imageFile = File(imagePath)
        // The next upload starts only from this callback, so uploads never overlap and
        // uploadedUrls keeps the order of imagePaths. An empty URL ends the run with false.
        val uploadHelper = ExamFileUploadHelper(imageFile) { url ->
            if (url.isNullOrEmpty()) {
                callback?.onResult(false)
                return@ExamFileUploadHelper
            }
            uploadedUrls.add(url)
            uploadNextImage()
        }
        uploadHelper.requestToken()
    }

    /**
     * IMG2PPTX is requested as PDF2PPTX because what was uploaded is the merged PDF.
     */
    private val convertTypeForRequest: ExamConvertType
        get() = if (type == ExamConvertType.IMG2PPTX) ExamConvertType.PDF2PPTX else type

    private fun submitConvert() {
        val requestType = convertTypeForRequest
        ExamRemoteManager.convertDocument(uploadedUrls, requestType, object : ApiCallback<ExamDocConvertResult> {
            override fun onSuccess(data: ExamDocConvertResult) {
                AppLogger.errorTagged(tag, "submit success: reqId=${data.requestId}, taskId=${data.cvtData?.convertTaskId}")
                taskId = data.cvtData?.convertTaskId
                if (taskId.isNullOrEmpty()) {
                    callback?.onResult(false)
                    return
                }
                // Usage is recorded only after the service accepts the job and returns a task id.
                ExamUsageManager.recordUsage(document.fileType, 1)
                postDelayedQuery()
            }

            override fun onFailure(code: Int, message: String) {
                AppLogger.errorTagged(tag, "failure: $code, $message")
                callback?.onResult(false)
            }
        })
    }

    private fun postDelayedQuery() {
        handler.postDelayed({ this.queryConvertStatus() }, 5000)
    }

    private fun queryConvertStatus() {
        // After cancel() polling stops without a callback, while running out of attempts reports
        // false.
        if (retryCount >= maxRetries || cancelled) {
            if (!cancelled) {
                callback?.onResult(false)
            }
            return
        }
        retryCount++
        ExamRemoteManager.queryConvertTask(taskId, object : ApiCallback<ExamDocConvertQuery> {
            override fun onSuccess(data: ExamDocConvertQuery) {
                val resultList = data.resultList
                // Only the first result entry counts. An empty list or a missing URL means the
                // task is not finished, so another poll is scheduled. Query failures are retried
                // the same way, and each one uses up an attempt.
                val resultData = if (resultList != null && resultList.isNotEmpty()) resultList[0] else null
                if (resultData != null && !resultData.url.isNullOrEmpty()) {
                    downloadConvertedFile(resultData)
                } else {
                    postDelayedQuery()
                }
            }

            override fun onFailure(code: Int, message: String) {
                AppLogger.errorTagged(tag, "query failure[$retryCount]: $code, $message")
                postDelayedQuery()
            }
        })
    }

    private fun buildOutputName(): String {
        // The extension comes from the requested type. For IMG2PPTX that is IMG2PPTX's own
        // extension, not the PDF2PPTX type sent to the service.
        return document.name + type.fileExtension
    }

    private fun downloadConvertedFile(result: ExamDocQueryData) {
        if (cancelled) return
        HttpClient.download(DownloadRequest(result.url, buildOutputName(), object : DownloadListener {
            override fun onProgress(downloaded: Long, total: Long) {
                AppLogger.errorTagged(tag, "download progress $downloaded/$total")
            }

            override fun onComplete(downloadFile: File) {
                onFileDownloaded(downloadFile)
            }

            override fun onError(message: String?) {
                AppLogger.errorTagged(tag, "download error $message")
                onFileDownloaded(null)
            }
        }))
    }

    private val documentPath: String?
        get() = document.processFile?.absolutePath

    /**
     * The temp download is copied to the document's processed file path, the document is marked
     * processed and saved, and then the temp file is deleted. These steps run even after cancel();
     * cancelling only suppresses the callback.
     */
    private fun onFileDownloaded(tempFile: File?) {
        if (tempFile != null && tempFile.exists()) {
            val targetPath = documentPath
            FileUtils.copy(tempFile.absolutePath, targetPath)
            document.markProcessed()
            ExamDocumentHelper.updateDocument(document, false)
            FileUtils.delete(tempFile)
            if (!cancelled) {
                callback?.onResult(true)
            }
        } else {
            if (!cancelled) {
                callback?.onResult(false)
            }
        }
    }
}
