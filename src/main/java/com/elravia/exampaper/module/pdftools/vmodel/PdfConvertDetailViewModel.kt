/*
 * Keeps the state of a PDF conversion screen: the document loaded by id, the chosen conversion
 * type and two LiveData flags that the view observes. startConvert adds or removes a watermark on
 * output that has already been processed, in a job passed to runInRxJavaWithCallback. For one type
 * it writes watermarked copies of every page into a watermark directory, and for the other it
 * writes a single watermark file. It saves the document and then posts convertFinished.
 * startConvertTask runs one PdfConvertExecutor at a time and reports its result through
 * convertSuccess, and onCleared cancels it. Call setDocumentById before either method.
 */
package com.elravia.exampaper.module.pdftools.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.runInRxJavaWithCallback
import com.elravia.exampaper.module.basetool.constant.ExamConvertType
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import exam.document.helpers.ExamDocumentHelper
import app.imageproc.ImageProcessUtils
import exam.imgconvert.PdfConvertExecutor
import java.io.File

internal class PdfConvertDetailViewModel : ViewModel() {

    /**
     * Set only from the PdfConvertExecutor callback, with that run's result; startConvert never
     * touches it.
     */
    private val convertSuccess = MutableLiveData<Boolean>()
    /**
     * Posted true after each watermark job, even when the job wrote no files.
     */
    private val convertFinished = MutableLiveData<Boolean>()

    fun getConvertFinishedLiveData(): LiveData<Boolean> = convertFinished
    fun getConvertSuccessLiveData(): LiveData<Boolean> = convertSuccess

    /**
     * Assigned only through setDocumentById, so it stays null until that call, or whenever the
     * lookup returns null.
     */
    var document: ExamDocumentEntity? = null
        private set
    /**
     * Holds a value only while an executor is running; the result callback clears it, and that is
     * what allows startConvertTask to start again.
     */
    private var convertTask: PdfConvertExecutor? = null

    private var convertType: ExamConvertType = ExamConvertType.PDF2WORD
    fun getConvertType() = convertType
    /**
     * A null argument is ignored, so the previous type (PDF2WORD by default) is kept.
     */
    fun setConvertType(convertType: ExamConvertType?) {
        convertType?.let {
            this.convertType = it
        }
    }

    fun getPageCount() = document?.fileType
    fun getDocumentTitle() = document?.name
    fun getDocumentPath() = document?.originFile?.absolutePath

    fun setDocumentById(documentId: String?) {
        document = ExamDocumentHelper.findDocumentById(documentId)
    }

    /**
     * Returns false when no document is loaded.
     */
    fun isDocumentReady(): Boolean {
        return document?.let { it.isProcessed } ?: false
    }

    fun startConvert(watermarkText: String?): Boolean {
        // Skips the work when the requested watermark equals the saved one, and null equals null.
        // An empty string against a saved null is not equal, though, so that case still runs the
        // removal branch.
        if (document?.watermarkText == watermarkText) {
            return false
        }
        // Only these two types have watermark handling; any other type returns false and posts
        // nothing.
        if (convertType == ExamConvertType.PDF2IMAGE ||
            convertType == ExamConvertType.PDF2LMAGE
        ) {
            // The first lambda does the file work and the second posts convertFinished once it
            // ends.
            runInRxJavaWithCallback(
                {
                    if (convertType == ExamConvertType.PDF2IMAGE) {
                        val targetProcDir = document?.watermarkDir
                        // Null or empty text removes the watermark: the whole watermark directory
                        // is deleted and the saved text is cleared.
                        if (watermarkText.isNullOrEmpty()) {
                            FileUtils.deleteDirectory(targetProcDir)
                            document?.watermarkText = null
                            ExamDocumentHelper.updateDocument(document, false)
                        } else {
                            val originProcDir = document?.procDir
                            var files = originProcDir?.listFiles()
                            // Page files are sorted by name so that they are exported in a fixed
                            // order.
                            if (files != null && files.size > 1) {
                                files.sortWith(FileNameComparator())
                            }
                            // When procDir has no files or there is no watermark directory,
                            // nothing is written and the saved text stays as it was, but
                            // convertFinished is still posted.
                            if (!files.isNullOrEmpty() && targetProcDir != null) {
                                files.forEach { srcFile ->
                                    val destFile = File(targetProcDir, srcFile.name)
                                    ImageProcessUtils.exportImage(
                                        srcFile.absolutePath,
                                        destFile.absolutePath,
                                        watermarkText
                                    )
                                }
                                // The text is saved only after every page has been exported.
                                document?.watermarkText = watermarkText
                                ExamDocumentHelper.updateDocument(document, false)
                            }
                        }
                    } else if (convertType == ExamConvertType.PDF2LMAGE) {
                        // The single-file type keeps its watermarked output as one file, which is
                        // exported from processFile.
                        val filteredFile = document?.getWatermarkFile()
                        if (watermarkText.isNullOrEmpty()) {
                            FileUtils.delete(filteredFile)
                            document?.watermarkText = null
                            ExamDocumentHelper.updateDocument(document, false)
                        } else {
                            val originProcFile = document?.processFile
                            ImageProcessUtils.exportImage(
                                originProcFile?.absolutePath,
                                filteredFile?.absolutePath,
                                watermarkText
                            )
                            document?.watermarkText = watermarkText
                            ExamDocumentHelper.updateDocument(document, false)
                        }
                    }
                },
                {
                    convertFinished.postValue(true)
                }
            )
            // True means a job was started, not that it succeeded.
            return true
        }
        return false
    }

    internal class FileNameComparator : Comparator<File> {

        /**
         * compareValues puts a null name before any non-null name and compares names as plain
         * strings.
         */
        override fun compare(first: File?, second: File?): Int {
            return compareValues(first?.name, second?.name)
        }

    }

    public override fun onCleared() {
        // Cancels any executor that is still running when the view model is cleared.
        convertTask?.cancel()
    }

    fun startConvertTask(): Boolean {
        val document = this.document ?: return false
        // A second call while a task runs returns false and leaves the first task alone.
        if (this.convertTask != null) {
            return false
        }
        // The executor takes the document and convertType as they are now, so a later
        // setConvertType does not affect it.
        this.convertTask = PdfConvertExecutor(document, this.convertType)
        convertTask?.setCallback(object : PdfConvertExecutor.ResultCallback {
            override fun onResult(result: Boolean) {
                convertSuccess.postValue(result)
                // Clearing the task here is what lets the next startConvertTask call create a new
                // executor.
                convertTask = null
            }
        })
        // The method's return value comes from tryLoadExistingPdf.
        return convertTask?.tryLoadExistingPdf() ?: false
    }

}
