/*
 * Backs the screen that finds and saves questions similar to a stored error-book document.
 * loadDocumentById must finish, signalled by documentLoaded, before searchSimilarByImage or
 * createQuestionEntity can see the document's subject, grade, semester, text or image. A search
 * sends either stripped question text or a Base64 image to ExamRemoteManager and posts a (success,
 * result) pair. saveSelected turns the adapter's selected items and bitmaps into new document
 * entities, inserts them in one batch on a background thread, and reports through submitted.
 */
package com.elravia.exampaper.module.detail.errorclct.vmodel

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elravia.exampaper.module.basetool.constant.ExamGradeType
import com.elravia.exampaper.module.basetool.constant.ExamSemesterType
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.detail.errorclct.adapter.ExamErrorSimilarAdapter
import com.elravia.exampaper.module.remote.objects.ExamQuestionData
import com.elravia.exampaper.module.remote.objects.ExamQuestionSearchResult
import com.elravia.exampaper.usual.utils.TextHelper
import exam.document.helpers.ExamDocumentHelper
import app.imagehelper.ImageBitmapHelper
import app.imageproc.ImageProcessUtils
import app.log.AppLogger
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager
import app.exampaper.scan.ErrorBookHelper
import app.util.runInBackground
import app.util.runInBackgroundWithCallback

/**
 * 错题集的添加相似题界面的ViewModel
 */
class ExamErrorSimilarViewModel : ViewModel() {

    // 文档加载完成后发射该事件
    private val documentLoadedData = MutableLiveData<Boolean>()
    val documentLoaded: LiveData<Boolean> get()= documentLoadedData

    /**
     * Stays null until loadDocumentById's background lookup assigns it, and remains null if the
     * lookup finds nothing.
     */
    private var currentDocument: ExamDocumentEntity? = null

    fun getDocument() = currentDocument

    /**
     * With no document loaded, the subject value 0 is passed to fromValue.
     */
    fun getSubjectType() = ExamSubjectType.fromValue(currentDocument?.subject ?: 0)

    private val submittedData = MutableLiveData<Boolean>()
    val submitted: LiveData<Boolean> get() = submittedData

    /**
     * The first value is false when there is no input or the request fails. The second value is
     * null whenever there are no results, so a successful search with an empty list posts (true,
     * null).
     */
    private val similarResult = MutableLiveData<Pair<Boolean, ExamQuestionSearchResult?>>()
    val similarResultLiveData: LiveData<Pair<Boolean, ExamQuestionSearchResult?>> get() = similarResult

    fun searchSimilar(base64: String?, text: String?) {
        // Empty strings count as missing, so searchSimilar(null, "") posts (false, null) without
        // any network call.
        if ((base64.isNullOrEmpty()) && (text.isNullOrEmpty())) {
            similarResult.postValue(Pair(first = false, second = null))
            return
        }

        ExamRemoteManager.searchQuestionAlt(base64, text, object : ApiCallback<ExamQuestionSearchResult> {
            override fun onSuccess(data: ExamQuestionSearchResult) {
                if (data.problemList.isNullOrEmpty()) {
                    AppLogger.errorTagged("SimilarViewModel", "request similar failure: problem list is empty")
                    similarResult.postValue(Pair(first = true, second = null))
                } else {
                    similarResult.postValue(Pair(first = true, second = data))
                }
            }

            override fun onFailure(status: Int, message: String) {
                AppLogger.errorTagged("SimilarViewModel", "request similar failure: $status, $message")
                similarResult.postValue(Pair(first = false, second = null))
            }
        })
    }

    /**
     * Returns false only when nothing is selected. Selected items whose data or bitmap is null are
     * skipped without failing the save. insertDocuments runs once for the whole batch and is
     * skipped when no entity was built.
     */
    private fun saveSelectedQuestions(adapter: ExamErrorSimilarAdapter, model: ExamErrorSimilarViewModel): Boolean {
        val entities = ArrayList<ExamDocumentEntity>()
        val selectedPositions = adapter.selectedPositions
        if (selectedPositions.isEmpty()) {
            return false
        }

        // The types are resolved once from the loaded document and shared by every saved question,
        // so all new entries get the same title.
        val subjectType = ExamSubjectType.fromValue(model.currentDocument?.subject ?: 0)
        val gradeType = ExamGradeType.fromValue(model.currentDocument?.gradeType ?: 0)
        val semesterType = ExamSemesterType.fromValue(model.currentDocument?.semesterType ?: 0)
        for (position in selectedPositions) {
            val data = adapter.getItem(position)
            val bitmap = data?.let { adapter.problemBitmapAt(position) }
            if (data != null && bitmap != null) {
                val question = model.createQuestionEntity(bitmap, data, subjectType, gradeType, semesterType)
                entities.add(question)
            }
        }

        if (entities.isNotEmpty()) {
            ExamDocumentHelper.insertDocuments(entities)
        }

        return true
    }

