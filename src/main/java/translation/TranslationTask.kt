package translation

import com.elravia.exampaper.module.basetool.objects.ExamLanguageData
import com.elravia.exampaper.module.remote.objects.ExamBaiTransResult
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager

/**
 * 一次文本翻译（百度翻译）：按语言的百度代码请求，结果交给回调
 */
class TranslationTask(
    private val text: String?,
    private val from: ExamLanguageData?,
    private val to: ExamLanguageData?
) {

    fun interface Callback {
        fun onResult(success: Boolean, translatedText: String?)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun start() {
        ExamRemoteManager.translateText(text, from?.baidu, to?.baidu, object : ApiCallback<ExamBaiTransResult> {
            override fun onSuccess(data: ExamBaiTransResult) {
                val result = data.getTransText()
                callback?.onResult(!result.isNullOrEmpty(), result)
            }

            override fun onFailure(code: Int, message: String?) {
                callback?.onResult(false, null)
            }
        })
    }
}
