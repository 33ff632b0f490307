/*
 * Holds one exam document and one wrapped scan for a marking detail screen, and reports to the UI
 * through three LiveData streams. setData must run first, because performOperator returns false
 * without a scanWrap and buildCroppedBitmap needs its cut file. startMarking passes a wrap to
 * ExamMarkingExecutor, whose page results go to markingLiveData. correctItem sends one unanswered
 * item to the remote service, and MarkingRequestCallback posts the result to itemStateLiveData.
 * Saving and sharing capture a view in the background and post user messages to messageLiveData.
 */
package com.elravia.exampaper.module.detail.exammark.vmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.imagehelper.BitmapSaver
import app.imagehelper.FileShareHelper
import app.imageproc.ImageProcessUtils
import app.util.runInBackground
import app.util.runInBackgroundWithCallback
import com.elravia.exampaper.R
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import exam.marking.scan.ExamMarkingScanFileWrap
import exam.marking.scan.MarkingOverlay
import exam.remote.ExamRemoteManager
import marking.ExamMarkingExecutor
import storage.StorageDirs
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgcodecs.Imgcodecs
import resource.ResourceManager

class ExamMarkingDetailViewModel : ViewModel() {
    var document: ExamDocumentEntity? = null
        private set
    var scanWrap: ExamMarkingScanFileWrap? = null
        private set

    /**
     * Decoded cut image, filled on the first read in buildCroppedBitmap and reused by every later
     * call.
     */
    private var cachedMat: Mat? = null

    /**
     * Holds whether marking succeeded and the page index.
     */
    val markingLiveData = MutableLiveData<Pair<Boolean, Int>>()
    /**
     * Holds a success flag and the text to show; a successful share posts null text.
     */
    val messageLiveData = MutableLiveData<Pair<Boolean, String?>>()
    /**
     * Holds whether the item request succeeded and the item's index.
     */
    val itemStateLiveData = MutableLiveData<Pair<Boolean, Int>>()

    private val addIcon: Bitmap? = ResourceManager.getBitmap(R.mipmap.error_collect_add)
    private val editIcon: Bitmap? = ResourceManager.getBitmap(R.mipmap.error_collect_edit)
    private val selectIcon: Bitmap? = ResourceManager.getBitmap(R.mipmap.error_collect_select)

    /**
     * 按四边形区域裁剪扫描图片
     */
    fun buildCroppedBitmap(overlay: MarkingOverlay?): Bitmap? {
        val imageFile = scanWrap?.scanFile?.getCutFile()
        if (imageFile == null || !imageFile.exists()) {
            return null
        }
        return try {
            // Only the first call reads from disk; later calls reuse the cached matrix whatever
            // imageFile is.
            val cachedMat = cachedMat ?: Imgcodecs.imread(imageFile.absolutePath).also { cachedMat = it }
            if (cachedMat == null) {
                return null
            }
            val points = overlay?.getQuadPoints()
            // The warp needs exactly four corners, so a null, empty or other-sized list gives no
            // bitmap.
            if (points.isNullOrEmpty() || points.size != 4) {
                return null
            }
            val croppedMat = ImageProcessUtils.warpQuadToRect(cachedMat, points)
            val resultBitmap = Bitmap.createBitmap(croppedMat.cols(), croppedMat.rows(), Bitmap.Config.ARGB_8888)
            Utils.matToBitmap(croppedMat, resultBitmap)
            resultBitmap
        } catch (e: Throwable) {
            null
        }
    }

    fun deleteRootDir() {
        document?.deleteRootDir()
    }

