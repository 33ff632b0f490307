/*
 * Drives a screen that shows the marking of one scanned exam page. It sends the page's cut image
 * to a remote correction service, parses the JSON reply and splits its items into right and wrong
 * lists, then publishes them through correctResult, or posts null when the request or parsing
 * fails. A caller either binds a document and scan file with bindScanFile and then calls
 * startPaperCorrect, or calls loadByKey to rebuild the lists from JSON already stored on the scan
 * file, with no new request. cancel only stops results from being posted, while the callback still
 * persists the reply and refills the lists. Other helpers crop one item's region from the scan,
 * re-evaluate an item's arithmetic, and save or share a snapshot of a view, reporting outcomes
 * through toastResult.
 */
package com.elravia.exampaper.module.detail.papercort.vmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.remote.objects.ExamCorrectResult
import com.elravia.exampaper.module.remote.objects.ExamPaperCorrect
import com.elravia.exampaper.module.remote.objects.PaperCorrectInfo
import exam.document.helpers.ExamDocumentHelper
import math.eval.ExpressionEvaluator
import app.imagehelper.BitmapSaver
import app.imagehelper.FileShareHelper
import app.imageproc.ImageProcessUtils
import json.JsonHolder
import app.log.AppLogger
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager
import app.util.runInBackground
import app.util.runInBackgroundWithCallback
import photo.PhotoFileHelper
import exam.trailusage.ExamUsageManager
import java.io.File
import java.text.DecimalFormat
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc

class CorrectDetailViewModel : ViewModel() {

    private var restored = false

    var document: ExamDocumentEntity? = null
        private set
    var scanFile: ExamScanFileEntity? = null
        private set

    /**
     * Holds the right list paired with the wrong list, or null on failure. The pair carries the
     * same ArrayList objects as rightList and wrongList, so a later applyCorrect clears and
     * refills what observers already received.
     */
    private val correctData = MutableLiveData<Pair<List<PaperCorrectInfo>?, List<PaperCorrectInfo>?>>()
    /**
     * The Boolean is the success flag, and the message may be null, as when shareFile succeeds and
     * posts no text.
     */
    private val toastData = MutableLiveData<Pair<Boolean, String?>>()
    private val rightList = ArrayList<PaperCorrectInfo>()
    private val wrongList = ArrayList<PaperCorrectInfo>()

    /**
     * Prints at most nine decimals and no trailing zeros, so 12.0 prints as 12 and 10/3 as
     * 3.333333333.
     */
    private val decimalFormat = DecimalFormat("#.#########")

    // Source image of the scan, decoded once and reused for every crop.
    private var cachedMat: Mat? = null

    /**
     * Set by cancel and reset by startPaperCorrect, and checked by the callback only right before
     * it posts.
     */
    private var cancelled = false

    val correctResult: LiveData<Pair<List<PaperCorrectInfo>?, List<PaperCorrectInfo>?>>
        get() = correctData

    val toastResult: LiveData<Pair<Boolean, String?>>
        get() = toastData

    val rightInfos: List<PaperCorrectInfo> get() = rightList

    val wrongInfos: List<PaperCorrectInfo> get() = wrongList

    val fileType: Int? get() = document?.fileType

    /**
     * Returns true at once; the toast is posted from the background block after the save call
     * returns.
     */
    private fun saveToAlbum(context: Context, view: View): Boolean {
        runInBackground {
            val bitmap = captureView(view)
            BitmapSaver.saveToAlbum(bitmap)
            toastData.postValue(true to "已保存到相册~")
        }
        return true
    }

    private fun sharePicture(context: Context, view: View): Boolean {
        // The file is written in the background, and the share step then receives its path, which
        // shareFile treats as failure when it is null or empty.
        runInBackgroundWithCallback({ createShareFile(view) }, { shareFile(context, it) })
        return true
    }

