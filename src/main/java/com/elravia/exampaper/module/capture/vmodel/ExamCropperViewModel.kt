/*
 * Runs the crop screen's bitmap work off the main thread and reports each outcome through
 * LiveData. loadImage must run first: it stores the path and the scaled bitmap and scale.
 * cropAsync and reloadBitmap both work on that stored bitmap. Each public method hands a companion
 * worker to runInBackgroundWithCallback, and its result is posted to one LiveData per operation.
 */
package com.elravia.exampaper.module.capture.vmodel

import android.graphics.Bitmap
import android.graphics.RectF
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.imagehelper.ImageBitmapHelper
import app.imageproc.ImageProcessUtils
import app.util.runInBackgroundWithCallback
import storage.StorageDirs

class ExamCropperViewModel : ViewModel() {
    /**
     * Posted by reloadBitmap: true when a rotated bitmap replaced the stored one, false when
     * rotation gave null.
     */
    val bitmapReady = MutableLiveData<Boolean>()
    val loadResult = MutableLiveData<Boolean>()
    /**
     * The first value says whether cropping ran; the second is the output path, or null on
     * failure.
     */
    val cropResult = MutableLiveData<Pair<Boolean, String?>>()

    private var imagePath: String? = null
    var bitmap: Bitmap? = null
        private set
    var scale: Float = 1.0f
        private set

    /**
     * A null background result is turned into (false, null), so observers always get a pair.
     */
    fun cropAsync(rect: RectF) {
        runInBackgroundWithCallback(
            { cropAndSave(this, rect) },
            { postCropResult(this, it ?: Pair(false, null)) }
        )
    }

    /**
     * The path is stored before loading starts, because cropAndSave later refuses to run when it
     * is null or empty.
     */
    fun loadImage(imagePath: String?) {
        this.imagePath = imagePath

        runInBackgroundWithCallback(
            { loadBitmap(this) },
            { postLoadResult(this, it == true) }
        )
    }


    fun reloadBitmap() {
        runInBackgroundWithCallback(
            { prepareBitmap(this) },
            { postBitmapReady(this, it) }
        )
    }


    companion object {
        /**
         * An output image file is requested before the checks run. Cropping happens only if a
         * bitmap is loaded, the source path is non-empty and a file was created.
         */
        private fun cropAndSave(vm: ExamCropperViewModel, rect: RectF): Pair<Boolean, String?> {
            val resultPath = StorageDirs.createImageFile()
            if (vm.bitmap != null &&
                !(vm.imagePath.isNullOrEmpty()) &&
                resultPath != null
            ) {
                ImageProcessUtils.cropBitmapToFile(vm.bitmap!!, rect, resultPath.absolutePath)
                return Pair(true, resultPath.absolutePath)
            }
            return Pair(false, null)
        }

        private fun postCropResult(vm: ExamCropperViewModel, result: Pair<Boolean, String?>) {
            vm.cropResult.postValue(result)
        }


        /**
         * Loads the image bounded by 1600 on each side. The bitmap and scale are stored only when
         * a bitmap came back, so a failed load leaves the previous ones in place.
         */
        private fun loadBitmap(vm: ExamCropperViewModel): Boolean {
            val pair = ImageBitmapHelper.loadScaledBitmap(
                vm.imagePath,
                1600,
                1600
            )
            val scale = pair.first
            val bitmap = pair.second
            return if (bitmap != null) {
                vm.bitmap = bitmap
                vm.scale = scale
                true
            } else {
                false
            }
        }

        private fun postLoadResult(vm: ExamCropperViewModel, result: Boolean) {
            vm.loadResult.postValue(result)
        }


        /**
         * Rotates the currently stored bitmap; the result is stored only after the callback
         * receives it.
         */
        private fun prepareBitmap(vm: ExamCropperViewModel): Bitmap? {
            return ImageProcessUtils.rotateBitmap(vm.bitmap)
        }

        /**
         * On null, the old bitmap stays, and observers are told false.
         */
        private fun postBitmapReady(vm: ExamCropperViewModel, bitmap: Bitmap?) {
            if (bitmap != null) {
                vm.bitmap = bitmap
                vm.bitmapReady.postValue(true)
            } else {
                vm.bitmapReady.postValue(false)
            }
        }
    }
}
