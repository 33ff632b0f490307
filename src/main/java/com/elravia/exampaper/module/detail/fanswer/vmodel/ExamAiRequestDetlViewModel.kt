/*
 * Turns the image at imagePath into an answer streamed back from a chat endpoint, and can save
 * that answer as a document. recognizeImage loads and Base64-encodes the image in the background,
 * then requestAnswer posts it as JSON and reads the reply as a server-sent event stream. Streamed
 * pieces go into a TextDispatcher that is created when the stream opens. Progress is reported
 * through answerText: 0 for partial text, 1 when finished, -1 for missing input or failure, and -2
 * for one specific event code and message. saveAnswer draws the answer TextView into a bitmap and
 * stores it with the original image as one record, reporting through saveState.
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
import app.bootstrap.AppBootstrap
import com.elravia.exampaper.module.basetool.constant.ExamGradeType
import com.elravia.exampaper.module.basetool.constant.ExamSemesterType
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.detail.fanswer.objects.ExamAiRequestData
import exam.document.helpers.ExamDocumentHelper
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
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.sse.RealEventSource
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import org.json.JSONObject
import app.render.TextDispatcher
import app.exampaper.scan.ErrorBookHelper
import exam.trailusage.ExamUsageManager
import app.util.runInBackgroundWithCallback
import java.io.File

class ExamAiRequestDetlViewModel : ViewModel() {
    /**
     * Set to true only after requestAnswer's checks pass. It goes back to false in onClosed or
     * onFailure, so an early return leaves it untouched.
     */
    var requesting: Boolean = false
        private set
    /**
     * The dispatcher for the current stream, created in onOpen and released and cleared on finish
     * or failure. While it is null, onEvent drops content.
     */
    private var answerWriter: TextDispatcher? = null

    /**
     * The first value is the save outcome and the second echoes the subject passed to saveAnswer,
     * so the observer can tell which save finished.
     */
    val saveState: MutableLiveData<Pair<Boolean, ExamSubjectType?>> = MutableLiveData()
    /**
     * The first value is the status code (0, 1, -1 or -2). The text is non-null only for 0 and 1,
     * which come from the dispatcher listener.
     */
    val answerText: MutableLiveData<Pair<Int, SpannableStringBuilder?>> = MutableLiveData()

    /**
     * Emptied at the start of each request.
     */
    private val answerBuffer: StringBuilder = StringBuilder()

    /**
     * Read by both the recognize and the save flows. Null or empty means no image, and both flows
     * then report failure.
     */
    var imagePath: String? = null

    /**
     * Null inputs are reported at once on the calling thread. Otherwise decoding, capture and the
     * database insert run in the background, and the result is posted back.
     */
    fun saveAnswer(
        answerView: TextView?,
        subjectType: ExamSubjectType?,
        grade: ExamGradeType?,
        semester: ExamSemesterType?
    ) {
        if (answerView == null) {
            saveState.postValue(
                Pair(false, subjectType)
            )
            return
        }
        val path = imagePath
        // Only null is rejected here. An empty path passes, but saveAnswerRecord then finds no
        // file and returns false.
        if (path == null) {
            saveState.postValue(
                Pair(false, subjectType)
            )
            return
        }
        runInBackgroundWithCallback(
            block = {
                saveAnswerRecord(
                    answerView = answerView,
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
     * contentWidth is kept until onOpen, where it sizes the TextDispatcher.
     */
    fun recognizeImage(context: Context, contentWidth: Int) {
        val path = imagePath.orEmpty()
        if (path.isEmpty()) {
            answerText.postValue(
                Pair(-1, null)
            )
            return
        }
        // encodeImage returns null for a missing file, and requestAnswer turns that into a -1
        // post.
        runInBackgroundWithCallback(
            block = { encodeImage(context) },
            onPost = { question ->
                sendQuestion(
                    contentWidth = contentWidth,
                    question = question
                )
            }
        )
    }

    private fun encodeImage(context: Context): String? {
        val path = imagePath.orEmpty()
        val file = if (path.isNotEmpty()) File(path) else null
        if (file == null || !file.exists()) {
            return null
        }
        val bitmap = ImageBitmapHelper.loadBitmapFromUri(context, Uri.fromFile(file), true)
        return ImageBitmapHelper.encodeBitmapToBase64(bitmap)
    }

    private fun sendQuestion(contentWidth: Int, question: String?) {
        requestAnswer(question, contentWidth)
    }

    /**
     * Public, so it can be called directly with a Base64 string. Null or empty input posts -1
     * without any network call.
     */
    fun requestAnswer(question: String?, contentWidth: Int) {
        val prefix = "ExamAiRequestDetlViewModel"
        if (question == null || question.length == 0) {
            answerText.postValue(Pair(-1, null))
            return
        }
        val host = AppConfig.baseUrl.toHttpUrlOrNull()
        if (host == null) {
            answerText.postValue(Pair(-1, null))
            return
        }
        requesting = true
        answerBuffer.setLength(0)
        // Usage is counted before connecting, so it is recorded even if the stream later fails.
        ExamUsageManager.recordUsage(23, 1)
        val builder = HttpUrl.Builder()
            .scheme(host.scheme)
            .host(host.host)
            .port(host.port)
            .addPathSegments("api/question/llm/chat")
            .addQueryParameter("accountId", LoginManager.getAccountProfile()?.userId)
        val url = builder.build()
        val request = Request.Builder()
            .url(url)
            .post(
                buildRequestBody(question)
            )
            .build()
        val client = RetrofitFactory.okHttpClient
        // The answer arrives as a server-sent event stream
        val listener = object : EventSourceListener() {
            // Clears requesting but leaves the writer alone. The writer releases itself in
            // onFinish once the end marker has been processed.
            override fun onClosed(eventSource: EventSource) {
                AppLogger.errorTagged(prefix, "onClosed")
                val dispatcher = answerWriter
                if (dispatcher != null) {
                    // Marks the end of the streamed answer
                    dispatcher.enqueue("#END#")
                }
                requesting = false
            }

            // A malformed payload or a missing data object is ignored silently. A non-empty
            // content string is forwarded, and any other event is checked only for the -2 case.
            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                AppLogger.errorTagged(prefix, "onEvent ==> id=" + id + ", type=" + type + ", data=" + data)
                val eventData = runCatching {
                    JsonHolder.getGson().fromJson(
                        data,
                        ExamAiRequestData::class.java
                    )
                }.getOrNull()
                val msg = eventData?.data ?: return
                val content = msg.content
                if (!content.isNullOrEmpty()) {
                    val dispatcher = answerWriter
                    if (dispatcher != null) {
                        dispatcher.enqueue(content)
                    }
                    return
                }
                if (msg.code == 100202 && msg.msg == "CUR_ANSWER_SENSITIVE_NORMAL") {
                    answerText.postValue(
                        Pair(-2, null)
                    )
                }
            }

            // Releases the writer right away, so any text not yet dispatched is dropped before -1
            // is posted.
            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                AppLogger.errorTagged(
                    prefix,
                    "onFailure ==> " + response?.code + ", " + response?.message + ", " + t?.localizedMessage
                )
                this@ExamAiRequestDetlViewModel.requesting = false
                answerWriter?.release()
                answerWriter = null
                answerText.postValue(
                    Pair(-1, null)
                )
            }

            // The dispatcher is built only once the connection opens. An earlier dispatcher still
            // attached is released inside startStreaming.
            override fun onOpen(eventSource: EventSource, response: Response) {
                AppLogger.errorTagged(prefix, "onOpen ==> " + response.code + ", " + response.message)
                startStreaming(contentWidth)
                val dispatcher = answerWriter
                if (dispatcher != null) {
                    dispatcher.start()
                }
            }
        }
        RealEventSource(request, listener).connect(client)
    }

    /**
     * Replaces any current dispatcher, releasing the old one first, so two streams never write
     * into the same one.
     */
    fun startStreaming(contentWidth: Int) {
        val existing = answerWriter
        if (existing != null) {
            existing.release()
        }
        answerWriter = null
        val dispatcher = TextDispatcher(contentWidth)
        dispatcher.setListener(object : TextDispatcher.Listener {
            override fun onUpdate(text: SpannableStringBuilder) {
                answerText.postValue(
                    Pair(0, text)
                )
            }

            // The dispatcher releases itself and clears the field, then posts the final text with
            // status 1.
            override fun onFinish(text: SpannableStringBuilder) {
                val current = answerWriter
                if (current != null) {
                    current.release()
                }
                answerWriter = null
                answerText.postValue(
                    Pair(1, text)
                )
            }
        })
        answerWriter = dispatcher
    }

    /**
     * The Base64 image goes under the single key image_base64. org.json's put with a null value
     * removes the key, so a null question gives an empty object.
     */
    fun buildRequestBody(question: String?): RequestBody {
        val json = JSONObject().apply {
            put("image_base64", question)
        }
        val mediaType = "application/json".toMediaType()
        return json.toString().toRequestBody(mediaType)
    }

    /**
     * Runs on the background thread. It returns false when the image file is missing or cannot be
     * decoded, or when the view has not been measured yet.
     */
    private fun saveAnswerRecord(
        answerView: TextView,
        subjectType: ExamSubjectType?,
        grade: ExamGradeType?,
        semester: ExamSemesterType?
    ): Boolean {
        val path = imagePath.orEmpty()
        val file = if (path.isNotEmpty()) File(path) else null
        val imageBitmap = if (file != null && file.exists()) {
            ImageBitmapHelper.loadBitmapFromUri(AppBootstrap.appContext, Uri.fromFile(file), true)
        } else {
            null
        }
        if (imageBitmap == null) {
            return false
        }
        val answerBitmap = captureView(answerView)
        if (answerBitmap == null) {
            return false
        }
        val document = buildDocumentEntity(
            fileBitmap = imageBitmap,
            viewBitmap = answerBitmap,
            subjectType = subjectType,
            grade = grade,
            semester = semester
        )
        ExamDocumentHelper.insertDocuments(listOf(document))
        return true
    }

    /**
     * Builds a one-page record. The title falls back to OTHER when no subject is given, and null
     * subject, grade or semester are stored as 0. The decoded image is saved as the source and the
     * captured answer as the preview.
     */
    fun buildDocumentEntity(
        fileBitmap: Bitmap?,
        viewBitmap: Bitmap?,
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
        ImageProcessUtils.saveDocumentImages(
            document = document,
            srcBmp = fileBitmap,
            previewBmp = viewBitmap
        )
        return document
    }

    /**
     * Uses the measured size, so an unlaid-out view returns null. ARGB_8888 takes 4 bytes per
     * pixel, so a 1080×600 view needs 2,592,000 bytes.
     */
    private fun captureView(view: View): Bitmap? {
        val width = view.measuredWidth
        val height = view.measuredHeight
        if (width <= 0 || height <= 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * A null result from the background block counts as a failed save.
     */
    private fun postSaveResult(
        subjectType: ExamSubjectType?,
        success: Boolean?
    ) {
        saveState.postValue(
            Pair(success ?: false, subjectType)
        )
    }
}
