/*
 * Backs the detail screen for one collected error document. The document is looked up on a
 * background thread and `documentLoaded` is posted afterwards. `searchByText` searches by the
 * document's stripped text, or falls back to a base64 image of its processed file, and delivers
 * success and result pairs on `questionLiveData`. The more-menu actions save to the album, export
 * and share a PDF, or share the image files, and report user-facing text on `message`.
 */
package com.elravia.exampaper.module.detail.errorclct.vmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.imagehelper.A4PaperSpec
import app.imagehelper.BitmapSaver
import app.imagehelper.FileShareHelper
import app.imagehelper.ImageBitmapHelper
import app.log.AppLogger
import app.util.runInBackground
import app.util.runInBackgroundWithCallback
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.remote.objects.ExamQuestionSearchResult
import com.elravia.exampaper.usual.utils.TextHelper
import exam.document.helpers.ExamDocumentHelper
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager
import exam.trailusage.ExamUsageManager
import java.io.File

class ExamErCollectDtlViewModel : ViewModel() {

    var document: ExamDocumentEntity? = null
        private set

    /**
     * True is posted even when no document was found, so observers must check `document` for null.
     */
    private val documentLoadedData = MutableLiveData<Boolean>()
    val documentLoaded: LiveData<Boolean>
        get() = documentLoadedData

    /**
     * The first value is whether the request succeeded; a pair of true and null means the server
     * answered but returned no problems, and a pair of false and null means failure or no input.
     */
    private val questionResult = MutableLiveData<Pair<Boolean, ExamQuestionSearchResult?>>()
    val questionLiveData: LiveData<Pair<Boolean, ExamQuestionSearchResult?>>
        get() = questionResult

    /**
     * The first value is the success flag; the second is text to show, or null when there is
     * nothing to show.
     */
    private val messageData = MutableLiveData<Pair<Boolean, String?>>()
    val message: LiveData<Pair<Boolean, String?>>
        get() = messageData

    private fun loadDocument(docId: String?) {
        document = ExamDocumentHelper.findDocumentById(docId)
        documentLoadedData.postValue(true)
    }

    fun loadDocumentAsync(docId: String?) {
        runInBackground {
            loadDocument(docId)
        }
    }

    private fun loadDocumentFromPath(filePath: String?) {
        document = ExamDocumentHelper.findDocumentById(filePath)
        documentLoadedData.postValue(true)
    }

    fun loadDocumentPathAsync(filePath: String?) {
        runInBackground {
            loadDocumentFromPath(filePath)
        }
    }

    /**
     * Returns null when there is no processed file or it is missing on disk; otherwise it loads
     * the file as a bitmap and encodes it to base64.
     */
    private fun extractFileText(context: Context): String? {
        val fileBitmap = document?.processFile
        if (fileBitmap == null || !fileBitmap.exists()) {
            return null
        }
        val bitmap = ImageBitmapHelper.loadBitmapFromUri(context, Uri.fromFile(fileBitmap), true)
        return ImageBitmapHelper.encodeBitmapToBase64(bitmap)
    }

    fun requestQuestions(imageBase64: String?, textInput: String?) {
        // With neither an image nor text, failure is posted and no network call is made.
        if (imageBase64.isNullOrEmpty() && textInput.isNullOrEmpty()) {
            questionResult.postValue(Pair(false, null))
            return
        }
        ExamRemoteManager.searchQuestion(
            imageBase64,
            textInput,
            object : ApiCallback<ExamQuestionSearchResult> {
                override fun onSuccess(data: ExamQuestionSearchResult) {
                    ExamUsageManager.recordUsage(23, 1)
                    // A null or empty problem list still counts as a successful request but posts
                    // a null result.
                    if (data.problemList.isNullOrEmpty()) {
                        AppLogger.errorTagged("QuestionViewModel", "request question failure: problem list is empty")
                        questionResult.postValue(Pair(true, null))
                    } else {
                        questionResult.postValue(Pair(true, data))
                    }
                }

                override fun onFailure(code: Int, info: String?) {
                    AppLogger.errorTagged("QuestionViewModel", "request question failure: $code, $info")
                    questionResult.postValue(Pair(false, null))
                }
            })
    }

    private fun searchQuestion(imageBase64: String?) {
        requestQuestions(imageBase64, null)
    }

    fun searchByText(context: Context) {
        val doc = document
        if (doc == null) {
            questionResult.postValue(Pair(false, null))
            return
        }
        // The HTML-stripped `printMode` text is preferred; only when it is empty is the image
        // decoded and encoded, on a background thread.
        val validText = TextHelper.stripHtml(doc.printMode)
        if (validText.isNullOrEmpty()) {
            runInBackgroundWithCallback({
                extractFileText(context)
            }, {
                // If extraction returned null, `requestQuestions` posts a failure because both
                // inputs are then empty.
                searchQuestion(it)
            })
        } else {
            requestQuestions(null, validText)
        }
    }

    private fun saveToAlbumTask() {
        val processFile = document?.processFile
        if (processFile != null && processFile.exists()) {
            val sharePath = processFile.absolutePath
            BitmapSaver.saveToAlbum(sharePath, processFile.name)
        }
        messageData.postValue(Pair(true, "已保存到相册~"))
    }

    /**
     * Returns true at once; the outcome is reported through `message` after the background task
     * runs.
     */
    fun saveToAlbum(context: Context): Boolean {
        runInBackground {
            saveToAlbumTask()
        }
        return true
    }

    /**
     * Gathers the processed file followed by any extra files; exactly one path goes through
     * `shareFile`, and any other count, including zero, goes through `shareFiles`.
     */
    fun shareImages(context: Context): Boolean {
        val filePaths = arrayListOf<String>()
        val processFile = document?.processFile?.absolutePath
        if (!processFile.isNullOrEmpty()) {
            filePaths.add(processFile)
        }

        document?.getExtraFiles()?.forEach {
            filePaths.add(it.absolutePath)
        }

        if (filePaths.size == 1) {
            FileShareHelper.shareFile(context, filePaths.first())
        } else {
            FileShareHelper.shareFiles(context, filePaths)
        }
        return false
    }

    private fun onPdfExported(context: Context, exportFile: File?) {
        // A null or missing PDF posts a failure message; otherwise success is posted with no text,
        // and the file is handed to the share sheet.
        if (exportFile == null || !exportFile.exists()) {
            messageData.postValue(Pair(false, "导出PDF失败"))
        } else {
            messageData.postValue(Pair(true, null))
            FileShareHelper.shareFile(context, exportFile.absolutePath)
        }
    }

    private fun createPdfFile(): File? {
        return A4PaperSpec.generatePdf(document)
    }

    fun exportPdf(context: Context): Boolean {
        runInBackgroundWithCallback({
            createPdfFile()
        }, {
            onPdfExported(context, it)
        })
        return true
    }

    /**
     * A null context or operator returns false. Otherwise the result is what the chosen action
     * returns, and an unsupported operator posts a message and returns true.
     */
    fun handleMoreOperator(context: Context?, operator: ExamMoreOperator?): Boolean {
        context ?: return false
        operator ?: return false

        return when(operator) {
            ExamMoreOperator.SAVE_TO_ALBUM -> saveToAlbum(context)
            ExamMoreOperator.EXPORT_PDF -> exportPdf(context)
            ExamMoreOperator.SHARE_PICTURE -> shareImages(context)
            else -> {
                messageData.postValue(Pair(false, "不支持的操作~"))
                true
            }
        }
    }
}
