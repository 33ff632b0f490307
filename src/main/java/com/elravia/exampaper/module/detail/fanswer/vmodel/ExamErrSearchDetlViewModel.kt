/*
 * Searches for a question from a photo and can save the found question as a document.
 * recognizeImage Base64-encodes the image at imagePath in the background and passes it to
 * ExamRemoteManager.searchQuestion. searchResult is false with null for missing input or a failed
 * call, true with null for an empty problem list, and true with data otherwise. saveQuestionImage
 * captures the rendered question from a WKLiteWebView, falling back to the original image, and
 * stores it with the problem, answer and explanation HTML. The save outcome is reported through
 * saveState.
 */
package com.elravia.exampaper.module.detail.fanswer.vmodel

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bootstrap.AppBootstrap
import com.elravia.exampaper.module.basetool.constant.ExamGradeType
import com.elravia.exampaper.module.basetool.constant.ExamSemesterType
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.detail.fanswer.widget.WKLiteWebView
import com.elravia.exampaper.module.remote.objects.ExamQuestionData
import com.elravia.exampaper.module.remote.objects.ExamQuestionSearchResult
import exam.document.helpers.ExamDocumentHelper
import app.imagehelper.ImageBitmapHelper
import app.imageproc.ImageProcessUtils
import app.log.AppLogger
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager
import app.exampaper.scan.ErrorBookHelper
import exam.trailusage.ExamUsageManager
import app.util.runInBackgroundWithCallback
import java.io.File

class ExamErrSearchDetlViewModel : ViewModel() {
    val searchResult: MutableLiveData<Pair<Boolean, ExamQuestionSearchResult?>> = MutableLiveData()
    /**
     * The first value is the save outcome and the second echoes the subject passed in.
     */
    val saveState: MutableLiveData<Pair<Boolean, ExamSubjectType?>> = MutableLiveData()

    /**
     * Both flows read this at call time. Null or empty makes them report failure.
     */
    var imagePath: String? = null

    /**
     * An empty path fails at once. A file that does not exist is detected in encodeImage, whose
     * null result searchQuestion reports as a failure.
     */
    fun recognizeImage(context: Context) {
        val currentPath = imagePath.orEmpty()
        if (currentPath.isEmpty()) {
            searchResult.postValue(
                Pair(false, null)
            )
            return
        }
        runInBackgroundWithCallback(
            block = { encodeImage(context) },
            onPost = { question ->
                triggerSearch(question)
            }
        )
    }

    private fun triggerSearch(question: String?) {
        searchQuestion(question)
    }

    /**
     * Public, so it accepts a ready Base64 string. The second argument to the remote search is
     * always null here.
     */
    fun searchQuestion(question: String?) {
        if (question.isNullOrEmpty()) {
            searchResult.postValue(
                Pair(false, null)
            )
            return
        }
        ExamRemoteManager.searchQuestion(
            question,
            null,
            object : ApiCallback<ExamQuestionSearchResult> {
                override fun onFailure(code: Int, msg: String?) {
                    AppLogger.errorTagged(
                        "SearchViewModel",
                        "search question failure: " + code + ", " + msg
                    )
                    searchResult.postValue(
                        Pair(false, null)
                    )
                }

                // Usage is counted on every successful response, including one with an empty
                // problem list.
                override fun onSuccess(data: ExamQuestionSearchResult) {
                    ExamUsageManager.recordUsage(23, 1)
                    if (data.problemList.isNullOrEmpty()) {
                        AppLogger.errorTagged(
                            "SearchViewModel",
                            "search question failure: problem list is empty"
                        )
                        searchResult.postValue(
                            Pair(true, null)
                        )
                        return
                    }
                    searchResult.postValue(
                        Pair(true, data)
                    )
                }
            }
        )
    }

