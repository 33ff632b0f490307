/*
 * Turns a photographed question into an answer and saves results to the error book.
 * recognizeAndSearchImage loads the image at imagePath, Base64-encodes it and sends it to
 * ExamRemoteManager.searchQuestion. A non-empty problem list ends the search there; an empty list
 * or a failure falls back to streamAnswer, which posts the image to a server-sent-events endpoint
 * and feeds each content chunk into a TextDispatcher. All outcomes reach the UI through
 * searchState and recognizeResult, using postValue because several are posted from OkHttp
 * callbacks. setImagePath must be called first, since the search and both save methods read
 * imagePath.
 */
package com.elravia.exampaper.module.detail.fanswer.vmodel

import usercenter.LoginManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.runInBackgroundWithCallback
import app.bootstrap.AppBootstrap
import com.elravia.exampaper.module.basetool.constant.ExamGradeType
import com.elravia.exampaper.module.basetool.constant.ExamSemesterType
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.detail.fanswer.objects.ExamAiRequestData
import com.elravia.exampaper.module.detail.fanswer.widget.WKLiteWebView
import com.elravia.exampaper.module.remote.objects.ExamQuestionData
import com.elravia.exampaper.module.remote.objects.ExamQuestionSearchResult
import exam.document.helpers.ExamDocumentHelper
import app.exampaper.scan.ErrorBookHelper
import app.imagehelper.ImageBitmapHelper
import app.imageproc.ImageProcessUtils
import json.JsonHolder
import app.log.AppLogger
import app.network.AppConfig
import app.network.RetrofitFactory
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.sse.RealEventSource
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import org.json.JSONObject
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager
import app.render.TextDispatcher
import exam.trailusage.ExamUsageManager
import java.io.File

/**
 * Holds per-screen state: the image path, a loading flag and the active typewriter, which the
 * stream callbacks replace and release.
 */
class ExamFindAnswerDetlViewModel : ViewModel() {

    /**
     * Path of the captured image on disk; null or empty makes the search post -1 at once, and both
     * save methods read it as the base or fallback image.
     */
    private var imagePath: String? = null

    fun setImagePath(path: String?) {
        this.imagePath = path
    }


    /**
     * True from the start of a search or stream until its success, failure or close callback.
     */
    private var loading = false

    fun isLoading(): Boolean = loading

    /**
     * Dispatcher for the streamed answer; created on stream open and set to null on failure or
     * when it finishes.
     */
    private var typewriter: TextDispatcher? = null

    /**
     * Save outcome for the error book: true once a document is inserted, false otherwise, paired
     * with the subject passed in.
     */
    val recognizeResult = MutableLiveData<Pair<Boolean, ExamSubjectType?>>()
    /**
     * Search progress as (code, result, text): -1 for no image or an error, -2 for the code 100202
     * check in onEvent, 0 for partial streamed text, 1 for final streamed text, 2 for a search
     * result with problems.
     */
    val searchState = MutableLiveData<Triple<Int, ExamQuestionSearchResult?, SpannableStringBuilder?>>()
    private val answerBuffer = StringBuilder()


    /**
     * maxWidth is only passed through to TextDispatcher for the streamed fallback; it plays no
     * part in loading the image.
     */
    fun recognizeAndSearchImage(context: Context, maxWidth: Int) {
        if (imagePath.isNullOrEmpty()) return searchState.postValue(Triple(-1, null, null))
        // The block's Base64 string, or null when the file is missing, is handed to onPost, and
        // searchQuestion turns null into -1.
        runInBackgroundWithCallback(
            block = {
                val imageFile = imagePath?.takeIf { it.isNotEmpty() }?.run { File(this) }?.takeIf { it.exists() }
                imageFile?.let {
                    ImageBitmapHelper.encodeBitmapToBase64(
                        ImageBitmapHelper.loadBitmapFromUri(
                            context,
                            Uri.fromFile(it),
                            true
                        )
                    )
                }
            },
            onPost = { imageBase64 -> searchQuestion(imageBase64, maxWidth) }
        )
    }

    /**
     * 保存搜题结果到错题本, 用于 Html网页
     */
    fun saveWebView(view: WKLiteWebView?, data: ExamQuestionData?, subject: ExamSubjectType?, gradeType: ExamGradeType?, semesterType: ExamSemesterType?) {
        if (view == null || data == null) return recognizeResult.postValue(Pair(false, subject))
        runInBackgroundWithCallback(
            block = {
                // 网页截图失败时退回到原图
                val printBitmap = view.captureBitmap() ?: run {
                    // Fallback chain: page capture first, then the original image; if both are
                    // null the block returns false without inserting anything.
                    val imageFile = imagePath?.takeIf { it.isNotEmpty() }?.run { File(this) }?.takeIf { it.exists() }
                    imageFile?.let { ImageBitmapHelper.loadBitmapFromUri(AppBootstrap.appContext, Uri.fromFile(it), true) }
                } ?: return@runInBackgroundWithCallback false
                val saveDocument = buildQuestionEntity(printBitmap, data, subject, gradeType, semesterType)
                ExamDocumentHelper.insertDocuments(listOf(saveDocument))
                true
            },
            onPost = {
                recognizeResult.postValue(Pair(it ?: false, subject))
            }
        )
    }

