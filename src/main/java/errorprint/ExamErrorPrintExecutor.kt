/*
 * Lays error items out on pages as wide as the screen with A4 proportions, and exports them as a
 * PDF, as one image per page, or as a Word document made by converting that PDF on a server.
 * startExport renders in the callback helper's block and routes the returned files by export type
 * in its completion. The Word path uploads the PDF, requests a conversion, polls the task every 5
 * seconds up to 36 times, downloads the result and copies it to the doc file. countPages and
 * drawPages share one page-break rule, so the page count matches what drawing consumes. Results go
 * to the listener, with null meaning failure.
 */
package errorprint

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import android.os.Handler
import android.os.Looper
import app.imagehelper.A4PaperSpec
import app.imagehelper.BitmapSaver
import app.imagehelper.ExamFileUploadHelper
import app.log.AppLogger
import app.network.HttpClient
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.closeQuietly
import com.dordenia.common.utils.runInRxJavaWithCallback
import com.elravia.exampaper.module.basetool.constant.ExamConvertType
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.remote.objects.ExamDocConvertQuery
import com.elravia.exampaper.module.remote.objects.ExamDocConvertResult
import com.elravia.exampaper.module.remote.objects.ExamDocQueryData
import download.DownloadListener
import download.DownloadRequest
import printitem.ErrorPrintItem
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager
import exam.trailusage.ExamUsageManager
import java.io.File
import java.io.FileOutputStream
import storage.StorageDirs

