/*
 * Runs a scanned page through text recognition and then translation, saving each result onto the
 * scan file and reporting a single success flag through callback. recognizeAsync encodes the cut
 * image to Base64 in the background, and requestOcr sends it with the stored access token. A
 * non-empty result is saved before translateText runs. queryCachedResult skips recognition when
 * the scan file already holds text recognised from the same source language. cancel only
 * suppresses later steps and callbacks; requests already sent still complete.
 */
package app.exam

import android.content.Context
import android.net.Uri
import app.imagehelper.ImageBitmapHelper
import translation.TranslationTask
import app.util.runInBackgroundWithCallback
import com.elravia.exampaper.module.basetool.objects.ExamLanguageData
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.remote.objects.ExamBaiOcrResult
import exam.document.helpers.ExamDocumentHelper
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager
import exam.support.AccessTokenStore
import exam.trailusage.ExamUsageManager

/**
 * 试卷图片上传百度识别的任务类。
 */
class ExamOcrTask(
    private val context: Context,
    private val document: ExamDocumentEntity?,
    private val scanFile: ExamScanFileEntity,
    private val fromLanguage: ExamLanguageData,
    private val toLanguage: ExamLanguageData
) {
    interface OcrCallback {
        fun onResult(success: Boolean)
    }

    var callback: OcrCallback? = null
    private var cancelled = false

    fun cancel() {
        cancelled = true
    }

    fun recognizeAsync() {
        // A null or empty Base64 string, for example from a missing cut file, ends the task with
        // onResult(false).
        runInBackgroundWithCallback({ this.recognizeImage() }, { imageBase64 ->
            if (imageBase64 == null || imageBase64.isEmpty()) {
                callback?.onResult(false)
                return@runInBackgroundWithCallback
            }
            this.requestOcr(imageBase64)
        })
    }

    private fun recognizeImage(): String? {
        // A cut file that is absent or not on disk yields null, which becomes a failed result.
        val file = scanFile.getCutFile() ?: return null
        if (!file.exists()) {
            return null
        }
        // 加载裁剪后的位图
        val uri = Uri.fromFile(file)
        val bitmap = ImageBitmapHelper.loadBitmapFromUri(context, uri, true)
        return ImageBitmapHelper.encodeBitmapToBase64(bitmap)
    }

    private fun requestOcr(imageBase64: String) {
        if (cancelled) return
        ExamRemoteManager.recognizeText(
            AccessTokenStore.getBaiAccessToken(),
            imageBase64,
            fromLanguage,
            object : ApiCallback<ExamBaiOcrResult> {
                override fun onSuccess(data: ExamBaiOcrResult) {
                    // Usage is recorded on every successful response, before the cancel check, so
                    // a cancelled task still counts.
                    ExamUsageManager.recordUsage(2, 1)
                    if (cancelled) return
                    val ocrText = data.getOcrText()
                    if (ocrText == null || ocrText.isEmpty()) {
                        callback?.onResult(false)
                        return
                    }
                    scanFile.ocrText = ocrText
                    // Recognised text is saved before translation starts, so it survives a
                    // translation failure and queryCachedResult can reuse it later.
                    ExamDocumentHelper.updateDocumentAndScanFile(document, scanFile, false)
                    // OCR 完成后进行翻译
                    translateText()
                }

                override fun onFailure(code: Int, msg: String?) {
                    if (!cancelled) {
                        callback?.onResult(false)
                    }
                }
            })
    }

    private fun translateText() {
        if (cancelled) return
        val ocrText = scanFile.ocrText
        if (ocrText == null || ocrText.isEmpty()) {
            callback?.onResult(false)
            return
        }
        val task = TranslationTask(ocrText, fromLanguage, toLanguage)
        task.setCallback(object : TranslationTask.Callback {
            override fun onResult(success: Boolean, translatedText: String?) {
                // The results are written and saved even when translation failed or the task was
                // cancelled, so translatedText may be stored as null; only the callback is skipped
                // after cancel.
                scanFile.titleText = translatedText
                scanFile.textFirst = fromLanguage.code
                scanFile.textSecond = toLanguage.code
                ExamDocumentHelper.updateDocumentAndScanFile(document, scanFile, false)
                if (!cancelled) {
                    callback?.onResult(success)
                }
            }
        })
        task.start()
    }

    fun queryCachedResult(): Boolean {
        // Ensure the access token before checking cache
        AccessTokenStore.ensureBaiAuth(object : AccessTokenStore.AuthResultCallback {
            override fun onResult(success: Boolean) {
                // Regardless of auth result, check cache from scanFile
                val ocrText = scanFile.ocrText
                // Cached text is reused only if its recorded source language code matches
                // fromLanguage; otherwise recognition starts again from the image.
                if (ocrText != null && !ocrText.isEmpty() && scanFile.textFirst == fromLanguage.code) {
                    translateText()
                } else {
                    recognizeAsync()
                }
            }
        })
        // Always returns true; the real outcome arrives later through callback.
        return true
    }
}
