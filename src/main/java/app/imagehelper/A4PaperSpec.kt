/*
 * Holds the A4 size in pixels and turns a document's pages into a PDF. generatePdf picks the scan
 * pages, or the document's own image when it has none. writePdf draws each readable image scaled
 * and centred on an A4 page and writes the file to the location StorageDirs gives. Any failure
 * while drawing or writing gives null.
 */
package app.imagehelper

import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.pdf.PdfDocument
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import exam.document.helpers.ExamDocumentHelper
import storage.StorageDirs
import java.io.File
import java.io.FileOutputStream

/**
 * A4 纸张规格（300dpi 像素）及把页面图片排成 A4 PDF
 */
object A4PaperSpec {

    /**
     * 2480 x 3508 pixels is 210 x 297 mm at 300 dpi.
     */
    val width: Int = 2480

    val height: Int = 3508

    // PDF 页面尺寸（PostScript 点，1/72 英寸）
    private const val PAGE_WIDTH = 595
    private const val PAGE_HEIGHT = 842
    private const val PAGE_MARGIN = 24f

    fun width(): Int = width

    fun height(): Int = height

    fun paperWidth(): Int = width

    fun paperHeight(): Int = height

    /** 文档的全部页面生成 A4 PDF；没有扫描页的文档（如错题）用它自己的图片（处理图，否则原图） */
    fun generatePdf(doc: ExamDocumentEntity?): File? {
        doc ?: return null
        val scanFiles = ExamDocumentHelper.findScanFilesByKey(doc.did)
        if (scanFiles.isNullOrEmpty()) {
            // The processed image is tried before the original; when neither is a file, the list
            // is empty and writePdf returns null.
            val image = listOf(doc.processFile, doc.originFile).firstOrNull { it?.isFile == true }
            return writePdf(listOfNotNull(image?.absolutePath), doc.name)
        }
        return createPdf(scanFiles, doc.name)
    }

    /** 每页一张图片，按比例居中放入 A4 页面；写入导出目录下的 [name].pdf */
    fun createPdf(files: List<ExamScanFileEntity>?, name: String?): File? =
        writePdf(files.orEmpty().mapNotNull { it.getAvailablePath() }, name)

    private fun writePdf(images: List<String>, name: String?): File? {
        val paths = images.filter { File(it).isFile }
        if (paths.isEmpty()) return null
        val target = StorageDirs.getPdfFile(name) ?: return null
        val pdf = PdfDocument()
        return try {
            val paint = Paint(Paint.FILTER_BITMAP_FLAG)
            paths.forEachIndexed { index, path ->
                val bitmap = BitmapFactory.decodeFile(path) ?: return@forEachIndexed
                val page = pdf.startPage(PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, index + 1).create())
                val boxW = PAGE_WIDTH - 2 * PAGE_MARGIN
                val boxH = PAGE_HEIGHT - 2 * PAGE_MARGIN
                // Taking the smaller ratio fits the whole image inside the margin box. For
                // example, a 2480 x 3508 image gets min(547/2480, 794/3508) ≈ 0.2206, which gives
                // about 547 x 774 points placed at left 24, top ≈ 34.
                val scale = minOf(boxW / bitmap.width, boxH / bitmap.height)
                val w = bitmap.width * scale
                val h = bitmap.height * scale
                val left = (PAGE_WIDTH - w) / 2f
                val top = (PAGE_HEIGHT - h) / 2f
                page.canvas.drawBitmap(bitmap, null, RectF(left, top, left + w, top + h), paint)
                pdf.finishPage(page)
                bitmap.recycle()
            }
            target.parentFile?.mkdirs()
            FileOutputStream(target).use { pdf.writeTo(it) }
            target
        } catch (e: Throwable) {
            null
        } finally {
            // The document is closed after success and failure alike.
            pdf.close()
        }
    }
}