    fun saveSelected(adapter: ExamErrorSimilarAdapter?) {
        if (adapter == null) {
            submittedData.postValue(false)
            return
        }

        // The lambdas capture this through model and run off the main thread, so postValue is used
        // instead of setValue.
        val model = this
        runInBackgroundWithCallback({
            saveSelectedQuestions(adapter, model)
        }, {
            // A null result from the background callback is posted as false.
            submittedData.postValue(it ?: false)
        })
    }

    fun loadDocumentById(documentId: String?) {
        val model = this
        runInBackground {
            // The document is written from the background thread. documentLoaded is posted as true
            // whatever the lookup returns, so observers must still null-check getDocument().
            model.currentDocument = ExamDocumentHelper.findDocumentById(documentId)
            model.documentLoadedData.postValue(true)
        }
    }

    fun createQuestionEntity(bitmap: Bitmap?,
                             data: ExamQuestionData?,
                             subjectType: ExamSubjectType?,
                             gradeType: ExamGradeType?,
                             semesterType: ExamSemesterType?): ExamDocumentEntity {
        // The title comes from the type parameters, but the stored subject, grade and semester
        // codes come from currentDocument. Callers therefore pass types derived from that same
        // document, as saveSelectedQuestions does.
        val entity = ExamDocumentHelper.createDocument()
        entity.fileType = 21
        entity.name = ErrorBookHelper.buildTitle(subjectType?:ExamSubjectType.OTHER, gradeType, semesterType)
        entity.subject = currentDocument?.subject ?: 0
        entity.gradeType = currentDocument?.gradeType ?: 0
        entity.semesterType = currentDocument?.semesterType ?: 0

        entity.pageSize = 1
        entity.originExt = ".jpg"
        entity.processExt = ".jpg"
        entity.extraExt = ".jpg"

        // 缓存题目的Html数据
        entity.printMode = data?.problemHtml

        // 缓存题目对应的答案Html
        entity.archiveExt = data?.answerHtml

        // 缓存题目对应的解析Html
        entity.encodingName = data?.explainHtml

        // 保存原始问题的Bitmap到Entity中
        ImageProcessUtils.saveDocumentImages(entity, bitmap)
        return entity
    }

    /**
     * Returns null when there is no document, no processFile, or the file is missing.
     */
    private fun loadDocumentImageText(model: ExamErrorSimilarViewModel, context: Context): String? {
        val imageFile = model.currentDocument?.processFile
        if(imageFile == null || !imageFile.exists()) {
            return null
        }

        val uri = Uri.fromFile(imageFile)
        val imageBitmap = ImageBitmapHelper.loadBitmapFromUri(context, uri, true)
        return ImageBitmapHelper.encodeBitmapToBase64(imageBitmap)
    }

    private fun searchSimilarByBase64(model: ExamErrorSimilarViewModel, result: String?) {
        model.searchSimilar(result, null)
    }

    /**
     * 优先用文档的题目文本搜题，没有文本时加载Document的原始图片，并转成Base64格式然后发送到服务器进行搜题
     */
    fun searchSimilarByImage(context: Context) {
        val document = currentDocument
        if (document == null) {
            similarResult.postValue(Pair(first = false, second = null))
            return
        }
        // Reads back the question HTML that createQuestionEntity stores in printMode. Text is
        // preferred because it needs no file loading or encoding.
        val htmlText = TextHelper.stripHtml(document.printMode)
        if (!htmlText.isNullOrEmpty()) {
            searchSimilar(null, htmlText)
            return
        }
        val model = this
        // If the image cannot be loaded, a null Base64 string reaches searchSimilar with null
        // text, which posts (false, null).
        runInBackgroundWithCallback({
            loadDocumentImageText(model, context)
        }, {
            searchSimilarByBase64(model, it)
        })
    }

}