    /**
     * 获取View的bitmap
     */
    fun captureView(view: View): Bitmap? {
        val viewWidth = view.measuredWidth
        val viewHeight = view.measuredHeight
        // Before layout the measured size is 0, so there is nothing to draw.
        if (viewWidth > 0 && viewHeight > 0) {
            val viewBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(viewBitmap))
            return viewBitmap
        }
        return null
    }

    /**
     * 设置数据源
     */
    fun setData(document: ExamDocumentEntity?, scanFile: ExamScanFileEntity?) {
        this.document = document
        // A null scanFile keeps the previous scanWrap, while the document is still replaced.
        scanFile?.let {
            this.scanWrap = ExamMarkingScanFileWrap(it).apply {
                setBitmaps(addIcon, editIcon, selectIcon)
            }
        }
    }

    /**
     * 开始批改
     */
    fun startMarking(scanWrap: ExamMarkingScanFileWrap?, activePageIndex: Int = 0): Boolean {
        scanWrap ?: return false
        ExamMarkingExecutor(scanWrap, activePageIndex).apply {
            // postValue lets the executor report from any thread.
            listener = object : ExamMarkingExecutor.ResultCallback { override fun onResult(marked: Boolean, page: Int) = markingLiveData.postValue(Pair(marked, page)) }
            startPrepareImage()
        }
        // True only means the executor was started; results arrive later.
        return true
    }

    /**
     * 执行操作
     */
    fun performOperator(context: Context?, item: ExamMoreOperator?, view: View): Boolean {
        context ?: return false
        // Both operations below only use the view, but they still require setData to have given a
        // scan.
        scanWrap ?: return false
        item ?: return false
        return when (item) {
            ExamMoreOperator.SAVE_TO_ALBUM -> saveToAlbum(context, view)
            ExamMoreOperator.SHARE_PICTURE -> shareView(context, view)
            else -> {
                messageLiveData.postValue(Pair(false, "不支持的操作~"))
                true
            }
        }
    }

    /**
     * 请求单题的批改结果
     */
    fun correctItem(failedWrap: ExamMarkingScanFileWrap?, index: Int = -1) {
        failedWrap ?: return
        if (index < 0) {
            return
        }
        val result = failedWrap.resultItem
        if (result?.isSupportedSubject() != true) {
            return
        }
        val reqItem = failedWrap.getMarkingItemAt(index)
        // Only items that are marked wrong and still have no answer text get a request.
        if (reqItem == null || reqItem.isCorrect() || !reqItem.getAnswerText().isNullOrEmpty()) {
            return
        }
        // State 1 is set before sending, so a pending request is not repeated; the callback sets 2
        // on failure, which allows a retry, and 3 on success.
        if (reqItem.kiiReqState == 0 || reqItem.kiiReqState == 2) {
            // Falls back to the OCR text when no question text is present.
            val content = if (reqItem.question.isNullOrEmpty()) reqItem.questionOcr else reqItem.question
            val imageId = result.imageId
            val subjectUUID = reqItem.uuid
            val markingTag = failedWrap.markingTag
            // If any field is missing, the state stays unchanged and nothing is sent.
            if (content != null && imageId != null && subjectUUID != null && markingTag != null) {
                reqItem.kiiReqState = 1
                ExamRemoteManager.requestMarking(content, imageId, subjectUUID, markingTag, MarkingRequestCallback(reqItem, this, index))
            }
        }
    }

    private fun saveToAlbum(context: Context, view: View): Boolean {
        runInBackground {
            val bitmap = captureView(view)
            BitmapSaver.saveToAlbum(bitmap)
            messageLiveData.postValue(Pair(true, "已保存到相册~"))
        }
        return true
    }

    private fun shareView(context: Context, view: View): Boolean {
        // The first block runs in the background and returns the exported path, or null if no file
        // was created; the second block receives that path.
        runInBackgroundWithCallback({
            val shareBitmap = captureView(view)
            val shareFile = StorageDirs.createExportFile()
            BitmapSaver.saveBitmap(shareBitmap, shareFile)
            shareFile?.absolutePath
        }, { shareFilePath ->
            if (!shareFilePath.isNullOrEmpty()) {
                FileShareHelper.shareFile(context, shareFilePath)
                messageLiveData.postValue(Pair(true, null))
            } else {
                messageLiveData.postValue(Pair(false, "分享失败~"))
            }
        })
        return true
    }
}
