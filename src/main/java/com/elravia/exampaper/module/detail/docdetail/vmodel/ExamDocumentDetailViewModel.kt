/*
 * Holds an exam document and its scan images for the detail screen, loading both on a background
 * thread and announcing completion through documentLoaded. Bulk actions take positions in
 * scanFiles: performOperation maps selected scan ids to those positions and sends them to saving,
 * PDF export or sharing. Delete and export run as tracked tasks whose finish is posted to
 * progressState with an operation code. Results that are messages go to resultMessage, and
 * thumbnails go through thumbnailLoader to thumbnailState. All of these read the document and
 * scanFiles fields, so they rely on a load having finished first.
 */
package com.elravia.exampaper.module.detail.docdetail.vmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.usual.rxevent.DataChangedEvent
import app.scanprocess.ScanFileCleaner
import app.scanprocess.WatermarkRemover
import app.util.runInBackground
import app.util.runInBackgroundWithCallback
import java.io.File
import app.imagehelper.A4PaperSpec
import app.imagehelper.BaiOcrViewModel
import app.imagehelper.BitmapSaver
import app.imagehelper.FileShareHelper
import app.imagehelper.ImageBitmapHelper
import app.imageproc.ImageProcessUtils
import exam.trailusage.ExamTrailCaseHelper
import event.EventBus
import exam.document.helpers.ExamDocumentHelper

/**
 * 试卷详情页面的数据存储。
 */
class ExamDocumentDetailViewModel : ViewModel() {

    /**
     * Codes used as the first item of a progressLiveData pair to tell which operation finished;
     * the second item is its success flag.
     */
    companion object {
        const val PROGRESS_DONE = 1
        const val PROGRESS_EXPORT = 2
        const val PROGRESS_DELETE = 3
    }

    /**试卷信息*/
    var document: ExamDocumentEntity? = null
        private set

    /**试卷对应的全部试卷图片*/
    var scanFiles: List<ExamScanFileEntity>? = null
        private set

    /**试卷信息的加载结果，*注意：* 任何判空操作请添加下面两个条件的一种：
     * 1. if (documentLoaded.value == true) { ... 相关判空操作 ... }
     * 2. if (document == null || scanFiles == null || scanFiles.isEmpty()) { return/提示出错 }
     */
    private val _documentLoaded = MutableLiveData<Boolean>()
    val documentLoaded: LiveData<Boolean>
        get() = _documentLoaded

    /**选择“保存到相册”“导出PDF”之类的操作的结果*/
    private val _resultMessage = MutableLiveData<Pair<Boolean, String?>>()
    val resultMessage: LiveData<Pair<Boolean, String?>>
        get() = _resultMessage

    /**试卷图片的加载器*/
    private val thumbnailLoader = BaiOcrViewModel()

    /**试卷图片加载器的结果*/
    val thumbnailState: LiveData<Pair<Int, String?>>
        get() = thumbnailLoader.resultLiveData

    /**
     * Set only by loadDocument, from the trial check on the document's fileType; reloadDocument
     * leaves it as it was.
     */
    var editable = false
        private set

    /**
     * Written on the caller's thread at the start of loadDocument, before any background work.
     */
    var selectMode = false
        private set

    internal val progressLiveData = MutableLiveData<Pair<Int, Boolean>>()

    val progressState: LiveData<Pair<Int, Boolean>>
        get() = progressLiveData

    /**
     * Non-null while a task runs; each is reset to null by its own listener on finish, or right
     * away when it fails to start.
     */
    internal var exportTask: WatermarkRemover? = null
    internal var deleteTask: ScanFileCleaner? = null

    /**加载试卷信息及其全部试卷图片，异步执行*/
    fun loadDocument(docId: String?, selectMode: Boolean) {
        this@ExamDocumentDetailViewModel.selectMode = selectMode
        runInBackground {
            // Both fields are written on a background thread, and postValue delivers true only
            // afterwards; true is posted even when the lookup finds nothing and document stays
            // null.
            document = ExamDocumentHelper.findDocumentById(docId)
            scanFiles = ExamDocumentHelper.findScanFilesByKey(docId)
            editable = ExamTrailCaseHelper.canUseTrail(document?.fileType)
            _documentLoaded.postValue(true)
        }
    }

    /**
     * Same load as loadDocument, but keeps the current editable and selectMode values.
     */
    fun reloadDocument(docId: String?) {
        runInBackground {
            document = ExamDocumentHelper.findDocumentById(docId)
            scanFiles = ExamDocumentHelper.findScanFilesByKey(docId)
            _documentLoaded.postValue(true)
        }
    }

    /**返回该试卷的类型*/
    fun getDocumentType(): Int? {
        return document?.fileType
    }

