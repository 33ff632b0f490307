/*
 * Holds the state of a scan-detail screen: it loads a document and its scan files on a background
 * thread and publishes them through LiveData. It also runs export, save-to-album and Word-export
 * jobs. The scan-file LiveData carries the list, plus the previous size whenever the list grew, so
 * observers can tell where new items start. startExport, containsFileName, allFilesEmptyText and
 * saveSelectedToAlbum read that posted value, so they see nothing until a load has been delivered.
 * Only one ExportTask is held at a time, and its listener clears the field when it finishes.
 * Results and errors go out as (success, text) message pairs.
 */
package com.elravia.exampaper.module.detail.textscan.vmodel

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import export.ExportTask
import exam.document.helpers.ExamDocumentHelper
import app.imagehelper.BaiOcrViewModel
import app.imagehelper.BitmapSaver
import app.imagehelper.FileShareHelper
import app.imagehelper.GenerateWordHelper
import app.imagehelper.ImageBitmapHelper
import java.io.File
import app.util.runInBackground
import app.util.runInBackgroundWithCallback

class TextScanDetailViewModel : ViewModel() {
    /**
     * The second value is the old size, which is the index of the first new item, when the list
     * grew; otherwise it is null.
     */
    private val _scanFilesLiveData = MutableLiveData<Pair<List<ExamScanFileEntity>?, Int?>>()
    val scanFilesLiveData: LiveData<Pair<List<ExamScanFileEntity>?, Int?>> = _scanFilesLiveData

    private val _messageLiveData = MutableLiveData<Pair<Boolean, String?>>()
    val messageLiveData: LiveData<Pair<Boolean, String?>> = _messageLiveData

    private val _exportingLiveData = MutableLiveData<Boolean>()
    val exportingLiveData: LiveData<Boolean> = _exportingLiveData

    /**
     * Non-null while an export runs; startExport refuses to start another until it is cleared.
     */
    private var exportTask: ExportTask? = null
    private val thumbnailCache = BaiOcrViewModel()

    var documentKey: String? = null

    var document: ExamDocumentEntity? = null
        private set

    var scanFiles: List<ExamScanFileEntity>? = null
        private set

    val thumbnailLiveData: LiveData<Pair<Int, String?>>
        get() = thumbnailCache.resultLiveData

    /**
     * Example: if the last posted list had 3 files and the query finds 5, it posts (list, 3); if
     * it finds 3 or fewer, it posts (list, null).
     */
    fun reloadDocumentAsync(documentId: String?) {
        runInBackground {
            document = ExamDocumentHelper.findDocumentById(documentId)
            scanFiles = ExamDocumentHelper.findScanFilesByKey(documentId)
            val scanFileNumber = scanFiles?.size ?: 0
            // Before any value has been delivered this counts as 0, so the first non-empty load
            // posts 0 as the start index.
            val lastNumber = _scanFilesLiveData.value?.first?.size ?: 0
            if (scanFileNumber > lastNumber) {
                _scanFilesLiveData.postValue(Pair(scanFiles, lastNumber))
            } else {
                _scanFilesLiveData.postValue(Pair(scanFiles, null))
            }
        }
    }

    /**
     * Same comparison as reloadDocumentAsync, but the files are held in a local, so the posted
     * list is the one just queried.
     */
    fun loadDocumentAsync(documentId: String?) {
        runInBackground {
            document = ExamDocumentHelper.findDocumentById(documentId)
            val files = ExamDocumentHelper.findScanFilesByKey(documentId)
            scanFiles = files
            val scanFileNumber = files?.size ?: 0
            val lastNumber = _scanFilesLiveData.value?.first?.size ?: 0
            if (scanFileNumber > lastNumber) {
                _scanFilesLiveData.postValue(Pair(files, lastNumber))
            } else {
                _scanFilesLiveData.postValue(Pair(files, null))
            }
        }
    }

    /**
     * Decodes the cut file off the main thread, then passes the bitmap to
     * thumbnailCache.recognize. The bitmap is null when there is no cut file, and results arrive
     * through thumbnailLiveData.
     */
    fun loadThumbnail(context: Context, sf: ExamScanFileEntity, size: Int = 0) {
        runInBackgroundWithCallback({
            val file = sf.getCutFile()
            if (file != null) ImageBitmapHelper.loadBitmapFromUri(context, Uri.fromFile(file), true) else null
        }, { bitmap: Bitmap? ->
            thumbnailCache.recognize(bitmap, size, 2)
        })
    }

