/*
 * Holds one text and a language pair. start sends them to ExamRemoteManager.translateText using
 * each language's baidu code and turns either outcome into a Callback.onResult call.
 */
package translation

import com.elravia.exampaper.module.basetool.objects.ExamLanguageData
import com.elravia.exampaper.module.remote.objects.ExamBaiTransResult
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager

/**
 * 文本翻译任务（百度翻译）：from -> to，结果在主线程回调
 */
class TranslationTask(
    private val text: String,
    private val from: ExamLanguageData?,
    private val to: ExamLanguageData?
) {
    /**
     * Read only when the response arrives, so a callback set or cleared after start still takes
     * effect; if it is null, the result is dropped.
     */
    private var callback: Callback? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun start() {
        ExamRemoteManager.translateText(text, from?.baidu, to?.baidu, object : ApiCallback<ExamBaiTransResult> {
            override fun onSuccess(data: ExamBaiTransResult?) {
                val translated = data?.getTransText()
                // Success needs non-empty text, so an empty translation is reported as failure.
                callback?.onResult(!translated.isNullOrEmpty(), translated)
            }

            override fun onFailure(code: Int, message: String?) {
                callback?.onResult(false, null)
            }
        })
    }

    fun interface Callback {
        fun onResult(success: Boolean, translatedText: String?)
    }
}
