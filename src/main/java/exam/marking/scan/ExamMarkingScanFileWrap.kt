/*
 * Wraps one scanned marking page with its recognition result, the page's preview and thumbnail
 * bitmaps, and the list of question overlays drawn on it. setMarkingResult rebuilds the overlay
 * list from the result's bounding boxes, and setCropRect edits an overlay or appends one. The
 * user's selection on those overlays decides what saveExamDocuments writes to the database.
 * Bitmaps are loaded on demand by loadBitmap and reloaded only after markPreviewDirty or
 * markThumbnailDirty. The scale of each load is kept with its bitmap, and computeCropRect returns
 * null until the thumbnail has been loaded.
 */
package exam.marking.scan

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.text.Spannable
import app.exampaper.scan.ErrorBookHelper
import app.imagehelper.ImageBitmapHelper
import app.imageproc.ImageProcessUtils
import com.dordenia.common.utils.SpanBuilder
import com.elravia.exampaper.module.basetool.constant.ExamGradeType
import com.elravia.exampaper.module.basetool.constant.ExamSemesterType
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.remote.objects.ExamMarkingOneItem
import com.elravia.exampaper.module.remote.objects.ExamMarkingResultItem
import exam.document.helpers.ExamDocumentHelper
import org.opencv.imgcodecs.Imgcodecs

/**
 * 阅卷扫描文件及其判题结果
 * */
