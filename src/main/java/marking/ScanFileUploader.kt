/*
 * Produces the processed image for one scanned page. checkNetworkAndUpload ensures authentication
 * and then scales and base64-encodes the cut image in the background. The encoded image is sent to
 * cleanPaperImage, and a successful response's image replaces the processed file before the
 * listener gets true. On any failure, notifyPageResult instead builds the processed file locally
 * from the cut image if it is missing, then reports false. No step here retries.
 */
package marking

import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.runInRxJavaWithCallback
import com.elravia.exampaper.module.remote.objects.ExamPaperCleanResult
import app.imagehelper.ImageBitmapHelper
import exam.document.helpers.ExamDocumentHelper
import app.imageproc.ImageProcessUtils
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager
import exam.marking.scan.ExamMarkingScanFileWrap
import exam.support.AccessTokenStore
import exam.trailusage.ExamUsageManager

class ScanFileUploader(
    private val scanFile: ExamMarkingScanFileWrap,
    val pageIndex: Int = -1
) {
    var listener: ResultCallback? = null

    private fun notifyPageResult(page: Int) {
        runInRxJavaWithCallback({
            // 处理图不存在时由原图生成
            val bitmapFile = scanFile.scanFile.getProcFile()
            // Only a missing processed file is regenerated; an existing one is left as it is.
            if (bitmapFile != null && !bitmapFile.exists()) {
                val originalPath = scanFile.scanFile.getCutFile()?.absolutePath
                ImageProcessUtils
                    .enhanceFile(originalPath, bitmapFile.absolutePath);
                scanFile.markThumbnailDirty()
            }
            return@runInRxJavaWithCallback Unit
        }, {
            // false means the server cleaning did not happen, even when a local image was
            // produced.
            listener?.onResult(false, page)
        })
    }

    fun uploadScanFile() {
        runInRxJavaWithCallback<String>({
            val originalImg = scanFile.scanFile.getCutFile()
            // A missing cut file yields null, which uploadOrRetry sends to the local fallback.
            if (originalImg == null || !originalImg.exists()) return@runInRxJavaWithCallback null
            val scaledBitmap = ImageBitmapHelper.loadScaledBitmap(originalImg.absolutePath)
            // Only the second element of the pair is encoded; if it is null, the result is null.
            val base64 = scaledBitmap.second?.let { ImageBitmapHelper.encodeBitmapToBase64(it) }
            base64
        }, {
            uploadOrRetry(it)
        })
    }

    private fun uploadOrRetry(imageBase64: String?) {
        if (imageBase64 != null && imageBase64.isNotEmpty()) {
            uploadPage(imageBase64)
        } else {
            // There is no second upload attempt here; a null or empty image goes straight to the
            // local fallback.
            notifyPageResult(pageIndex)
        }
    }

    private fun uploadPage(imageBase64: String) {
        val accessToken = AccessTokenStore.getBaiAccessToken()
        ExamRemoteManager.cleanPaperImage(accessToken, imageBase64, false,
            object : ApiCallback<ExamPaperCleanResult> {
                override fun onSuccess(data: ExamPaperCleanResult) {
                    // Usage is recorded only when cleaning succeeds.
                    ExamUsageManager.recordUsage(4, 1)

                    handleCleanResult(data)
                }

                override fun onFailure(code: Int, message: String?) {
                    // 上传失败不重试, 由原图生成处理图后回调
                    notifyPageResult(pageIndex)
                }
            })
    }

    private fun handleCleanResult(data: ExamPaperCleanResult) {
        runInRxJavaWithCallback({
            val bitmapFile = scanFile.scanFile.getProcFile()
            // The old processed file is deleted before writing, so if saving fails,
            // notifyPageResult finds it missing and regenerates it from the cut image.
            FileUtils.delete(bitmapFile)
            val saveImage =
                ImageBitmapHelper.saveBase64ToFile(data.imageProcessed, bitmapFile?.absolutePath)
            if (saveImage) {
                // The document and thumbnail are updated only after the returned image was saved.
                ExamDocumentHelper.updateDocumentAndScanFile(null, scanFile.scanFile)
                scanFile.markThumbnailDirty()
            }
            return@runInRxJavaWithCallback saveImage
        }, {
            if (it == true) listener?.onResult(true, pageIndex) else notifyPageResult(pageIndex)
        })
    }

    fun checkNetworkAndUpload(): Boolean {
        AccessTokenStore.ensureBaiAuth(object : AccessTokenStore.AuthResultCallback {
            override fun onResult(success: Boolean) {
                if (!success) {
                    notifyPageResult(pageIndex)
                } else {
                    uploadScanFile()
                }
            }
        })
        // Returns before authentication completes, so the real outcome arrives only through the
        // listener.
        return true
    }

    interface ResultCallback {
        fun onResult(uploaded: Boolean, page: Int)
    }
}
