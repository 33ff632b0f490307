/*
 * Reads the essay photo at the stored path into a bitmap on a background thread, hands it to
 * BaiOcrViewModel, and republishes the recognizer's result as a pair of recognized text and that
 * bitmap. setImagePath must be called before startOcr. The recognizer's LiveData is observed
 * forever because a ViewModel has no lifecycle owner, so onCleared removes the observer and
 * cancels recognition.
 */
package com.elravia.exampaper.module.detail.corwrite.vmodel

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.imagehelper.BaiOcrViewModel
import app.imagehelper.ImageBitmapHelper
import app.util.runInBackgroundWithCallback
import java.io.File

/**
 * 作文图片文字识别：读取图片后交给百度 OCR，结果为（识别文字，图片）
 */
class ExamCorWriteOcrViewModel : ViewModel() {

    private var imagePath: String? = null
    private var bitmap: Bitmap? = null
    private val ocrRecognizer = BaiOcrViewModel()
    private val _ocrResult = MutableLiveData<Pair<String?, Bitmap?>?>()

    val ocrResult: LiveData<Pair<String?, Bitmap?>?> = _ocrResult

    /**
     * Only the text part of the recognizer's result is kept: its Int is dropped and the bitmap
     * loaded in startOcr is attached.
     */
    private val ocrObserver = Observer<Pair<Int, String?>> { _ocrResult.value = Pair(it.second, bitmap) }

    init {
        ocrRecognizer.resultLiveData.observeForever(ocrObserver)
    }

    fun setImagePath(imagePath: String?) {
        this.imagePath = imagePath
    }

    fun startOcr(context: Context) {
        runInBackgroundWithCallback(
            block = { loadBitmap(context) },
            onPost = { bmp ->
                bitmap = bmp
                ocrRecognizer.recognize(bmp, 0, 26)
            }
        )
    }

    private fun loadBitmap(context: Context): Bitmap? {
        val path = imagePath ?: return null
        return ImageBitmapHelper.loadBitmapFromUri(context, Uri.fromFile(File(path)), true)
    }

    override fun onCleared() {
        ocrRecognizer.resultLiveData.removeObserver(ocrObserver)
        ocrRecognizer.cancel()
    }
}