class ExamMarkingScanFileWrap(
    val scanFile: ExamScanFileEntity
) {

    /**
     * Last result passed to setMarkingResult, kept even when none of its entries yields an
     * overlay.
     */
    var resultItem: ExamMarkingResultItem? = null
        private set
    var markingTag: String? = null
      private set

    /**
     * Loaded from the cut file; its load scale is kept in previewScale.
     */
    private var previewBitmap: Bitmap? = null

    /**
     * Loaded from the processed file, or from the cut file when no processed file exists; its load
     * scale is kept in thumbnailScale.
     */
    private var thumbnailBitmap: Bitmap? = null

    /**
     * Set together only through setBitmaps; no other method of this class reads them.
     */
    var firstBitmap: Bitmap? = null
        private set
    var secondBitmap: Bitmap? = null
        private set
    var thirdBitmap: Bitmap? = null
        private set

    /**
     * Set by markPreviewDirty and cleared by loadBitmap, so a changed file is loaded again on the
     * next preview request.
     */
    private var previewDirty: Boolean = false

    private var thumbnailDirty: Boolean = false

    /**
     * Overlays keep the order of the usable result entries, and getItemAt, getMarkingItemAt and
     * setCropRect address them by that index.
     */
    private val _resultItems: MutableList<MarkingOverlay> = ArrayList()
    val items: List<MarkingOverlay>
        get() = _resultItems

    // 预览图加载时的缩放比例
    private var previewScale: Float = 1F

    // 缩略图加载时的缩放比例
    private var thumbnailScale: Float = 1F

    // 默认居中裁剪框：左右各留1/8，高度为宽度的27/64
    fun computeCropRect(): RectF? {
        // The thumbnail size is divided by its load scale. For example, a 400x600 thumbnail at
        // scale 0.5 gives width 800 and height 1200, so left is 100, right is 700, rectHeight is
        // 337.5, top is 431.25 and bottom is 768.75.
        val thumbnailWidth = if (null != thumbnailBitmap) thumbnailBitmap!!.width.toFloat() else null
        val thumbnailHeight = if (null != thumbnailBitmap) thumbnailBitmap!!.height.toFloat() else null
        if (null != thumbnailWidth && null != thumbnailHeight) {
            val width = thumbnailWidth / thumbnailScale
            val height = thumbnailHeight / thumbnailScale
            val rectF = RectF()
            rectF.left = width / 8
            rectF.right = width * 7 / 8

            val rectHeight = 27 * width / 64
            rectF.top = (height - rectHeight) / 2
            // Bottom mirrors top, which keeps the box vertically centred; on a wide image where
            // rectHeight exceeds height, top becomes negative.
            rectF.bottom = height - rectF.top

            return rectF
        }

        return null
    }

    /**
     * Returns null for an index out of range and for overlays added by setCropRect, which carry no
     * item.
     */
    fun getMarkingItemAt(index: Int): ExamMarkingOneItem? {
        return _resultItems.getOrNull(index)?.item
    }

    fun getItemAt(index: Int): MarkingOverlay? {
        return _resultItems.getOrNull(index)
    }

    fun countSelected(): Int {
        return _resultItems.count { it.selected }
    }

    fun getBitmap(preview: Boolean) = if (preview) previewBitmap else thumbnailBitmap

    fun getScale(preview: Boolean) = if (preview) previewScale else thumbnailScale

    /**
     * The total counts every overlay, including boxes added by setCropRect, and overlays whose
     * isMarked is false are counted as doubtful.
     */
    fun buildSummary(): Spannable {
        val spanBuilder = SpanBuilder()
        spanBuilder.appendText("共识别")
        spanBuilder.appendColored(_resultItems.size.toString(), Color.parseColor("#21A5FE"))
        spanBuilder.appendText("题，")
        spanBuilder.appendColored(_resultItems.count { !it.isMarked() }.toString(), Color.parseColor("#E92525"))
        spanBuilder.appendText("题存疑")
        return spanBuilder.getBuilder()
    }

    fun loadBitmap(preview: Boolean) {
        // 首次加载或者发生了变化
        if (preview && (previewBitmap == null || previewDirty)) {
            // The flag is cleared before loading. If the file is missing or decoding fails, the
            // old bitmap and scale stay in place, and the load is retried on a later call only
            // while no bitmap exists.
            previewDirty = false

            val cutFile = scanFile.getCutFile()
            if (null != cutFile && cutFile.exists()) {
                val pair = ImageBitmapHelper.loadScaledBitmap(cutFile.absolutePath)
                val scale = pair.first
                val bitmap = pair.second
                if (null != bitmap) {
                    // Scale and bitmap are replaced together, so getScale always matches the
                    // bitmap returned by getBitmap.
                    previewScale = scale
                    previewBitmap = bitmap
                }
            }
        }

        if (!preview && (thumbnailBitmap == null || thumbnailDirty)) {
            thumbnailDirty = false
            val procFile = scanFile.getProcFile()
            if (null != procFile && procFile.exists()) {
                val pair = ImageBitmapHelper.loadScaledBitmap(procFile.absolutePath)
                val scale =  pair.first
                val bitmap = pair.second
                if (null != bitmap) {
                    thumbnailScale = scale
                    thumbnailBitmap = bitmap
                }
            } else {
                // Without a processed file, the thumbnail falls back to the cut image.
                val cutFile = scanFile.getCutFile()
                if (null != cutFile && cutFile.exists()) {
                    val pair = ImageBitmapHelper.loadScaledBitmap(cutFile.absolutePath)
                    val scale = pair.first
                    val bitmap = pair.second
                    if (null != bitmap) {
                        thumbnailScale = scale
                        thumbnailBitmap = bitmap
                    }
                }
            }
        }
    }

    fun hasProcessedFile(): Boolean {
        val file = scanFile.getProcFile()
        return null != file && file.exists()
    }

    // 将选中的项目转换为 ExamDocument 并保存到数据库中
    fun saveExamDocuments(
        subjectType: ExamSubjectType?,
        gradeType: ExamGradeType?,
        semesterType: ExamSemesterType?
    ) {
        val docList = ArrayList<ExamDocumentEntity>()
        val cutFilePath = scanFile.getCutFile()?.absolutePath
        val procFilePath = scanFile.getProcFile()?.absolutePath
        // Both image paths are required; without either of them nothing is saved.
        if (cutFilePath.isNullOrEmpty() || procFilePath.isNullOrEmpty()) {
            return
        }

        // Each image is read once and shared by the crops of every selected overlay.
        val cutMat = Imgcodecs.imread(cutFilePath)
        val procMat = Imgcodecs.imread(procFilePath)

        _resultItems.forEach{
            if (!it.selected) return@forEach
            val document = ExamDocumentHelper.createDocument()
            // saveExamDocuments sets this same value, 21, and
            // ExamTrailCaseHelper.syncTrailDocuments checks it to pick out the documents created
            // here.
            document.fileType = 21

            document.name = ErrorBookHelper.buildTitle(subjectType ?: ExamSubjectType.OTHER, gradeType, semesterType)
            // A missing subject, grade or semester is stored as code 0, and the title then uses
            // ExamSubjectType.OTHER for the subject.
            document.subject = subjectType?.code ?: 0
            document.gradeType = gradeType?.code ?: 0
            document.semesterType = semesterType?.code ?: 0
            document.pageSize = 1
            document.originExt = ".jpg"
            document.processExt = ".jpg"
            document.extraExt = ".jpg"
            // Question and answer text go into printMode and archiveExt; both are null for boxes
            // added by setCropRect, which have no item.
            document.printMode = it.item?.getQuestionText()
            document.archiveExt = it.item?.getAnswerText()
            if (scanFile.isProcessed()) {
                // A processed scan makes the document active, and syncTrailDocuments later resets
                // that status.
                document.markFileStatusActive()
            }
            document.watermarkText = scanFile.watermarkPath

            ImageProcessUtils.cropAndSaveDocument(document, cutMat, procMat, it.box)
            docList.add(document)
        }

        // Documents are inserted in one batch, and nothing is inserted when no overlay is
        // selected.
        if (docList.isNotEmpty()) {
            ExamDocumentHelper.insertDocuments(docList)
        }
    }

    /**
     * Any earlier overlays, including their selection and boxes added by hand, are discarded.
     */
    fun setMarkingResult(item: ExamMarkingResultItem?, tag: String? = null) {
        this.resultItem = item
        this.markingTag = tag

        val resultList = item?.results
        if (null == resultList || resultList.isEmpty()) {
            _resultItems.clear()
            return
        }

        _resultItems.clear()
        resultList.forEach {
            val points = it.bbox
            // Entries whose bbox is missing or does not hold exactly eight values are dropped, so
            // overlay indexes can differ from positions in item.results.
            if (points.isNullOrEmpty() || points.size != 8) {
                return@forEach
            }

            val overlay = MarkingOverlay()
            overlay.setQuadPoints(points)
            overlay.item = it
            _resultItems.add(overlay)
        }
    }

    fun setBitmaps(first: Bitmap?, second: Bitmap?, third: Bitmap?) {
        firstBitmap = first
        secondBitmap = second
        thirdBitmap = third
    }

    fun markThumbnailDirty() {
        thumbnailDirty = true
    }

    fun markPreviewDirty() {
        previewDirty = true
    }

    /**
     * An existing index gets its box replaced. Any other index appends a new, already selected
     * overlay at the end instead of at that index. For example, with three overlays, index 5
     * creates an overlay at index 3.
     */
    fun setCropRect(rect: RectF, index: Int) {
        if (_resultItems.getOrNull(index) != null) {
            _resultItems[index].setBox(rect)
            return
        }

        val resultItem = MarkingOverlay()
        resultItem.setBox(rect)
        resultItem.selected = true
        _resultItems.add(resultItem)
    }


}