    private fun createShareFile(view: View): String? {
        val bitmap = captureView(view)
        // The current time in milliseconds names the temporary file.
        val file = PhotoFileHelper.createTempFile(System.currentTimeMillis().toString())
        BitmapSaver.saveToFile(bitmap, file)
        return file?.absolutePath
    }

    private fun shareFile(context: Context, path: String?) {
        if (path.isNullOrEmpty()) {
            toastData.postValue(false to "分享失败~")
        } else {
            FileShareHelper.shareImage(context, path)
            toastData.postValue(true to null)
        }
    }

    /**
     * Returns null before layout, when the measured width or height is zero, because a bitmap
     * cannot be sized from that.
     */
    private fun captureView(view: View): Bitmap? {
        val width = view.measuredWidth
        val height = view.measuredHeight
        if (width > 0 && height > 0) {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            return bitmap
        }
        return null
    }

    /**
     * Returns false when context, scanFile or operator is null, so the caller can handle it; an
     * unsupported operator posts a failure toast and still counts as handled.
     */
    fun handleMoreOperator(context: Context?, operator: ExamMoreOperator?, view: View): Boolean {
        if (context != null && scanFile != null && operator != null) {
            return when (operator) {
                ExamMoreOperator.SAVE_TO_ALBUM -> saveToAlbum(context, view)
                ExamMoreOperator.SHARE_PICTURE -> sharePicture(context, view)
                else -> {
                    toastData.postValue(false to "不支持的操作~")
                    true
                }
            }
        }
        return false
    }

    /**
     * Always returns true; the outcome arrives later through correctResult as a pair of lists or
     * as null.
     */
    fun startPaperCorrect(): Boolean {
        val inputPath = scanFile?.getCutFile()
        cancelled = false
        ExamRemoteManager.correctImage(
            inputPath?.absolutePath,
            object : ApiCallback<ExamCorrectResult> {

                override fun onFailure(code: Int, message: String?) {
                    AppLogger.errorTagged(
                        "ScanCorrectDetailViewModel",
                        "startToPaperCorrect: failure, $code, $message"
                    )
                    // The error is logged even after cancel, but nothing is posted then.
                    if (cancelled) return
                    correctData.postValue(null)
                }

                override fun onSuccess(data: ExamCorrectResult) {
                    AppLogger.errorTagged(
                        "ScanCorrectDetailViewModel",
                        "startToPaperCorrect: ${data.requestId}, ${data.code}, ${data.message}"
                    )
                    // Usage is recorded for each successful reply, even when its data is empty or
                    // cannot be parsed.
                    ExamUsageManager.recordUsage(5, 1)
                    if (!data.data.isNullOrEmpty()) {
                        val candidate = data.data?.let { JsonHolder.getGson().fromJson(it, ExamPaperCorrect::class.java) }
                        if (candidate == null) {
                            if (cancelled) return
                            correctData.postValue(null)
                            return
                        }
                        // Persist the raw result so it can be restored later without a new request.
                        scanFile?.examInfo = data.data
                        ExamDocumentHelper.updateDocumentAndScanFile(document, scanFile, postEvent = false)
                        // The lists are refilled even when cancelled, so rightInfos and wrongInfos
                        // still follow the latest reply.
                        applyCorrect(candidate)
                        if (cancelled) return
                        correctData.postValue(rightList to wrongList)
                        return
                    }
                    if (cancelled) return
                    correctData.postValue(null)
                }
            })
        return true
    }

