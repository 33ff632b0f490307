package app.imagehelper

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.runInBackgroundWithCallback
import com.elravia.exampaper.module.remote.objects.ExamBaiOcrResult
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager
import exam.support.AccessTokenStore
import exam.support.ExamTranslateManager
import exam.trailusage.ExamUsageManager

class BaiOcrViewModel() {

    private val _resultLiveData = MutableLiveData<Pair<Int, String?>>()
    val resultLiveData: LiveData<Pair<Int, String?>> get() = _resultLiveData

    private var cancelled = false

    fun cancel() {
        cancelled = true
    }

    fun recognize(bitmap: Bitmap?, index: Int, ocrType: Int) {
        if (bitmap == null) {
            _resultLiveData.postValue(Pair(index, null))
            return
        }

        cancelled = false
        AccessTokenStore.ensureBaiAuth(object : AccessTokenStore.AuthResultCallback {
            override fun onResult(isSuccess: Boolean) {
                if (cancelled) {
                    return
                }

                if (!isSuccess) {
                    _resultLiveData.postValue(Pair(index, null))
                    return
                }

                recognizeAsync(bitmap, index, ocrType)
            }
        })
    }

    private fun recognizeAsync(bitmap: Bitmap, index: Int, ocrType: Int) {
        runInBackgroundWithCallback<String>({
            bitmapToBase64(bitmap)
        }, { text -> handleBase64Result(index, ocrType, text) })
    }

    private fun bitmapToBase64(bitmap: Bitmap): String? {
        return ImageBitmapHelper.encodeBitmapToBase64(bitmap)
    }

    private fun handleBase64Result(index: Int, ocrType: Int, base64: String?) {
        if (cancelled) {
            return
        }

        if (base64.isNullOrEmpty()) {
            _resultLiveData.postValue(Pair(index, null))
            return
        }

        requestOcr(base64, index, ocrType)
    }

    private fun requestOcr(base64: String, index: Int, ocrType: Int) {
        ExamRemoteManager.recognizeText(
            AccessTokenStore.baiAccessToken, base64,
            ExamTranslateManager.autoLanguage,
            OcrRequestCallback(ocrType, index)
        )
    }

    private fun postResult(result: ExamBaiOcrResult?, index: Int) {
        if (cancelled) {
            return
        }

        if (result == null) {
            _resultLiveData.postValue(Pair(index, null))
            return
        }

        _resultLiveData.postValue(Pair(index, result.getOcrText()))
    }

    private inner class OcrRequestCallback(
        private val ocrType: Int, private val index: Int
    ): ApiCallback<ExamBaiOcrResult> {

        override fun onFailure(code: Int, message: String) {
            postResult(null, index)
        }

        override fun onSuccess(data: ExamBaiOcrResult) {
            ExamUsageManager.recordUsage(ocrType, 1)
            postResult(data, index)
        }

    }

}
