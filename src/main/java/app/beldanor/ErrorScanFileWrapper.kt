/*
 * Wraps one scan file with the state an editing screen needs: lazily loaded, downscaled bitmaps of
 * its cut and processed images with their scale factors, and a list of CropBox regions. Crop boxes
 * come either from server cut data through loadFromCutData or from setCutCornerRect, and their
 * selected flag decides what gets saved. saveSelectedAsDocuments reads both full-size image files
 * and turns each selected box into a new document, inserting them in one batch. Across
 * getBitmapAt, getScaleAt and loadBitmap, index 1 means the cut-file bitmap and index 0 the
 * processed-file bitmap.
 */
package app.beldanor

import android.graphics.Bitmap
import android.graphics.RectF

import com.elravia.exampaper.module.basetool.constant.ExamGradeType
import com.elravia.exampaper.module.basetool.constant.ExamSemesterType
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity

import app.exampaper.scan.ErrorBookHelper

import app.imagehelper.ImageBitmapHelper

import app.imageproc.ImageProcessUtils

import exam.document.helpers.ExamDocumentHelper

import java.util.ArrayList

// ======== 扫描文件包装封装 ========

/**
 * 持有 ExamScanFileEntity 的包装类，跟踪每个扫描文件的裁剪/选择状态。
 */