    /**
     * A missing view or missing data fails without background work. Capture, decoding and the
     * insert otherwise run through runInBackgroundWithCallback.
     */
    fun saveQuestionImage(
        webView: WKLiteWebView?,
        data: ExamQuestionData?,
        subjectType: ExamSubjectType?,
        grade: ExamGradeType?,
        semester: ExamSemesterType?
    ) {
        if (webView == null || data == null) {
            saveState.postValue(
                Pair(false, subjectType)
            )
            return
        }
        runInBackgroundWithCallback(
            block = {
                captureQuestionImage(
                    webView = webView,
                    data = data,
                    subjectType = subjectType,
                    grade = grade,
                    semester = semester
                )
            },
            onPost = { success ->
                postSaveResult(
                    subjectType = subjectType,
                    success = success
                )
            }
        )
    }

    /**
     * Runs in the background block. At most one bitmap is produced, because the file is decoded
     * only when the page capture returns null.
     */
    private fun captureQuestionImage(
        webView: WKLiteWebView,
        data: ExamQuestionData?,
        subjectType: ExamSubjectType?,
        grade: ExamGradeType?,
        semester: ExamSemesterType?
    ): Boolean {
        val viewBitmap = webView.captureBitmap()
        // Falls back to the original image when the page cannot be captured
        val fileBitmap = if (viewBitmap != null) {
            null
        } else {
            val path = imagePath.orEmpty()
            val file = if (path.isNotEmpty()) File(path) else null
            if (file != null && file.exists()) {
                ImageBitmapHelper.loadBitmapFromUri(AppBootstrap.appContext, Uri.fromFile(file), true)
            } else {
                null
            }
        }
        if (viewBitmap == null && fileBitmap == null) {
            return false
        }
        // The captured page wins over the original image. Having both null was already ruled out,
        // so a bitmap is always passed.
        val document = buildDocumentEntity(
            bitmap = viewBitmap ?: fileBitmap,
            data = data,
            subjectType = subjectType,
            grade = grade,
            semester = semester
        )
        ExamDocumentHelper.insertDocuments(listOf(document))
        return true
    }

    /**
     * Besides the common fields, the problem, answer and explanation HTML are stored in printMode,
     * archiveExt and encodingName as those fields stand. A single bitmap is saved.
     */
    private fun buildDocumentEntity(
        bitmap: Bitmap?,
        data: ExamQuestionData?,
        subjectType: ExamSubjectType?,
        grade: ExamGradeType?,
        semester: ExamSemesterType?
    ): ExamDocumentEntity {
        val document = ExamDocumentHelper.createDocument()
        document.fileType = 23
        document.name = ErrorBookHelper.buildTitle(
            subjectType ?: ExamSubjectType.OTHER,
            grade,
            semester
        )
        document.subject = subjectType?.id ?: 0
        document.gradeType = grade?.code ?: 0
        document.semesterType = semester?.code ?: 0
        document.pageSize = 1
        document.originExt = ".jpg"
        document.processExt = ".jpg"
        document.extraExt = ".jpg"
        document.printMode = data?.problemHtml
        document.archiveExt = data?.answerHtml
        document.encodingName = data?.explainHtml
        ImageProcessUtils.saveDocumentImages(document, bitmap)
        return document
    }

    /**
     * Returns null when the file is missing, which makes searchQuestion post a failure.
     */
    private fun encodeImage(context: Context): String? {
        val path = imagePath.orEmpty()
        val file = if (path.isNotEmpty()) File(path) else null
        if (file == null || !file.exists()) {
            return null
        }
        val bitmap = ImageBitmapHelper.loadBitmapFromUri(context, Uri.fromFile(file), true)
        return ImageBitmapHelper.encodeBitmapToBase64(bitmap)
    }

    /**
     * A null result from the background block counts as a failed save.
     */
    private fun postSaveResult(subjectType: ExamSubjectType?, success: Boolean?) {
        saveState.postValue(
            Pair(success ?: false, subjectType)
        )
    }
}
