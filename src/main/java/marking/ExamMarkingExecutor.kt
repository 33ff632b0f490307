/*
 * Drives marking for one scanned page. startPrepareImage first resizes the cut image in the
 * background. It then uploads the image through ExamFileUploadHelper and submits the returned URL
 * for collection. The first image result and the trace id from that response become shared state
 * that the later steps read and update. submitMarking then keeps posting the uuids of unfinished
 * items and merges finished ones back, waiting 5 seconds on the main-thread handler between
 * rounds. It stops when everything is finished, nothing is left to send, or five submissions have
 * been made. Each path ends in one listener call: true after finishMarking saves the result, or
 * false when preparation or upload fails.
 */
package marking

import android.os.Handler
import android.os.Looper
import com.dordenia.common.utils.JSONUtils
import com.elravia.exampaper.module.remote.objects.ExamMarkingCollectResult
import com.elravia.exampaper.module.remote.objects.ExamMarkingOneItem
import com.elravia.exampaper.module.remote.objects.ExamMarkingResultItem
import app.imagehelper.ExamFileUploadHelper
import app.imagehelper.ImageBitmapHelper
import app.imageproc.ImageProcessUtils
import org.json.JSONArray
import org.json.JSONObject
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager
import exam.marking.scan.ExamMarkingScanFileWrap
import exam.trailusage.ExamUsageManager
import app.util.runInBackgroundWithCallback
import java.io.File

class ExamMarkingExecutor(
    private val scanFile: ExamMarkingScanFileWrap,
    val pageIndex: Int = -1
) {
    /**
     * Counts submissions, not failures, so no more than five marking requests are sent for this
     * page.
     */
    private var retryCount = 0
    private val maxRetries = 5
    var listener: ResultCallback? = null

    private var traceId: String? = null
    private var resultItem: ExamMarkingResultItem? = null
    /**
     * Retries are posted to the main looper, so submitMarking reruns on the main thread after each
     * delay.
     */
    val handler = Handler(Looper.getMainLooper())

    private fun scheduleMarkingRetry() {
        handler.postDelayed({
            submitMarking()
        }, 5000)
    }

    private fun uploadMarkingImage(imgUrl: String) {
        ExamRemoteManager.submitMarkingImages(
            listOf(imgUrl),
            object : ApiCallback<ExamMarkingCollectResult> {
                override fun onSuccess(data: ExamMarkingCollectResult) {
                    // Usage is recorded only when collection succeeds.
                    ExamUsageManager.recordUsage(30, 1)
                    onCollectResult(data)
                }

                override fun onFailure(code: Int, message: String?) {
                    listener?.onResult(false, pageIndex)
                }
            })
    }

    private fun onCollectResult(data: ExamMarkingCollectResult) {
        val imageItems = data.imageResults
        if (imageItems == null || imageItems.isEmpty()) {
            listener?.onResult(false, pageIndex)
            return
        }

        // Only the first image result is kept, since exactly one URL was submitted.
        this.resultItem = imageItems.first()
        this.traceId = data.traceId

        // 判断这张图是否全部识别完成, 如果完成, 直接结束
        // 将未完成的小题继续提交获得结果
        submitMarking()
    }

    private fun finishMarking() {
        scanFile.setMarkingResult(resultItem, traceId)
        listener?.onResult(true, pageIndex)
    }

    private fun buildMarkingJson(): JSONObject? {
        // With no stored result, null is returned, and submitMarking treats that as nothing left
        // to do.
        val imageItem = resultItem ?: return null
        val imageList = JSONArray()
        val imageObj = JSONObject()
        JSONUtils.putObject(imageObj, "image_id", imageItem.imageId)
        JSONUtils.putObject(imageObj, "uuids", imageList)
        val imageArray = JSONArray()
        JSONUtils.putToArray(imageArray, imageObj)

        val rootObj = JSONObject()
        JSONUtils.putObject(rootObj, "trace_id", traceId)
        JSONUtils.putObject(rootObj, "images", imageArray)

        imageItem.results?.forEach {
            if (it.isFinished()) return@forEach
            JSONUtils.putToArray(imageList, it.uuid)
        }
        // When every item is already finished, or results is null, no uuid is collected and null
        // is returned, so no empty request is sent.
        if (imageList.length() <= 0) return null
        return rootObj
    }

    private fun applyCollectedItems(data: ExamMarkingCollectResult) {
        val resultList = data.imageResults?.firstOrNull()?.results
        if (resultList == null || resultList.isEmpty()) return

        resultList.forEach {
            mergeMarkingItem(it)
        }
    }

    private fun mergeMarkingItem(netItem: ExamMarkingOneItem) {
        // Unfinished server items are ignored, so local items only ever move toward finished; a
        // finished item whose uuid has no local match is dropped.
        if (!netItem.isFinished()) return
        resultItem?.results?.find {
            it.uuid == netItem.uuid
        }?.copyFrom(netItem)
    }

    fun startPrepareImage() {
        runInBackgroundWithCallback({
            val bitmapFile = scanFile.scanFile.getCutFile()
            val bitmapSize = ImageBitmapHelper.getImageSize(bitmapFile?.absolutePath)
            // The size is fitted within the 1280×1792 bounds; the warp and the preview refresh
            // happen only when a positive size comes back.
            val warpSize =
                ImageBitmapHelper.calcFitSize(bitmapSize.width, bitmapSize.height, 1280, 1792);
            if (warpSize.width > 0 && warpSize.height > 0) {
                ImageProcessUtils
                    .warpImageToSize(bitmapFile?.absolutePath, warpSize.width, warpSize.height)
                scanFile.markPreviewDirty()
            }
            // A missing cut file returns null, which the callback below reports as failure.
            return@runInBackgroundWithCallback bitmapFile?.absolutePath
        }, { bitmapFile ->
            if (bitmapFile != null && !bitmapFile.isEmpty()) {
                val helper = ExamFileUploadHelper(File(bitmapFile)) {
                    // The helper's callback receives the uploaded image URL; null or empty reports
                    // failure instead of collecting.
                    if (it != null && it.isNotEmpty()) {
                        uploadMarkingImage(it)
                    } else {
                        listener?.onResult(false, pageIndex)
                    }
                }
                helper.requestToken()
            } else {
                listener?.onResult(false, pageIndex)
            }
        })
    }

    private fun submitMarking() {
        // Once five submissions have been made, the result is saved as it stands, so finishMarking
        // can report true even while some items are unfinished.
        if (retryCount >= maxRetries || resultItem?.isAllFinished() == true) {
            finishMarking()
            return
        }

        val rootObj = buildMarkingJson()
        if (rootObj == null) {
            finishMarking()
            return
        }
        // Incremented before the request, so failed calls also use up attempts. For example, with
        // five failures the submissions go out at about 0, 5, 10, 15 and 20 s, and the retry at 25
        // s finishes.
        retryCount++
        ExamRemoteManager.submitMarkingJson(rootObj,
            object : ApiCallback<ExamMarkingCollectResult> {
                override fun onSuccess(data: ExamMarkingCollectResult) {
                    applyCollectedItems(data)
                    if (resultItem?.isAllFinished() == true) {
                        finishMarking()
                    } else {
                        scheduleMarkingRetry()
                    }
                }

                override fun onFailure(code: Int, message: String?) {
                    // A failed call is retried on the same 5-second schedule as an incomplete
                    // result.
                    scheduleMarkingRetry()
                }
            })
    }

    interface ResultCallback {
        fun onResult(marked: Boolean, page: Int)
    }
}
