/*
 * Holds a document and its scan pages, stitches the pages' images into one file on a background
 * thread, and publishes the outcome as LiveData. Call updateDocument before startExport. saveImage
 * and shareImage read resultFile.value, so they report an error until an export has produced an
 * existing file. resultMessage carries a success flag with text to show. releaseDocument deletes
 * the document's root directory.
 */
package com.elravia.exampaper.module.detail.puzzle.vmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.imagehelper.BitmapSaver
import app.imagehelper.FileShareHelper
import app.imageproc.ImageProcessUtils
import app.util.runInBackground
import app.util.runInBackgroundWithCallback
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import exam.trailusage.ExamUsageManager
import java.io.File

class ExamPuzzleDetailViewModel : ViewModel() {

    /**
     * Changed only through updateDocument.
     */
    var document: ExamDocumentEntity? =
            null
        private set
    val scanFiles: MutableList<ExamScanFileEntity> =
            mutableListOf()

    val resultFile = MutableLiveData<File?>()
    val resultMessage = MutableLiveData<Pair<Boolean, String>>()

    /**
     * The list is cleared and refilled in place, not replaced, so scanFiles keeps one instance. A
     * null or empty argument leaves it empty.
     */
    fun updateDocument(document: ExamDocumentEntity?, scanFiles: List<ExamScanFileEntity>?) {
        this.document = document

        this.scanFiles.clear()
        if (!scanFiles.isNullOrEmpty()) {
            this.scanFiles.addAll(scanFiles)
        }
    }

    /**
     * A sortType of 0 passes true as the stitch flag. Any other value, such as 1, passes false.
     */
    fun startExport(sortType: Int) {
        runInBackgroundWithCallback({
            val scanFilePaths = mutableListOf<String>()
            // Pages whose available path is null or empty are skipped. For example, three pages
            // with one missing path stitch two images.
            for (scanFile in this@ExamPuzzleDetailViewModel.scanFiles) {
                val scanFilePath = scanFile.getAvailablePath()
                if (!scanFilePath.isNullOrEmpty()) {
                    scanFilePaths.add(scanFilePath)
                }
            }

            // The stitched image is written to the document's processFile. With no document, this
            // destination is null.
            val destFile = this@ExamPuzzleDetailViewModel.document?.processFile
            ImageProcessUtils
                    .stitchImagePaths(scanFilePaths, destFile, sortType == 0)
            return@runInBackgroundWithCallback destFile
        }, {
            // The file's existence on disk is checked, not only the returned reference. Usage is
            // recorded only when that file exists.
            if (it == null || !it.exists()) {
                resultFile.postValue(null)
            } else {
                ExamUsageManager.recordUsage(25, 1)

                resultFile.postValue(it)
            }
        })
    }

    fun saveImage(context: Context) {
        // This reads the value already applied on the main thread, so a postValue from startExport
        // that is still pending is not seen.
        val imageFile = resultFile.value
        if (imageFile == null) {
            resultMessage.postValue(Pair(false, "保存图片出错~"))
            return
        }

        // The album save runs off the calling thread. A success or failure message is posted
        // either way.
        runInBackground {
            if (BitmapSaver.saveToAlbum(imageFile.absolutePath, imageFile.name)) {
                resultMessage.postValue(Pair(true, "已保存到相册~"))
            } else {
                resultMessage.postValue(Pair(false, "保存图片出错~"))
            }
        }
    }

    fun shareImage(context: Context) {
        val imageFile = resultFile.value
        if (imageFile == null) {
            resultMessage.postValue(Pair(false, "分享图片出错~"))
            return
        }
        // Sharing runs on the calling thread and posts no message when a file exists.
        FileShareHelper.shareFile(context, imageFile.absolutePath)
    }

    fun releaseDocument() {
        // Does nothing when no document has been set.
        this.document?.deleteRootDir()
    }

}