    /**删除指定的试卷文件，或者删除全部的试卷文件，异步执行。启动成功返回true*/
    @Suppress("unused")
    fun deleteEntities(entity: ExamScanFileEntity? = null, skipCutOut: Boolean = false): Boolean {
        // A given entity is the only target; otherwise every scan file is taken except print-ready
        // ones, unless skipCutOut is true. Example: three files, one print-ready, skipCutOut false
        // gives two targets.
        val targets = ArrayList<ExamScanFileEntity>()
        if (entity != null) {
            targets.add(entity)
        } else if (scanFiles == null) {
            return false
        } else for (scanFile in scanFiles!!) {
            if (!skipCutOut && scanFile.isPrintReady()) {
                // 需要跳过已裁边的图片
                continue
            }
            targets.add(scanFile)
        }
        // No targets means no task is created and false is returned.
        if (targets.isEmpty()) {
            return false
        }
        deleteTask = ScanFileCleaner(document, targets)
        // The listener is set before verifyAndStart so the result arrives as PROGRESS_DELETE in
        // progressState.
        deleteTask?.listener = object : ScanFileCleaner.DoneListener {
            override fun onFinished(success: Boolean) {
                progressLiveData.postValue(Pair(PROGRESS_DELETE, success))
                deleteTask = null
            }
        }
        return if (deleteTask?.verifyAndStart() == true) {
            true
        } else {
            deleteTask = null
            false
        }
    }

    /**导出指定的试卷文件，或者导出全部的试卷文件，异步执行。启动成功返回true*/
    @Suppress("unused")
    fun exportEntities(entity: ExamScanFileEntity? = null, skipCutOut: Boolean = false): Boolean {
        // Targets are chosen exactly as in deleteEntities.
        val targets = ArrayList<ExamScanFileEntity>()
        if (entity != null) {
            targets.add(entity)
        } else if (scanFiles == null) {
            return false
        } else for (scanFile in scanFiles!!) {
            if (!skipCutOut && scanFile.isPrintReady()) {
                // 需要跳过已裁边的图片
                continue
            }
            targets.add(scanFile)
        }
        if (targets.isEmpty()) {
            return false
        }
        exportTask = WatermarkRemover(document, targets)
        exportTask?.listener = object : WatermarkRemover.DoneListener {
            override fun onFinished(success: Boolean) {
                progressLiveData.postValue(Pair(PROGRESS_EXPORT, success))
                exportTask = null
            }
        }
        // Unlike deletion, this task is launched with start(); a false result leaves exportTask
        // null.
        return if (exportTask?.start() == true) {
            true
        } else {
            exportTask = null
            false
        }
    }

    /**保存指定下标的图片到相册，异步执行。总是返回true*/
    fun saveToAlbum(context: Context, indexes: MutableList<Int>): Boolean {
        runInBackground {
            // Sorts the caller's list in place. Positions outside scanFiles and files without a
            // usable path are skipped, and the success message is posted either way.
            indexes.sort()
            val allFiles = scanFiles
            for (index in indexes) {
                val scanFile = allFiles?.getOrNull(index)
                val filePath = scanFile?.getAvailablePath()
                if (!filePath.isNullOrEmpty()) {
                    val fileName = File(filePath).name
                    BitmapSaver.saveToAlbum(filePath, fileName)
                }
            }
            _resultMessage.postValue(Pair(true, "已保存到相册~"))
        }
        return true
    }

    /**读取文件对应的Bitmap，异步执行，再交给试卷图片的加载器*/
    fun loadThumbnail(context: Context, entity: ExamScanFileEntity, index: Int = 0) {
        // A null cut file passes null to the callback, which hands it with the index to
        // thumbnailLoader.recognize.
        runInBackgroundWithCallback({
            val file = entity.getCutFile()
            return@runInBackgroundWithCallback if (file != null) {
                ImageBitmapHelper.loadBitmapFromUri(context, Uri.fromFile(file), true)
            } else {
                null
            }
        }, {
            thumbnailLoader.recognize(it, index, 2)
        })
    }

    /**把选中下标对应的图片转成PDF文件*/
    private fun buildPdfFile(selectedItems: MutableList<Int>): File? {
        // Sorting in place fixes page order by position, so [2, 0] becomes pages 0 then 2;
        // positions out of range are dropped.
        selectedItems.sort()
        val allFiles = scanFiles
        val targetFiles = ArrayList<ExamScanFileEntity>()
        for (index in selectedItems) {
            val scanFile = allFiles?.getOrNull(index)
            if (scanFile != null) {
                targetFiles.add(scanFile)
            }
        }
        return A4PaperSpec.createPdf(targetFiles, document?.name)
    }