    /**
     * 保存解析结果到错题本, 用于 文本
     */
    fun saveTextView(view: TextView?, subject: ExamSubjectType?, gradeType: ExamGradeType?, semesterType: ExamSemesterType?) {
        // Unlike saveWebView, this path needs the original image: a null path, a missing file or
        // an unmeasured view all report false.
        if (view == null || imagePath == null) return recognizeResult.postValue(Pair(false, subject))
        runInBackgroundWithCallback(
            block = {
                val imageFile = imagePath?.takeIf { it.isNotEmpty() }?.run { File(this) }?.takeIf { it.exists() }
                val imageBitmap = imageFile?.let { ImageBitmapHelper.loadBitmapFromUri(AppBootstrap.appContext, Uri.fromFile(it), true) } ?: return@runInBackgroundWithCallback false
                val textBitmap = captureView(view) ?: return@runInBackgroundWithCallback false
                val saveDocument = buildDocumentEntity(imageBitmap, textBitmap, subject, gradeType, semesterType)
                ExamDocumentHelper.insertDocuments(listOf(saveDocument))
                true
            },
            onPost = {
                recognizeResult.postValue(Pair(it ?: false, subject))
            }
        )
    }

    /**
     * An empty or null string means the image could not be read, so it posts -1 without any
     * network call.
     */
    private fun searchQuestion(imageBase64: String?, maxWidth: Int) {
        if (imageBase64.isNullOrEmpty()) return searchState.postValue(Triple(-1, null, null))
        loading = true
        // Both callbacks clear loading before deciding the next step.
        ExamRemoteManager.searchQuestion(imageBase64, null, object : ApiCallback<ExamQuestionSearchResult> {
            override fun onSuccess(data: ExamQuestionSearchResult) {
                ExamUsageManager.recordUsage(23, 1)
                loading = false
                val problemList = data.problemList
                // An empty problem list is treated like a failure: the same Base64 image is sent
                // to the streaming endpoint instead.
                if (problemList.isNullOrEmpty()) {
                    AppLogger.errorTagged("ExamFindAnswerDetlViewModel", "search question failure: problem list is empty")
                    streamAnswer(imageBase64, maxWidth)
                } else {
                    searchState.postValue(Triple(2, data, null))
                }
            }

            override fun onFailure(code: Int, message: String?) {
                loading = false
                AppLogger.errorTagged("ExamFindAnswerDetlViewModel", "search question failure: $code, $message")
                streamAnswer(imageBase64, maxWidth)
            }
        })
    }

