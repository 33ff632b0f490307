/*
 * Runs one server-side conversion of a document's already-stored origin file and reports the
 * outcome through ResultCallback. The file is handed to an upload helper for a resource id. Its
 * pages are counted, a convert task is submitted, and the task is then polled every 5 seconds on
 * the main looper, up to 36 times. A single result URL replaces processFile directly. Result lists
 * are downloaded one by one into procDir, then post-processed (stitched or watermarked) before
 * success is reported. The fields taskId, queryCount, pendingDocs, currentIndex and cancelled
 * carry state between these asynchronous steps.
 */
package exam.imgconvert

import android.graphics.pdf.PdfRenderer
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import app.imagehelper.ExamFileUploadHelper
import app.imageproc.ImageProcessUtils
import app.log.AppLogger
import app.network.HttpClient
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.runInRxJavaWithCallback
import com.elravia.exampaper.module.basetool.constant.ExamConvertType
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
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

/**
 * 根据convertTaskId查询转换进度, 并下载原文件进行转换
 */
class PdfConvertExecutor(
    private val document: ExamDocumentEntity,
    private val convertType: ExamConvertType
) {

    /**
     * Receives the final outcome; false is reported for an empty resource id, a missing task id, a
     * submit failure, query exhaustion, an empty download list or a failed single download.
     */
    interface ResultCallback {
        // failure返回false, success返回true
        fun onResult(result: Boolean)
    }

    private val logTag = "PdfConvertExecutor"
    private var callback: ResultCallback? = null
    /**
     * Set from the submit response and passed to every status query; it stays null until a submit
     * succeeds.
     */
    private var taskId: String? = null

    /**
     * Set only by cancel() and never reset, so a cancelled executor stays silent for the rest of
     * its life.
     */
    private var cancelled: Boolean = false

    /**
     * Incremented before each remote query, so failed queries also use up the budget; it is never
     * reset.
     */
    private var queryCount: Int = 0
    /**
     * 36 queries at 5000 ms apart cover 180 s; the 37th attempt reports false instead of querying.
     */
    private val maxQueryCount: Int = 36 // 每5秒查询1次, 持续3分钟
    /**
     * Delayed queries are posted here, so queryConvertStatus always runs on the main thread,
     * whatever thread the API callback used.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    // document_id_temp_.pdf
    private fun buildTempName(): String {
        // processExt is appended directly, e.g. did "abc" and processExt ".pdf" give
        // "abc_temp_.pdf".
        return document.did + "_temp_" + document.processExt
    }

    // document_id_1.pdf document_id_2.pdf
    private fun buildDocName(i: Int):String {
        // Index is zero-based but the name is one-based: i=0 with ".pdf" gives "abc_1.pdf".
        return document.did + "_" + (i + 1) + document.processExt
    }

    // 生成目标下载文件
    private fun buildDocFile(i: Int):File? {
        val dir = document.procDir?:return null
        return File(dir, buildDocName(i))
    }

    // 记录多个下载链接
    private var pendingDocs: List<ExamDocQueryData>? = null
    /**
     * Position of the next item to download; it advances on both success and error, so a failed
     * item is skipped rather than retried.
     */
    private var currentIndex: Int = 0

    /**
     * Every report goes through callback?, so results are dropped while no callback is set.
     */
    fun setCallback(callback: ResultCallback?) {
        this.callback = callback
    }

    /**
     * 尝试重新加载已经上传的文件, 存在则返回true, 不存在返回false
     */
    fun tryLoadExistingPdf(): Boolean {
        // Only originFile is tried; when it is null or missing nothing starts and no callback
        // fires, so the caller acts on the false return.
        val pdfFile = document.originFile
        if (pdfFile != null && pdfFile.exists()) {
            resolvePdf(pdfFile)
            return true
        }
        return false
    }

    private fun resolvePdf(pdfFile:File) {
        // The lambda's String? argument is passed on as the resource id, and submitConvertTask
        // rejects it when null or empty.
        ExamFileUploadHelper(pdfFile, {
            onPdfReady(pdfFile, it)
        }).requestToken()
    }

    private fun onPdfReady(pdfFile: File, resourceId: String?) {
        // Pages are counted before submitting so the count can be recorded as usage once a task id
        // arrives.
        val pdfPages = countPdfPages(pdfFile)
        submitConvertTask(resourceId, pdfPages)
    }

    /**
     * 获取PDF文件总页数
     */
    private fun countPdfPages(pdfFile:File): Int {
        // Any failure to open or parse the file falls back to 1 page, so usage is still recorded
        // with a positive count.
        return try {
            val fd = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
            val renderer = PdfRenderer(fd)
            val pageCount = renderer.pageCount
            renderer.close()
            pageCount
        } catch (e:Throwable) {
            1
        }
    }

    private fun submitConvertTask(resourceId: String?, examPages: Int) {
        // Fails without any network call when the upload gave no id.
        if (resourceId.isNullOrEmpty()) {
            callback?.onResult(false)
            return
        }
        ExamRemoteManager.convertDocument(listOf(resourceId), convertType, object :ApiCallback<ExamDocConvertResult>{
            override fun onSuccess(data: ExamDocConvertResult) {
                AppLogger.errorTagged(logTag, "convert success: reqId=${data.requestId}, taskId=${data.cvtData?.convertTaskId}")
                // Stored in the field before the check because every later status query reads
                // taskId from here.
                taskId = data.cvtData?.convertTaskId
                if (taskId.isNullOrEmpty()) {
                    callback?.onResult(false)
                } else {
                    // OK, 记录使用量, 开始查询任务
                    ExamUsageManager.recordUsage(document.fileType, null, examPages, null)
                    // Usage is recorded only after a task id exists; the first status query then
                    // waits 5 seconds.
                    postDelayedQuery()
                }
            }

            override fun onFailure(code: Int, msg: String) {
                AppLogger.errorTagged(logTag, "failure: ${code}, ${msg}")
                callback?.onResult(false)
            }

        })
    }

    /**
     * 直接根据url下载原文件
     */
    private fun downloadQueryResult(data: ExamDocQueryData) {
        // Cancel is checked only before starting; a download already running still completes and
        // updates the document.
        if (cancelled) {
            return
        }
        HttpClient.download(DownloadRequest(data.url, buildTempName(), object :DownloadListener{
            override fun onProgress(progress: Long, total: Long) {
                AppLogger.errorTagged(logTag, "download progress ${progress}/${total}")
            }

            override fun onSuccess(downloadFile: File) {
                handleDownloadedFile(downloadFile)
            }

            override fun onError(msg: String?) {
                AppLogger.errorTagged(logTag, "download error ${msg}")
                handleDownloadedFile(null)
            }

        }))
    }

    private fun handleDownloadedFile(downloadFile:File?) {
        // Copy, markProcessed, save and temp deletion all run even after cancel; only the callback
        // is suppressed.
        if (downloadFile != null && downloadFile.exists()) {
            // 覆盖目标文件
            FileUtils.copy(downloadFile, document.processFile)
            document.markProcessed()
            ExamDocumentHelper.updateDocument(document, true, false)
            FileUtils.delete(downloadFile)

            if (!cancelled) {
                callback?.onResult(true)
            }
        } else {
            if (!cancelled) {
                callback?.onResult(false)
            }
        }
    }

    /**
     * 下载多个链接
     */
    private fun startDownloadList(dataList: List<ExamDocQueryData>) {
        pendingDocs = dataList
        // Reset so each result list is downloaded from its first entry.
        currentIndex = 0
        // 先清理上次的临时缓存文件
        cleanupTempFiles()
        // Runs after cleanupTempFiles, which deletes processFile and all of procDir, so pages from
        // an earlier run are not mixed with new ones.
        downloadNextDocument()
    }

    private fun downloadNextDocument() {
        // The query path only passes non-empty lists, so this guards direct or repeated calls.
        if (pendingDocs.isNullOrEmpty()) {
            if (!cancelled) {
                callback?.onResult(false)
            }
            return
        }

        // Downloads run strictly one at a time: each completion increments currentIndex and
        // recurses. With 3 items, indices 0, 1 and 2 finish before startConversion runs, even if
        // some of them errored.
        if (currentIndex >= pendingDocs!!.size) {
            // 下载完成, 开始执行转换
            startConversion()
        } else {
            // A missing entry yields a null url, which is still passed to DownloadRequest.
            val data = pendingDocs!!.getOrNull(currentIndex)
            HttpClient.download(DownloadRequest(data?.url, buildDocName(currentIndex), object : DownloadListener {
                override fun onProgress(progress: Long, total: Long) {
                    AppLogger.errorTagged(logTag, "download progress ${progress}/${total}")
                }

                override fun onSuccess(downloadFile: File) {
                    // 拷贝到目录种
                    val tgtFile = buildDocFile(currentIndex)
                    FileUtils.copy(downloadFile, tgtFile)
                    FileUtils.delete(downloadFile)

                    // 设置第一张图片为缩略图
                    if (convertType == ExamConvertType.PDF2IMAGE && document.coverPath.isNullOrEmpty()) {
                        // 选择第一张图片作为缩略图
                        document.coverPath = tgtFile?.absolutePath
                        // Only PDF2IMAGE sets a cover here, from the first page that downloads
                        // successfully; later pages find coverPath non-empty.
                        ExamDocumentHelper.updateDocument(document, false)
                    }

                    // 继续下载
                    currentIndex += 1
                    downloadNextDocument()
                }

                override fun onError(msg: String?) {
                    AppLogger.errorTagged(logTag, "download error ${msg}")
                    // 继续下载
                    currentIndex += 1
                    downloadNextDocument()
                }
            }))
        }
    }

    private fun startConversion() {
        // The first block does the file work; the second reports true unless cancelled, and
        // neither branch reports false.
        runInRxJavaWithCallback({
            val procDir = document.procDir
            val watermarkDir = document.watermarkDir
            val watermarkText = document.watermarkText

            // PDF2LMAGE joins all pages into processFile, makes that the cover, then deletes
            // procDir, so the single pages are not kept.
            if (convertType == ExamConvertType.PDF2LMAGE) {
                val procImages = procDir?.listFiles()
                if (procImages != null && procImages.size > 1) {
                    // Sorting by file name gives the stitch order from the "_1", "_2" suffixes of
                    // buildDocName.
                    procImages.sortWith { o1, o2 ->
                        o1.name.compareTo(o2.name)
                    }
                }

                // 拼接图片
                val joinedFile = document.processFile
                ImageProcessUtils.stitchImageFiles(procImages?.toList(), joinedFile)
                document.coverPath = joinedFile?.absolutePath

                // 清理分割处理后的文件
                FileUtils.deleteDirectory(procDir)

                // 生成水印文件
                val watermarkFile = document.getWatermarkFile()
                // An old watermark file is deleted first, so none remains when watermarkText is
                // now empty. With text, the watermarked copy becomes the cover.
                if (watermarkFile != null) {
                    FileUtils.delete(watermarkFile)
                }
                if (!watermarkText.isNullOrEmpty()) {
                    ImageProcessUtils.exportImage(joinedFile?.absolutePath, watermarkFile?.absolutePath, watermarkText)
                    document.coverPath = watermarkFile?.absolutePath
                }

                document.markProcessed()
                ExamDocumentHelper.updateDocument(document, false)
            } else {
                // Other types keep their pages in procDir; watermarked copies with the same names
                // go to watermarkDir only when text and watermarkDir exist.
                if (!watermarkText.isNullOrEmpty()) {
                    val procImages = procDir?.listFiles()
                    if (procImages != null && procImages.size > 1) {
                        procImages.sortWith { o1, o2 ->
                            o1.name.compareTo(o2.name)
                        }
                    }

                    if (!procImages.isNullOrEmpty() && watermarkDir != null) {
                        var firstImagePath: String? = null
                        for (procImage in procImages) {
                            val markedFile = File(watermarkDir, procImage.name)
                            ImageProcessUtils.exportImage(
                                procImage.absolutePath,
                                markedFile.absolutePath,
                                watermarkText
                            )
                            // The cover becomes the first watermarked page in name order,
                            // replacing the cover set during download.
                            if (firstImagePath.isNullOrEmpty()) {
                                firstImagePath = markedFile.absolutePath
                            }
                        }

                        if (!firstImagePath.isNullOrEmpty()) {
                            document.coverPath = firstImagePath
                        }
                    }
                }
                // The document is marked processed whether or not a watermark was applied.
                document.markProcessed()
                ExamDocumentHelper.updateDocument(document, false)
            }
        }, {
            if (!cancelled) {
                callback?.onResult(true)
            }
        })
    }

    /**
     * 查询转换结果
     */
    private fun queryConvertStatus() {
        // Checked before incrementing: queries 1 to 36 run and the next call reports false.
        // Cancellation ends polling without a report.
        if (queryCount >= maxQueryCount || cancelled) {
            // 超出次数上限, 取消查询
            if (!cancelled) {
                callback?.onResult(false)
            }
            return
        }
        queryCount += 1
        ExamRemoteManager.queryConvertTask(taskId, object :ApiCallback<ExamDocConvertQuery>{
            override fun onSuccess(data: ExamDocConvertQuery) {
                val resultList = data.resultList
                // Image types treat any non-empty list as pages to download. Other types need only
                // a first entry with a non-empty url and ignore the rest.
                if (convertType == ExamConvertType.PDF2IMAGE ||
                    convertType == ExamConvertType.PDF2LMAGE) {
                    if (resultList.isNullOrEmpty()) {
                        // 继续查询
                        postDelayedQuery()
                    } else {
                        // 多个结果, 需要逐个下载
                        startDownloadList(resultList)
                    }
                } else {
                    val first = resultList?.firstOrNull()
                    if (first == null || first.url.isNullOrEmpty()) {
                        // 继续查询
                        postDelayedQuery()
                    } else {
                        // 下载该链接
                        downloadQueryResult(first)
                    }
                }
            }

            // Query failures are retried like empty results, and each one counts toward
            // maxQueryCount.
            override fun onFailure(code: Int, msg: String) {
                AppLogger.errorTagged(logTag, "query failure[${queryCount}]: ${code}, ${msg}")
                // 继续查询
                postDelayedQuery()
            }
        })
    }

    private fun postDelayedQuery() {
        // The posted runnable is never removed on cancel; the cancelled check in
        // queryConvertStatus ends the chain instead.
        mainHandler.postDelayed({queryConvertStatus()}, 5000L)
    }

    fun cancel() {
        // Does not abort network or file work already running; it stops further polling, stops a
        // single download from starting and hides most later results.
        cancelled = true
    }

    /**
     * Also called by startDownloadList; null paths are skipped, and it deletes processFile as well
     * as the whole procDir.
     */
    fun cleanupTempFiles() {
        // 清理临时文件
        val procFile = document.processFile
        if (procFile != null) {
            FileUtils.delete(procFile)
        }
        val procDir = document.procDir
        if (procDir != null) {
            FileUtils.deleteDirectory(procDir)
        }
    }
}
