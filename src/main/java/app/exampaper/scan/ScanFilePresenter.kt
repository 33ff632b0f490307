/*
 * Runs one scanned page through a chain of steps. It authenticates, Base64-encodes the scaled cut
 * image, sends it to a remote cleaning service, saves the cleaned result, uploads it, and then
 * asks the server to cut the paper into regions. Each step starts the next from its callback, and
 * any failure falls back to prepareStep, which builds a locally enhanced image and reports failure
 * to the listener. Success is reported only after the cut request succeeds. The index passed back
 * is always defaultIndex. The steps read and overwrite the processed and cut files held by
 * scanFileWS.
 */
package app.exampaper.scan

import app.beldanor.ErrorScanFileWrapper
import app.imagehelper.ExamFileUploadHelper
import app.imagehelper.ImageBitmapHelper
import app.imageproc.ImageProcessUtils
import app.util.runInBackgroundWithCallback
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.runInRxJavaWithCallback
import com.elravia.exampaper.module.remote.objects.ExamPaperCleanResult
import com.elravia.exampaper.module.remote.objects.ExamPaperCutResult
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager
import exam.support.AccessTokenStore
import exam.trailusage.ExamUsageManager

class ScanFilePresenter(
    private val scanFileWS: ErrorScanFileWrapper,
    private val defaultIndex: Int = -1
) {

    /**
     * Nullable; if no listener is set when a step finishes, the outcome is dropped.
     */
    private var listener: ResultCallback? = null

    interface ResultCallback {
        fun onResult(success: Boolean, index: Int)
    }

    fun setListener(listener: ResultCallback?) {
        this.listener = listener
    }

    /**
     * Starts the pipeline and always returns true right away; the real outcome arrives later
     * through the listener.
     */
    fun registerNetworkListener(): Boolean {
        AccessTokenStore.ensureBaiAuth(object : AccessTokenStore.AuthResultCallback {
            override fun onResult(isSuccess: Boolean) {
                if (!isSuccess) {
                    prepareStep(defaultIndex)
                    return
                }
                recognize()
            }
        })
        return true
    }

    /**
     * Fallback path: when the processed file is missing, it is rebuilt by enhancing the cut image,
     * and afterwards the listener always gets a failure with errorIndex.
     */
    private fun prepareStep(errorIndex: Int) {
        runInRxJavaWithCallback({
            val sourceFile = scanFileWS.scanFile.getProcFile()
            // A null path or an already existing processed file skips enhancement, so only the
            // failure report remains.
            if (sourceFile != null && !sourceFile.exists()) {
                ImageProcessUtils.enhanceFile(
                    scanFileWS.scanFile.getCutFile()?.getAbsolutePath(),
                    sourceFile.getAbsolutePath()
                )
                scanFileWS.markNeedsReload()
            }
        }, {
            listener?.onResult(false, errorIndex)
        })
    }

    private fun recognize() {
        runInBackgroundWithCallback({
            val sourceFile = scanFileWS.scanFile.getCutFile()
            if (sourceFile != null && sourceFile.exists()) {
                // Loads the cut image scaled by the 1280 and 1792 bounds; only the second element
                // of the returned pair, the bitmap, is used.
                val loadScaledBitmap = ImageBitmapHelper
                    .loadScaledBitmap(sourceFile.getAbsolutePath(), 1280, 1792)
                val bitmap = loadScaledBitmap.second
                if (bitmap != null) {
                    return@runInBackgroundWithCallback ImageBitmapHelper.encodeBitmapToBase64(
                        bitmap
                    )
                }
            }
            return@runInBackgroundWithCallback null
        }, { base64 ->
            if (!base64.isNullOrEmpty()) {
                requestClean(base64)
            } else {
                prepareStep(defaultIndex)
            }
        })
    }

    private fun requestClean(base64: String) {
        ExamRemoteManager.cleanPaperImage(AccessTokenStore.getBaiAccessToken()
            , base64, false, object : ApiCallback<ExamPaperCleanResult> {
                override fun onSuccess(data: ExamPaperCleanResult) {
                    // Usage is recorded only after the cleaning call succeeds, before the result
                    // is saved.
                    ExamUsageManager.recordUsage(
                        4
                        , 1
                    )
                    processCleanResult(data)
                }

                override fun onFailure(code: Int, message: String) {
                    prepareStep(defaultIndex)
                }
            }
        )
    }

    private fun processCleanResult(result: ExamPaperCleanResult) {
        runInBackgroundWithCallback({
            val targetFile = scanFileWS.scanFile.getProcFile()
            // The old processed file is removed first. If the save then fails, prepareStep finds
            // no processed file and regenerates it by enhancement.
            FileUtils.delete(targetFile)
            val saved = ImageBitmapHelper.saveBase64ToFile(
                result.imageProcessed
                , targetFile?.absolutePath
            )
            if (!saved) {
                return@runInBackgroundWithCallback false
            }
            // The processed mark and reload flag are set as soon as the save succeeds, even before
            // the resize below.
            scanFileWS.scanFile.markProcessed()
            scanFileWS.markNeedsReload()

            // 按处理后图片的尺寸调整原图
            val imageSize = ImageBitmapHelper.getImageSize(targetFile?.absolutePath)
            // Warps the cut image to the cleaned image's width and height so both files match in
            // size. A zero or negative size skips warping but still counts as success.
            if (imageSize.width > 0 && imageSize.height > 0) {
                ImageProcessUtils.warpImageToSize(scanFileWS.scanFile.getCutFile()?.absolutePath, imageSize.width, imageSize.height)
            }
            return@runInBackgroundWithCallback true
        }, { saved ->
            if (saved == true) {
                uploadScanFile()
            } else {
                prepareStep(defaultIndex)
            }
        })
    }

    private fun uploadScanFile() {
        val targetFile = scanFileWS.scanFile.getProcFile()
        // The upload is reached only after a successful save, but the file is checked again, and a
        // missing file goes to the fallback.
        if (targetFile != null && targetFile.exists()) {
            //开始上传文件
            val uploadHelper = ExamFileUploadHelper(targetFile) { fileId: String? ->
                requestCut(
                    fileId
                )
            }
            uploadHelper.requestToken()
        } else {
            prepareStep(defaultIndex)
        }
    }

    private fun requestCut(fileId: String?) {
        if (fileId.isNullOrEmpty()) {
            prepareStep(defaultIndex)
            return
        }
        ExamRemoteManager.cutPaper(fileId, object : ApiCallback<ExamPaperCutResult> {
            override fun onSuccess(data: ExamPaperCutResult) {
                ExamUsageManager.recordUsage(
                    21
                    , 1
                )
                // Cut data is loaded into the wrapper before the listener hears success, so the
                // listener already sees the new regions.
                scanFileWS.loadFromCutData(data.parseCutData())
                listener?.onResult(true, defaultIndex)
            }

            override fun onFailure(code: Int, message: String) {
                prepareStep(defaultIndex)
            }
        })
    }
}