    /**
     * Decodes the cut file once into cachedMat and converts it from BGR, the order imread decodes
     * to, into RGB for Utils.matToBitmap. It then warps the item's quadrilateral into a rectangle.
     * Any exception in these steps yields null.
     */
    fun cropCorrectBitmap(correctInfo: PaperCorrectInfo): Bitmap? {
        val cut = scanFile?.getCutFile()
        if (cut == null || !cut.exists()) return null
        return runCatching {
            if (cachedMat == null) {
                cachedMat = Imgcodecs.imread(cut.absolutePath).also { Imgproc.cvtColor(it, it, Imgproc.COLOR_BGR2RGB) }
            }
            val mat = cachedMat
            val corners = correctInfo.pos
            // pos must hold exactly four corners. Because runCatching is inline, this return exits
            // cropCorrectBitmap itself.
            if (mat == null || corners.isNullOrEmpty() || corners.size != 4) return null
            val warped = ImageProcessUtils.warpQuadToRect(mat, corners)
            Bitmap.createBitmap(warped.cols(), warped.rows(), Bitmap.Config.ARGB_8888).also {
                Utils.matToBitmap(warped, it)
            }
        }.getOrNull()
    }

    fun cancel() {
        cancelled = true
    }

    // Recomputes the left side of an equation and returns it as "expression=result" in display notation.
    fun calculate(term: String?): String? {
        // Null or empty input yields the string NaN, while an exception from parsing or evaluating
        // yields null.
        if (term.isNullOrEmpty()) return "NaN"
        return runCatching {
            // For "3 \times 4 = 12", this gives "3*4=12" and then "3*4". If the evaluator returns
            // 12.0, the format gives "3*4=12", which displays as "3x4=12"; a division shows as ÷.
            val s0 = term.trim()
                .replace(" ", "")
                .replace("\\times", "*")
                .replace("\\div", "/")
            val index = s0.indexOf("=")
            // Keeps only the text before the first '=', and the whole string when there is none.
            val s1 = if (index >= 0) s0.substring(0, index) else s0
            val s2 = "$s1=${decimalFormat.format(ExpressionEvaluator.evaluate(s1))}"
            s2.replace("*", "x").replace("/", "÷")
        }.getOrNull()
    }

    fun wrongInfoAt(index: Int): PaperCorrectInfo? {
        return wrongList.getOrNull(index)
    }

    /**
     * The native memory of the cached Mat is freed here, since Mat objects are not reclaimed by
     * the garbage collector alone.
     */
    override fun onCleared() {
        cachedMat?.release()
    }

    fun hasNoExamInfo(): Boolean {
        return scanFile?.examInfo.isNullOrEmpty()
    }

    /**
     * Clears both lists first, so a null result or an empty correctInfo leaves both empty; isRight
     * alone decides which list an item joins.
     */
    private fun applyCorrect(examPaperCorrect: ExamPaperCorrect?) {
        rightList.clear()
        wrongList.clear()
        val infos = examPaperCorrect?.correctInfo
        if (!infos.isNullOrEmpty()) {
            for (info in infos) {
                if (info.isRight) {
                    rightList.add(info)
                } else {
                    wrongList.add(info)
                }
            }
        }
    }

    /**
     * Stores the pair, resets restored and inserts the document with this scan file into the
     * database. The lists and correctResult are left unchanged.
     */
    fun bindScanFile(document: ExamDocumentEntity?, scanFile: ExamScanFileEntity?) {
        this.document = document
        this.scanFile = scanFile
        this.restored = false
        if (document != null && scanFile != null) {
            ExamDocumentHelper.insertDocumentWithScanFiles(document, listOf(scanFile), attachFiles = true)
        }
    }

    /**
     * Uses the same key to find the document by id and its scan files, keeping only the first. If
     * the stored JSON fails to parse, the exception is swallowed, the lists keep their old content
     * and nothing is posted.
     */
    fun loadByKey(key: String?) {
        document = ExamDocumentHelper.findDocumentById(key)
        scanFile = ExamDocumentHelper.findScanFilesByKey(key)?.firstOrNull()
        restored = true
        val examInfoJson = scanFile?.examInfo
        if (examInfoJson != null) {
            runCatching {
                applyCorrect(JsonHolder.getGson().fromJson(examInfoJson, ExamPaperCorrect::class.java))
                correctData.postValue(rightList to wrongList)
            }
        }
    }
}