class ErrorScanFileWrapper(
    val scanFile: ExamScanFileEntity,
) {
    /** 通过 setBitmaps 设置的三张图片 */
    @JvmField var annotatedBitmap: Bitmap? = null
    @JvmField var processedBitmap: Bitmap? = null
    @JvmField var thumbnailBitmap: Bitmap? = null
    /** 位图缩放比例 */
    @JvmField var firstScale = 1f
    /**
     * These are the scale factors returned by the loader with each bitmap. computeCropRect divides
     * by secondScale to map bitmap pixels back to file resolution.
     */
    @JvmField var secondScale = 1f
    /** 是否需要重新加载第二张图 */
    @JvmField var reloadSecond = false

    // ── 裁剪框 ──
    val cutCorners: ArrayList<CropBox> = ArrayList()

    // ── 计算属性 ──

    /** 是否已完成批改 */
    val isCompleted: Boolean get() = scanFile.isPrintReady()

    /** 计算出的裁剪矩形（用于自动裁剪）：按缩放比例换算回原始分辨率 */
    val computeCropRect: RectF?
        get() {
            // Returns null until the index 0 bitmap is loaded. Example: a 400x600 bitmap at scale
            // 0.5 gives rw 800 and rh 1200, so left is 100 and right is 700. The height is 27/64
            // of the width, 337.5, which gives top 431.25 and bottom 768.75. The box is centered
            // vertically, and its height depends only on the width.
            val w = secondBitmap?.width?.toFloat()
            val h = secondBitmap?.height?.toFloat()
            if (w == null || h == null) return null
            val rw = w / secondScale
            val rh = h / secondScale
            val rect = RectF()
            rect.left = rw / 8f
            rect.right = rw * 7f / 8f
            val cropValue = rw * 27f / 64f
            rect.top = (rh - cropValue) / 2f
            rect.bottom = rh - rect.top
            return rect
        }

    // ── Bitmap 访问和加载 ──

    fun getBitmapAt(index: Int): Bitmap? = when (index) {
        1 -> firstBitmap
        0 -> secondBitmap
        else -> null
    }

    fun getScaleAt(index: Int): Float = when (index) {
        1 -> firstScale
        0 -> secondScale
        else -> 1f
    }

    /** 索引 1 对应的位图 */
    @JvmField var firstBitmap: Bitmap? = null
    /** 索引 0 对应的位图 */
    @JvmField var secondBitmap: Bitmap? = null

    /** 设置三张图片 */
    fun setBitmaps(annotated: Bitmap?, processed: Bitmap?, thumb: Bitmap?) {
        annotatedBitmap = annotated
        processedBitmap = processed
        thumbnailBitmap = thumb
    }

    /** 根据索引加载 Bitmap */
    fun loadBitmap(index: Int) {
        // The cut-file bitmap loads only while it is null and has no reload flag. If the loader
        // returns no bitmap, both branches keep the previous bitmap and scale.
        if (index == 1 && firstBitmap == null) {
            val file = scanFile.getCutFile()
            if (file != null && file.exists()) {
                val result = ImageBitmapHelper.loadScaledBitmap(file.absolutePath)
                if (result.second != null) {
                    firstScale = result.first
                    firstBitmap = result.second
                }
            }
        }
        // The flag is cleared before the file checks, so a reload request is used up even when the
        // file is missing or fails to load, and the old bitmap stays in place.
        if (index == 0 && (secondBitmap == null || reloadSecond)) {
            reloadSecond = false
            val file = scanFile.getProcFile()
            if (file != null && file.exists()) {
                val result = ImageBitmapHelper.loadScaledBitmap(file.absolutePath)
                if (result.second != null) {
                    secondScale = result.first
                    secondBitmap = result.second
                }
            }
        }
    }

    fun countSelected(): Int {
        // Counts selected boxes, whichever method created them.
        return cutCorners.count { it.selected }
    }

    // ── 裁剪框操作 ──

    /** 获取指定索引的裁剪框（索引无效时返回 null） */
    fun getCutCorner(index: Int): CropBox? {
        return cutCorners.getOrNull(index)
    }

    /** 标记第二张图需要重新加载 */
    fun markNeedsReload() {
        reloadSecond = true
    }

    /** 设置指定索引的裁剪框矩形（不存在则自动创建） */
    fun setCutCornerRect(rect: RectF, index: Int) {
        // An index past the end appends rather than inserting at that index. With two boxes, index
        // 5 creates the box at position 2. New boxes start selected, and existing ones keep their
        // selection.
        var cutCorner = cutCorners.getOrNull(index)
        if (cutCorner == null) {
            cutCorner = CropBox()
            cutCorner.setRect(rect)
            cutCorner.selected = true
            cutCorners.add(cutCorner)
        } else {
            cutCorner.setRect(rect)
        }
    }

    /** 将选中的裁剪区域保存为独立文档 */
    fun saveSelectedAsDocuments(
        subject: ExamSubjectType?,
        grade: ExamGradeType?,
        semester: ExamSemesterType?
    ) {
        val newDocs = ArrayList<ExamDocumentEntity>()
        val proFilePath = scanFile.getCutFile()?.absolutePath ?: ""
        val procFilePath = scanFile.getProcFile()?.absolutePath ?: ""
        // Nothing is saved when either file path is unavailable.
        if (proFilePath.isEmpty() || procFilePath.isEmpty()) return

        // Both images are decoded at full size once and shared by every selected box.
        val originalMat = org.opencv.imgcodecs.Imgcodecs.imread(proFilePath)
        val processMat = org.opencv.imgcodecs.Imgcodecs.imread(procFilePath)

        for (cutCorn in cutCorners) {
            if (cutCorn.selected) {
                val document = ExamDocumentHelper.createDocument()
                document.fileType = 21
                document.name = ErrorBookHelper.buildTitle(
                    subject ?: ExamSubjectType.OTHER, grade, semester)
                // Missing subject, grade or semester is stored as 0, while the title falls back to
                // OTHER for a missing subject.
                document.subject = subject?.value ?: 0
                document.gradeType = grade?.value ?: 0
                document.semesterType = semester?.value ?: 0
                document.pageSize = 1
                document.originExt = ".jpg"
                document.processExt = ".jpg"
                document.extraExt = ".jpg"
                if (scanFile.isProcessed()) document.markFileStatusActive()
                document.watermarkText = scanFile.watermarkPath
                // The crop uses the box bounds as they are, with no scaling applied here.
                ImageProcessUtils.cropAndSaveDocument(document, originalMat, processMat, cutCorn.bounds)
                newDocs.add(document)
            }
        }

        if (newDocs.isNotEmpty()) {
            // All new documents go in with a single insert call, and only when at least one box
            // was selected.
            ExamDocumentHelper.insertDocuments(newDocs)
        }
    }

    /**
     * 从后端 CutData 中提取子科目答题区域，转为裁剪框。
     *
     * ContentInfo 的 cInfoPosition 包含4个点（LT/RT/RB/LB），
     * 取 x 最小 → 左边界、x 最大 → 右边界、y 最小 → 上边界、y 最大 → 下边界。
     */
    fun loadFromCutData(cutData: com.elravia.exampaper.module.remote.objects.ExamPaperCutData?) {
        val pages = cutData?.pageList
        // Null or empty cut data still clears the list, so old boxes never survive a reload.
        if (pages == null || pages.isEmpty()) {
            cutCorners.clear()
            return
        }

        cutCorners.clear()
        for (page in pages) {
            val subjects = page.subjectList ?: continue
            for (subject in subjects) {
                val contentList = subject.contentInfo ?: continue
                for (content in contentList) {
                    val positions = content.cInfoPosition ?: continue
                    // Entries with a missing list, or without exactly four points, are skipped
                    // silently. Boxes built here start unselected, unlike those from
                    // setCutCornerRect.
                    if (positions.size != 4) continue

                    val crop = CropBox()
                    // Points are passed in the LT, RT, RB, LB order that setFromPositions expects.
                    crop.setFromPositions(positions[0], positions[1], positions[2], positions[3])
                    cutCorners.add(crop)
                }
            }
        }
    }
}