    fun streamAnswer(imageBase64: String?, maxWidth: Int) {
        // A base URL that OkHttp cannot parse ends the fallback with -1 before loading is set.
        val baseUrl = AppConfig.baseUrl.toHttpUrlOrNull() ?: return searchState.postValue(Triple(-1, null, null))
        loading = true
        answerBuffer.clear()
        ExamUsageManager.recordUsage(23, 1)
        // Only scheme and host are taken from the base URL, so its port and path are dropped; with
        // no account profile, accountId is added with no value.
        val sseUrl = HttpUrl.Builder()
            .scheme(baseUrl.scheme)
            .host(baseUrl.host)
            .addPathSegments("api/question/llm/chat")
            .addQueryParameter("accountId", LoginManager.getAccountProfile()?.userId)
            .build()

        // connect starts the call on the shared OkHttp client; OkHttp then invokes the listener
        // methods below as the stream opens, sends events and ends.
        RealEventSource(
            Request.Builder()
                .url(sseUrl)
                .post(buildAiRequestBody(imageBase64))
                .build(),
            object : EventSourceListener() {
                override fun onOpen(eventSource: EventSource, response: Response) {
                    AppLogger.errorTagged("ExamFindAnswerDetlViewModel", "onOpen ==> ${response.code}, ${response.message}")
                    // Each open replaces any earlier dispatcher, so a new stream starts from empty
                    // text.
                    createTypewriter(maxWidth)
                    typewriter?.start()
                }

                override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                    AppLogger.errorTagged("ExamFindAnswerDetlViewModel", "onEvent ==> id=$id, type=$type, data=$data")
                    // 解析 data, 并且追加到 typewriter
                    val packet = runCatching { JsonHolder.getGson().fromJson(data, ExamAiRequestData::class.java) }.getOrNull() ?: return
                    // An event with empty content carries no text; it only matters when it holds
                    // code 100202 and that exact message, which posts -2 while the stream itself
                    // keeps running.
                    val content = packet.data?.content
                    if (content.isNullOrEmpty()) {
                        if (packet.data?.code == 100202 && packet.data?.msg == "CUR_ANSWER_SENSITIVE_NORMAL") {
                            searchState.postValue(Triple(-2, null, null))
                        }
                        return
                    }
                    // Chunks are queued in arrival order; a null typewriter, as after a failure or
                    // finish, drops them.
                    typewriter?.enqueue(content)
                }

                // Releases and drops the dispatcher, then posts -1; a failure before onOpen finds
                // no dispatcher to release.
                override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                    AppLogger.errorTagged("ExamFindAnswerDetlViewModel", "onFailure ==> ${response?.code}, ${response?.message}, ${t?.localizedMessage}")
                    loading = false
                    typewriter?.release()
                    typewriter = null
                    searchState.postValue(Triple(-1, null, null))
                }

                override fun onClosed(eventSource: EventSource) {
                    AppLogger.errorTagged("ExamFindAnswerDetlViewModel", "onClosed")
                    // The literal #END# is queued after the last chunk; clearing loading here does
                    // not wait for the dispatcher to reach onFinish.
                    typewriter?.enqueue("#END#")
                    loading = false
                }
            }
        ).connect(RetrofitFactory.okHttpClient)
    }

    /**
     * Releases any previous dispatcher first so two never feed searchState at once, then wires the
     * new one to post state 0 on each update and 1 on finish.
     */
    private fun createTypewriter(maxWidth: Int) {
        typewriter?.release()
        typewriter = null

        val dispatcher = TextDispatcher(maxWidth)
        dispatcher.setListener(object : TextDispatcher.Listener {
            override fun onUpdate(sequence: SpannableStringBuilder) {
                // postValue keeps only the latest value when several arrive before the main thread
                // runs, so the UI may skip intermediate texts.
                searchState.postValue(Triple(0, null, sequence))
            }

            // Drops itself from the field before posting the final text, so later enqueue calls
            // from onEvent or onClosed do nothing.
            override fun onFinish(sequence: SpannableStringBuilder) {
                typewriter?.release()
                typewriter = null
                searchState.postValue(Triple(1, null, sequence))
            }
        })
        typewriter = dispatcher
    }

    /**
     * 动态绘制的文本框转为图片
     */
    private fun captureView(view: View): Bitmap? {
        // Uses the measured size, so the view must already be laid out; createBitmap rejects a
        // zero width or height, hence the check below.
        val measuredWidth = view.measuredWidth
        val measuredHeight = view.measuredHeight
        if (measuredWidth <= 0 || measuredHeight <= 0) return null
        // ARGB_8888 takes four bytes per pixel: a 1080 by 2400 view needs 1080 × 2400 × 4 =
        // 10,368,000 bytes, about 10 MB.
        return Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888).apply {
            view.draw(Canvas(this))
        }
    }

    /**
     * Builds a one-page entry with .jpg extensions; a null subject becomes OTHER for the title but
     * is stored as 0, null grade or semester are stored as 0, and both bitmaps are written.
     */
    private fun buildDocumentEntity(imageBitmap: Bitmap, textBitmap: Bitmap, type: ExamSubjectType?, gradeType: ExamGradeType?, semesterType: ExamSemesterType?): ExamDocumentEntity {
        val saveDocument = ExamDocumentHelper.createDocument()
        saveDocument.fileType = 23
        saveDocument.name = ErrorBookHelper.buildTitle(type ?: ExamSubjectType.OTHER, gradeType, semesterType)
        saveDocument.subject = type?.value ?: 0
        saveDocument.gradeType = gradeType?.value ?: 0
        saveDocument.semesterType = semesterType?.value ?: 0
        saveDocument.pageSize = 1
        saveDocument.originExt = ".jpg"
        saveDocument.processExt = ".jpg"
        saveDocument.extraExt = ".jpg"
        ImageProcessUtils.saveDocumentImages(saveDocument, imageBitmap, textBitmap)
        return saveDocument
    }

    /**
     * Same fields as buildDocumentEntity, plus the three HTML strings of the search result; only
     * the single page image is written.
     */
    private fun buildQuestionEntity(printPreview: Bitmap, data: ExamQuestionData?, type: ExamSubjectType?, gradeType: ExamGradeType?, semesterType: ExamSemesterType?): ExamDocumentEntity {
        val saveDocument = ExamDocumentHelper.createDocument()
        saveDocument.fileType = 23
        saveDocument.name = ErrorBookHelper.buildTitle(type ?: ExamSubjectType.OTHER, gradeType, semesterType)
        saveDocument.subject = type?.value ?: 0
        saveDocument.gradeType = gradeType?.value ?: 0
        saveDocument.semesterType = semesterType?.value ?: 0
        saveDocument.pageSize = 1
        saveDocument.originExt = ".jpg"
        saveDocument.processExt = ".jpg"
        saveDocument.extraExt = ".jpg"
        // The problem, answer and explanation HTML go into printMode, archiveExt and encodingName
        // as named; each is null when data is null.
        saveDocument.printMode = data?.problemHtml
        saveDocument.archiveExt = data?.answerHtml
        saveDocument.encodingName = data?.explainHtml
        ImageProcessUtils.saveDocumentImages(saveDocument, printPreview)
        return saveDocument
    }

    /**
     * The body is one JSON object whose image_base64 key holds the image; org.json's put with a
     * null value removes the key, so a null image sends an empty object.
     */
    private fun buildAiRequestBody(imageBase64: String?) = JSONObject().apply {
        put("image_base64", imageBase64)
    }.toString().toRequestBody("application/json".toMediaType())


}
