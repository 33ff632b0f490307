/*
 * Loads a document and its first scan file in the background and publishes them through LiveData,
 * with status messages and a translation-finished flag. At most one OCR task lives in currentTask;
 * while it is set, new translations are refused, and its callback or cancelExport clears it. Album
 * saving and Word export report through the messages stream.
 */
package com.elravia.exampaper.module.detail.translate.vmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.basetool.objects.ExamLanguageData
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import exam.document.helpers.ExamDocumentHelper
import app.imagehelper.BitmapSaver
import app.imagehelper.FileShareHelper
import app.imagehelper.GenerateWordHelper
import app.exam.ExamOcrTask
import exam.trailusage.ExamTrailCaseHelper
import app.util.runInBackground
import java.io.File

class TextTransDetailViewModel : ViewModel() {

    private var document : ExamDocumentEntity? = null
    private val scanFiles = MutableLiveData<ExamScanFileEntity>()
    /**
     * First is the success flag, second the text; a successful Word export posts null text.
     */
    private val messages = MutableLiveData<Pair<Boolean, String?>>()
    private val taskFinished = MutableLiveData<Boolean>()
    private var currentTask : ExamOcrTask? = null

    var needsConversion = false
        private set

    fun loadDocumentAsync(documentId: String?) {
        runInBackground { loadDocument(documentId) }
    }

    fun getDocument(): ExamDocumentEntity? {
        return document
    }

    /**
     * Returns the loaded document's fileType, or null while no document is loaded.
     */
    fun getDocumentId(): Int? {
        return document?.fileType
    }

    /**
     * Unlike loadScanFiles, this also recomputes needsConversion from the document's fileType;
     * postValue later delivers the first scan, or null when there is none, to observers.
     */
    private fun loadDocument(documentId: String?) {
        document = ExamDocumentHelper.findDocumentById(documentId)

        val scans = ExamDocumentHelper.findScanFilesByKey(documentId)
        needsConversion = ExamTrailCaseHelper.canUseTrail(document?.fileType)
        scanFiles.postValue(scans?.firstOrNull())
    }

    fun loadScanFilesAsync(documentId: String?) {
        runInBackground { loadScanFiles(documentId) }
    }

    private fun loadScanFiles(documentId: String?) {
        document = ExamDocumentHelper.findDocumentById(documentId)

        val scans = ExamDocumentHelper.findScanFilesByKey(documentId)
        scanFiles.postValue(scans?.firstOrNull())
    }

    fun getScanFiles(): LiveData<ExamScanFileEntity> {
        return scanFiles
    }

    fun getMessages(): LiveData<Pair<Boolean, String?>> {
        return messages
    }

    /**
     * Null or empty ids never match, even when the current scan's scanId is also null.
     */
    fun isCurrentFile(sourceFile: String?): Boolean {
        if (sourceFile.isNullOrEmpty()) {
            return false
        }

        val currentFile = scanFiles.value
        return currentFile?.scanId == sourceFile
    }

    fun getTaskFinished(): LiveData<Boolean> {
        return taskFinished
    }

    fun cancelExport() {
        currentTask?.cancel()
        currentTask = null
    }

    /**
     * Returns false when context, the current scan or the operator is missing; any operator other
     * than SAVE_TO_ALBUM counts as handled but posts an unsupported message.
     */
    fun handleOperator(context: Context?, operator: ExamMoreOperator?): Boolean {
        if (context == null) {
            return false
        }
        if (scanFiles.value == null) {
            return false
        }
        if (operator == null) {
            return false
        }

        return when (operator) {
            ExamMoreOperator.SAVE_TO_ALBUM -> saveToAlbum(context)
            else -> {
                messages.postValue(Pair(false, "不支持的操作~"))
                true
            }
        }
    }

    /**
     * Returns false without starting anything when a language is missing, both languages are equal
     * or a task is already in flight.
     */
    fun startTranslation(
        context: Context,
        sourceLanguage: ExamLanguageData?,
        targetLanguage: ExamLanguageData?,
    ): Boolean {
        if (sourceLanguage == null || targetLanguage == null) {
            return false
        }
        if (sourceLanguage == targetLanguage) {
            return false
        }
        if (currentTask != null) {
            return false
        }

        val source = scanFiles.value ?: return false
        currentTask =
            ExamOcrTask(context, document, source, sourceLanguage, targetLanguage).apply { callback = object : ExamOcrTask.OcrCallback {
                override fun onResult(success: Boolean) {
                    taskFinished.postValue(success)
                    currentTask = null
                }
            }  }
        if (currentTask == null) {
            return false
        }
        // A true result keeps the task as current; on false it is dropped so a later call can
        // create a new one.
        if (currentTask!!.queryCachedResult()) {
            return true
        }
        currentTask = null
        return false
    }

    fun saveToAlbum(context: Context?): Boolean {
        // Returns true at once; the outcome only arrives later through messages.
        runInBackground { saveFileToAlbum() }
        return true
    }

    private fun saveFileToAlbum() {
        val firstFile = scanFiles.value

        // Nothing is saved when there is no scan or cut file; the message below is posted either
        // way.
        val target = firstFile?.getCutFile()
        if (target != null) {
            BitmapSaver.saveToGallery(target.absolutePath, target.name)
        }

        messages.postValue(Pair(true, "已保存到相册~"))
    }

    fun exportToWord(context: Context?, text: String?, prepared: File?): Boolean {
        // All three inputs are required; any missing one returns false before a helper is built.
        if (context == null || text.isNullOrEmpty() || prepared == null) {
            return false
        }

        val requester = ExportCallback(context, this)
        // The text becomes a single-element list; the outcome later arrives through
        // ExportCallback.
        val helper = GenerateWordHelper(listOf(text), prepared, requester)
        return helper.generate()
    }

    class ExportCallback(
        private val context: Context,
        private val model: TextTransDetailViewModel,
    ) : GenerateWordHelper.Callback {

        override fun onComplete(success: Boolean, outputFile: File?) {
            // Shares the file only if it was reported successful and actually exists on disk;
            // otherwise a failure message is posted.
            if (success && outputFile != null && outputFile.exists()) {
                FileShareHelper.shareFile(context, outputFile.absolutePath)
                model.messages.postValue(Pair(true, null))
            } else {
                model.messages.postValue(Pair(false, "导出Word失败~"))
            }
        }
    }
}