    /**
     * Returns false when an export is already held, nothing is loaded, or every file already has
     * OCR text; only files with empty OCR text are exported.
     */
    fun startExport(context: Context): Boolean {
        if (exportTask != null) return false
        val list = _scanFilesLiveData.value?.first
        if (list.isNullOrEmpty()) return false

        val toExport = list.filter { it.ocrText.isNullOrEmpty() }
        if (toExport.isEmpty()) return false

        exportTask = ExportTask(context, document, toExport)

        exportTask?.let {
            it.setListener(object : ExportTask.Listener {
                override fun onComplete(success: Boolean) {
                    _exportingLiveData.postValue(success)
                    exportTask = null
                }
            })
        }
        // If the task does not start, the field is cleared so a later call can try again.
        val ok = exportTask?.start() == true
        if (!ok) {
            exportTask = null
            return false
        }
        return true
    }

    fun exportDocument() {
        ExamDocumentHelper.insertDocumentWithScanFiles(document, scanFiles, true)
    }

    fun cancelExport() {
        exportTask?.cancel()
        exportTask = null
    }

    /**
     * Matches scanId against the posted list and returns false when no list has been loaded.
     */
    fun containsFileName(fileName: String?): Boolean {
        val list = _scanFilesLiveData.value?.first
        if (list.isNullOrEmpty()) return false
        return list.any { it.scanId == fileName }
    }

    fun getDocumentId(): Int? {
        return document?.fileType
    }

    /**
     * Returns true for an empty or unloaded list; otherwise it is true only when every file has
     * OCR text.
     */
    fun allFilesEmptyText(): Boolean {
        val list = _scanFilesLiveData.value?.first
        if (list.isNullOrEmpty()) return true
        return list.all { !it.ocrText.isNullOrEmpty() }
    }

    /**
     * Returns false for missing input. Unsupported operators post a failure message but still
     * return true.
     */
    fun performOnSelected(context: Context?, positions: MutableList<Int>?, operator: ExamMoreOperator?): Boolean {
        if (context == null || positions.isNullOrEmpty() || operator == null) return false

        when (operator) {
            ExamMoreOperator.SAVE_TO_ALBUM -> return saveSelectedToAlbum(context, positions)
            else -> {
                _messageLiveData.postValue(Pair(false, "不支持的操作~"))
                return true
            }
        }
    }

    fun performOnNamed(context: Context?, fileNames: MutableList<String>?, operator: ExamMoreOperator?): Boolean {
        if (context == null || fileNames.isNullOrEmpty() || operator == null) return false

        // Maps names to indexes in scanFiles by scanId; for example, names [b] over files [a, b,
        // c] give [1]. saveSelectedToAlbum resolves these indexes against the posted list, so the
        // two lists need the same order.
        val convertedPositions: MutableList<Int> = ArrayList<Int>()
        val files = scanFiles
        if (files.isNullOrEmpty()) return false

        for (i in files.indices) {
            if (fileNames.contains(files[i].scanId)) {
                convertedPositions.add(i)
            }
        }

        if (convertedPositions.isEmpty()) return false

        when (operator) {
            ExamMoreOperator.SAVE_TO_ALBUM -> return saveSelectedToAlbum(context, convertedPositions)
            else -> {
                _messageLiveData.postValue(Pair(false, "不支持的操作~"))
                return true
            }
        }
    }

    /**
     * Sorts positions in place and skips indexes outside the posted list and files whose cut file
     * is missing. It returns true before any saving is done.
     */
    private fun saveSelectedToAlbum(context: Context, positions: MutableList<Int>): Boolean {
        runInBackground {
            positions.sort()
            val value = _scanFilesLiveData.getValue()
            val files = value?.first
            for (position in positions) {
                val sf = if (files != null) files.getOrNull(position) else null
                val file = sf?.getCutFile()
                if (file == null || !file.exists()) continue

                BitmapSaver.saveToAlbum(file.absolutePath, file.name)
            }
            // This success message is posted even when no file was saved.
            _messageLiveData.postValue(Pair(true, "已保存到相册~"))
        }
        return true
    }

    /**
     * Returns the helper's generate result; the outcome is reported later through ExportCallback.
     */
    fun exportWord(context: Context?, fileNames: MutableList<String>?, targetFile: File?): Boolean {
        if (context == null || fileNames.isNullOrEmpty() || targetFile == null) return false

        val helper = GenerateWordHelper(fileNames, targetFile, ExportCallback(context, this))
        return helper.generate()
    }

    /**
     * Keeps the context and the model until the helper calls back.
     */
    private class ExportCallback(private val context: Context, private val model: TextScanDetailViewModel) : GenerateWordHelper.Callback {
        override fun onComplete(success: Boolean, file: File?) {
            // Success needs an existing output file. A success posts (true, null), so observers
            // get no text with it.
            if (success && file != null && file.exists()) {
                FileShareHelper.shareFile(context, file.absolutePath)
                model._messageLiveData.postValue(Pair(true, null))
            } else {
                model._messageLiveData.postValue(Pair(false, "导出Word失败~"))
            }
        }
    }
}
