/*
 * Loads a bitmap from a stored file path and passes it to a BaiOcrViewModel for recognition,
 * exposing that recognizer's result LiveData to observers. setImagePath must be called before
 * recognize; without a path, loadBitmap returns null and the null bitmap is still passed on to the
 * recognizer.
 */
package com.elravia.exampaper.module.detail.yyytrans.vmodel

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.imagehelper.BaiOcrViewModel
import app.imagehelper.ImageBitmapHelper
import app.util.runInBackgroundWithCallback
import java.io.File

class ExamYyyTransOcrViewModel : ViewModel() {

    private var imagePath: String? = null
    private val ocrRecognizer = BaiOcrViewModel()

    fun getRecognitionResult(): LiveData<Pair<Int, String?>> {
        return ocrRecognizer.resultLiveData
    }

    fun setImagePath(imagePath: String?) {
        this.imagePath = imagePath
    }

    fun recognize(context: Context, kemu: Int = 0) {
        // The bitmap produced by block is delivered to onPost, so recognition starts only after
        // loading has finished; kemu is forwarded unchanged, alongside a fixed 24.
        runInBackgroundWithCallback(
            block = { loadBitmap(context) },
            onPost = { bitmap -> recognizeBitmap(kemu, bitmap) }
        )
    }

    private fun loadBitmap(context: Context): Bitmap? {
        val path = imagePath ?: return null
        val uri = Uri.fromFile(File(path))
        return ImageBitmapHelper.loadBitmapFromUri(context, uri, true)
    }

    private fun recognizeBitmap(kemu: Int, bitmap: Bitmap?) {
        ocrRecognizer.recognize(bitmap, kemu, 24)
    }
}