    /**导出试卷PDF文档并分享到其它App*/
    fun exportPdf(context: Context, selectedItems: MutableList<Int>): Boolean {
        runInBackgroundWithCallback({
            buildPdfFile(selectedItems)
        }, {
            // Success needs an existing file; it posts a null message and then opens the share
            // flow with the PDF's path.
            if (it?.exists() == true) {
                _resultMessage.postValue(Pair(true, null))
                FileShareHelper.shareFile(context, it.absolutePath)
            } else {
                _resultMessage.postValue(Pair(false, "导出PDF失败"))
            }
        })
        return true
    }

    fun performOperation(context: Context?, ids: MutableList<String>?, action: ExamMoreOperator?): Boolean {
        // False is returned for missing input, no loaded scan files, or no matching ids, and then
        // no action starts.
        if (context == null || ids.isNullOrEmpty() || action == null) {
            return false
        }
        val selectedItems = ArrayList<Int>()
        if (scanFiles.isNullOrEmpty()) {
            return false
        }
        // 筛选图片的选中下标，然后传给“选中照片操作”
        for (index in scanFiles!!.indices) {
            val scanFile = scanFiles!!.getOrNull(index)
            if (ids.contains(scanFile?.scanId)) {
                selectedItems.add(index)
            }
        }
        if (selectedItems.isEmpty()) {
            return false
        }
        return when (action) {
            ExamMoreOperator.SAVE_TO_ALBUM -> saveToAlbum(context, selectedItems)
            ExamMoreOperator.EXPORT_PDF -> exportPdf(context, selectedItems)
            ExamMoreOperator.SHARE_PICTURE -> sharePictures(context, selectedItems)
            else -> {
                // An unsupported action posts a failure message yet still returns true.
                _resultMessage.postValue(Pair(false, "不支持的操作~"))
                true
            }
        }
    }

    fun sharePictures(context: Context, selectedItems: MutableList<Int>): Boolean {
        // 传入"选中照片操作"的是所选图片在图片列表中的下标
        selectedItems.sort()
        val allFiles = scanFiles
        val filePaths = ArrayList<String>()
        for (index in selectedItems) {
            val scanFile = allFiles?.getOrNull(index)
            val filePath = scanFile?.getAvailablePath()
            if (filePath != null) {
                filePaths.add(filePath)
            }
        }
        // Exactly one path goes through shareFile; zero or several go to shareFiles as a list.
        if (filePaths.size == 1) {
            FileShareHelper.shareFile(context, filePaths.first())
        } else {
            FileShareHelper.shareFiles(context, filePaths)
        }
        return false
    }

    fun renameEntity(name: String?, entity: ExamScanFileEntity? = null): Boolean {
        // For one entity, its filtered images, watermarkPath and processed state are updated and
        // that file is saved with the document; without one, every scan file is changed and the
        // document is saved again with the whole list.
        runInBackgroundWithCallback({
            if (entity != null) {
                ImageProcessUtils.updateFilteredImages(entity, name)
                entity.watermarkPath = name
                entity.markUnprocessed()
                ExamDocumentHelper.updateDocumentAndScanFile(document, entity, false)
            } else {
                for (scanFile in (scanFiles ?: emptyList<ExamScanFileEntity>())) {
                    ImageProcessUtils.updateFilteredImages(scanFile, name)
                    scanFile.watermarkPath = name
                    scanFile.markUnprocessed()
                }
                ExamDocumentHelper.insertDocumentWithScanFiles(document, scanFiles, postEvent = false)
            }
        }, {
            // PROGRESS_DONE with true is posted after the background block, whichever branch ran.
            progressLiveData.postValue(Pair(PROGRESS_DONE, true))
        })
        return true
    }

    fun reloadScanFiles() {
        // Runs on the calling thread, unlike the background writes above.
        ExamDocumentHelper.insertDocumentWithScanFiles(document, scanFiles, true)
    }

    fun hasAnyFlagged(): Boolean {
        // Stops at the first scan file with a watermark; null or empty scanFiles gives false.
        for (scanFile in (scanFiles ?: emptyList<ExamScanFileEntity>())) {
            if (scanFile.hasWatermark()) {
                return true
            }
        }
        return false
    }

    fun containsEntity(fileKey: String?): Boolean {
        if (scanFiles.isNullOrEmpty()) {
            return false
        }
        for (scanFile in scanFiles!!) {
            if (scanFile.scanId == fileKey) {
                return true
            }
        }
        return false
    }

    fun removeEntities(entityKeys: MutableList<String>?) {
        // Nothing happens unless both lists hold items; each scan file with a listed id is removed
        // from the document, then one DataChangedEvent is posted. The scanFiles list held here is
        // not changed by this code.
        if (!entityKeys.isNullOrEmpty() && !scanFiles.isNullOrEmpty()) {
            for (scanFile in scanFiles!!) {
                if (entityKeys.contains(scanFile.scanId) == true) {
                    ExamDocumentHelper.removeScanFileFromDocument(document, scanFile, false)
                }
            }
            EventBus.post(DataChangedEvent(0, 1, document?.did))
        }
    }
}
