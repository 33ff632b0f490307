/*
 * Prepares one target image file when the ViewModel is built, copies a chosen picture into it in
 * the background, and later crops a region of that file into the loaded document. Call
 * loadDocument and wait for cropDone before saveAnswerRect, because the crop reads both
 * documentValue and the copied file.
 */
package com.elravia.exampaper.module.detail.errorclct.vmodel

import android.content.Context
import android.graphics.RectF
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.RandomUtils
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.usual.rxevent.PickAnswerEvent
import event.EventBus
import exam.document.helpers.ExamDocumentHelper
import app.imagehelper.BitmapSaver
import app.imagehelper.ImageBitmapHelper
import app.imageproc.ImageProcessUtils
import storage.StorageDirs
import app.util.runInBackgroundWithCallback
import java.io.File

/**
 * 错题集集录入题目界面的ViewModel
 */
class ExamPickAnswerViewModel : ViewModel() {

    // 可获取文档数据，包含文件名，文件类型，扩展名等等
    private var documentValue: ExamDocumentEntity? = null
    val document get()= documentValue

    // 原始图片文件
    private var imageFile: File? = null

    /**
     * Null when no image directory was available at construction.
     */
    val imagePath get() = imageFile?.absolutePath

    // 裁切图片完成event，true已完成
    private val cropDoneData = MutableLiveData<Boolean>()
    val cropDone : LiveData<Boolean> get() = cropDoneData

    init {
        // Only builds a path here, because constructing a File does not create anything on disk.
        // Every later cropImage call overwrites this same file.
        imageFile = createImageFile()
    }

    /**
     * 删除原始图片文件
     */
    fun deleteImageFile() {
        val file = imageFile
        FileUtils.delete(file)
    }

    /**
     * 加载图片并保存到imageFile上
     */
    fun cropImage(context: Context, path: String?, delete: Boolean = false): Boolean {
        // Returns false at once for an empty path or a missing target file. A true result only
        // means the copy was started, and completion arrives through cropDone.
        if (path.isNullOrEmpty() || imageFile == null) {
            return false
        }

        val model = this
        runInBackgroundWithCallback({
            val file = File(path)
            val uri = Uri.fromFile(file)

            val targetImageFile = model.imageFile
            if (targetImageFile != null) {
                val bitmap = ImageBitmapHelper.loadBitmapFromUri(context, uri)
                if (bitmap != null) {
                    BitmapSaver.saveBitmap(bitmap, targetImageFile)
                    // The bitmap is recycled after saving so that its pixel memory is freed before
                    // the callback.
                    bitmap.recycle()
                }
            }

            // When delete is true, the source file is removed after the copy attempt, even if the
            // bitmap failed to load.
            if(delete) {
                FileUtils.delete(file)
            }
        }, {
            cropDoneData.postValue(true)
        })
        return true
    }

    /**
     * 加载数据
     */
    fun loadDocument(documentId: String?) {
        // Runs the lookup on the caller's thread.
        documentValue = ExamDocumentHelper.findDocumentById(documentId)
    }

    /**
     * 创建原始图片文件
     */
    fun createImageFile(suffix:String = ".jpg"): File? {
        val parentDir = StorageDirs.getImageDir() ?: return null
        // Produces names of the form millis_XY.jpg, with two random characters to separate files
        // created in the same millisecond.
        val fileName = System.currentTimeMillis().toString() + "_" + RandomUtils.randomString(2) + suffix
        return File(parentDir, fileName)
    }

    /**
     * 保存{answerRect}参数指定的区域, 保存完成后，会发射一个PickAnswerEvent通知外界
     */
    fun saveAnswerRect(answerRect: RectF) {
        ImageProcessUtils.cropImageFile(documentValue, imageFile?.absolutePath, answerRect)
        // Posted only after cropImageFile returns, so listeners see the cropped result.
        EventBus.post(PickAnswerEvent())
    }

}