// exam错题打印 & 导出 类
//-----------------------------------------
class ExamErrorPrintExecutor(
    private val errorItems: List<ErrorPrintItem>,
    private val baseName: String?,
    private val exportType: ExamMoreOperator = ExamMoreOperator.EXPORT_PDF,
) {

    /**
     * Receives the produced files, or null when rendering, conversion or download fails or the
     * export type is not handled.
     */
    interface ExportCallback {
        fun onExportFinished(files: List<File>?)
    }

    private val tag = "ExamErrorPrintExecutor"

    private var listener: ExportCallback? = null

    private val pageWidth = SystemUtils.getScreenWidth()
    /**
     * Keeps the A4 aspect ratio: a 1080-pixel width with a 210:297 ratio gives a height of about
     * 1527.
     */
    private val pageHeight = (pageWidth * A4PaperSpec.height() / A4PaperSpec.width())

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Set by a successful conversion request and read by every status query.
     */
    private var taskId: String? = null

    /**
     * Counts status queries for the whole lifetime of the executor and is never reset. With
     * 5-second polling, 36 queries give the conversion roughly three minutes.
     */
    private var retryCount = 0
    private val maxRetries = 36

    fun setCallback(l: ExportCallback?) {
        this.listener = l
    }

    // 启动导出
    fun startExport() {
        // The block's returned list is handed to complete. An EXPORT_DOC request renders a PDF
        // here first, because only SHARE_PICTURE takes the image branch.
        runInRxJavaWithCallback(
            block = {
                if (exportType == ExamMoreOperator.SHARE_PICTURE) {
                    exportPictures()
                } else {
                    exportPdf()
                }
            },
            complete = { files ->
                if (files.isNullOrEmpty()) {
                    listener?.onExportFinished(null)
                } else {
                    if (exportType == ExamMoreOperator.EXPORT_PDF) {
                        listener?.onExportFinished(files)
                    } else if (exportType == ExamMoreOperator.EXPORT_DOC) {
                        // Only the first file, the single rendered PDF, is uploaded. The listener
                        // is then called later from the conversion and download callbacks.
                        convertExportedDoc(files.first())
                    } else if (exportType == ExamMoreOperator.SHARE_PICTURE) {
                        listener?.onExportFinished(files)
                    } else {
                        // Any other export type still rendered a PDF, so that file is deleted
                        // before failure is reported.
                        files.forEach {
                            FileUtils.delete(it)
                        }
                        listener?.onExportFinished(null)
                    }
                }

            }
        )
    }

    private fun exportPdf(): List<File>? {
        // No storage path means no export. An existing file with the same name is removed so the
        // new document fully replaces it.
        val pdfFile = pdfFile(baseName) ?: return null
        if (pdfFile.exists()) {
            FileUtils.deleteFile(pdfFile)
        }

        var fos: FileOutputStream? = null
        return try {
            val pageCount = countPages()
            val pdfDocument = PdfDocument()
            val pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageCount).create()

            var index = 0
            // Each pass draws items from index until the next one would overflow, and the returned
            // index is where the following page starts.
            repeat(pageCount) {
                val page = pdfDocument.startPage(pageInfo)
                val canvas = page.canvas

                index = drawPages(canvas, index)

                pdfDocument.finishPage(page)
            }

            fos = FileOutputStream(pdfFile)
            pdfDocument.writeTo(fos)
            listOf(pdfFile)
        } catch (e: Throwable) {
            // Any rendering or write error becomes null, which startExport reports as failure.
            null
        } finally {
            closeQuietly(fos)
        }
    }

    private fun exportPictures(): List<File>? {
        return try {
            val pageCount = countPages()
            val imageFiles = arrayListOf<File>()
            var index = 0
            repeat(pageCount) { i ->
                val pageBitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(pageBitmap)
                // A new ARGB_8888 bitmap starts transparent, so it is filled white to look like
                // paper.
                canvas.drawColor(Color.WHITE)

                index = drawPages(canvas, index)

                val imageFile = pageImageFile(baseName, i)
                // A page whose file path cannot be resolved is rendered but not saved, so the list
                // can hold fewer files than pages.
                if (imageFile != null) {
                    BitmapSaver.save(pageBitmap, imageFile)
                    imageFiles.add(imageFile)
                }
            }
            imageFiles
        } catch (e: Throwable) {
            null
        }
    }

    private fun convertExportedDoc(filePath: File) {
        ExamFileUploadHelper(filePath) { uploadPdf ->
            convertPdfToWord(uploadPdf)
        }.requestToken()
    }

    private fun convertPdfToWord(fileUrl: String?) {
        // An empty upload result means the PDF never reached the server.
        if (fileUrl.isNullOrEmpty()) {
            listener?.onExportFinished(null)
            return
        }
        ExamRemoteManager.convertDocument(listOf(fileUrl), ExamConvertType.PDF2WORD,
            object : ApiCallback<ExamDocConvertResult> {
                override fun onSuccess(data: ExamDocConvertResult) {
                    ExamUsageManager.recordUsage(8, 1)
                    taskId = data.cvtData?.convertTaskId
                    // Without a task id there is nothing to poll, so the response is logged and
                    // the export fails.
                    if (taskId.isNullOrEmpty()) {
                        AppLogger.errorTagged(tag, "convert success: reqId=${data.requestId}, taskId=${data.cvtData?.convertTaskId}")
                        listener?.onExportFinished(null)
                    } else {
                        schedulePoll()
                    }
                }

                override fun onFailure(code: Int, message: String?) {
                    AppLogger.errorTagged(tag, "failure: $code, $message")
                    listener?.onExportFinished(null)
                }
            })
    }

    private fun queryConvertStatus() {
        // The limit is checked before counting, so the 37th call fails. Incrementing first makes
        // the logged attempt number start at 1.
        if (retryCount >= maxRetries) {
            listener?.onExportFinished(null)
            return
        }
        retryCount++
        ExamRemoteManager.queryConvertTask(taskId, object : ApiCallback<ExamDocConvertQuery> {
            override fun onSuccess(data: ExamDocConvertQuery) {
                val item = data.resultList?.firstOrNull()
                // 文件任务执行结束，进行文件下载
                if (item != null && !item.url.isNullOrEmpty()) {
                    downloadDocx(item)
                } else {
                    schedulePoll()
                }

            }

            override fun onFailure(code: Int, message: String?) {
                AppLogger.errorTagged(tag, "query failure[$retryCount]: $code, $message")
                // Query errors are retried like unfinished results and count against the same
                // limit.
                schedulePoll()
            }
        })
    }

    private fun schedulePoll() {
        // The 5000 ms delay runs on the main looper, so queries and their follow-ups are started
        // from the main thread.
        mainHandler.postDelayed({
            queryConvertStatus()
        }, 5000)
    }

    private fun downloadDocx(queryData: ExamDocQueryData) {
        // The temporary name comes from baseName, so a null baseName gives null_temp.docx.
        HttpClient.download(DownloadRequest(queryData.url, tempDocxName(), object : DownloadListener{
            override fun onStart() {
                super.onStart()
            }

            override fun onProgress(current: Long, total: Long) {
                AppLogger.errorTagged(tag, "download progress $current/$total")
            }

            override fun onSuccess(file: File) {
                handleDownloadedFile(file)
            }

            override fun onError(msg: String?) {
                AppLogger.errorTagged(tag, "download error $msg")
                handleDownloadedFile(null)
            }
        }))
    }

    private fun handleDownloadedFile(sourceFile: File?) {
        // A download error arrives here as null and is reported as failure.
        if (sourceFile == null || !sourceFile.exists()) {
            listener?.onExportFinished(null)
            return
        }

        val docFile = docFile(baseName)
        if (docFile != null) {
            FileUtils.copy(sourceFile, docFile)
            listener?.onExportFinished(listOf(docFile))
        }

        // The temporary download is removed whether or not a doc file path was available.
        FileUtils.delete(sourceFile)
    }

    /**
     * Greedy pagination that starts at one page, even for an empty list. An item starts a new page
     * only when the current page already has content and it would overflow. So an item taller than
     * a page gets a page to itself. With a height of 1527 and items of 800, 800 and 600, the
     * second item opens page 2 (1600 > 1527), and the third fits beside it (1400), giving 2.
     */
    private fun countPages(): Int {
        val pageContentHeight = pageHeight
        var pageCount = 1
        var currentHeight = 0f
        errorItems.forEach { item ->
            val itemHeight = item.getHeight()
            val totalHeight = currentHeight + itemHeight
            if (currentHeight > 0f && totalHeight > pageContentHeight) {
                currentHeight = itemHeight
                pageCount++
            } else {
                currentHeight += itemHeight
            }
        }
        return pageCount
    }

    /**
     * Returns the index of the first item not drawn. Items are drawn top-down at their running
     * offset.
     */
    private fun drawPages(canvas: Canvas, fromIndex: Int): Int {
        val pageContentHeight = pageHeight
        var index = fromIndex
        var currentHeight = 0f
        while (index < errorItems.size) {
            val item = errorItems[index]
            val itemHeight = item.getHeight()

            // Same condition as in countPages. The currentHeight > 0f guard makes each page take
            // at least one item, so drawing always advances.
            if (currentHeight > 0f && currentHeight + itemHeight > pageContentHeight) {
                break
            }

            // Incremented before drawing, so item.draw receives the item's 1-based position in the
            // whole list.
            index++
            item.draw(canvas, currentHeight, index)
            currentHeight += itemHeight
        }
        return index
    }

    private fun pdfFile(fileName: String?): File? {
        return StorageDirs.getPdfFile(fileName)
    }

    private fun tempDocxName(): String {
        return "${baseName}_temp.docx"
    }

    private fun docFile(fileName: String?): File? {
        return StorageDirs.getDocFile(fileName)
    }

    private fun pageImageFile(fileName: String?, page: Int): File? {
        // Page files are numbered from 1, e.g. name_1, name_2.
        return StorageDirs.getImageFile("${fileName}_${page+1}")
    }
}
