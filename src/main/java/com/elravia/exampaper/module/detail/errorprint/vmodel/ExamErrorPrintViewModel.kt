/*
 * Keeps the list of error-print items, the title shown above it, the handle bitmaps and two
 * LiveData values the UI observes. importDocuments looks up each document id, wraps each match in
 * an ErrorPrintItem that carries the scale and rotate handle icons, and stores the book name as
 * the title. It posts loading true from the callback passed to runInRxJavaWithCallback. exportPdf
 * passes the current items and title to ExamErrorPrintExecutor and posts the files it reports to
 * exportFiles.
 */
package com.elravia.exampaper.module.detail.errorprint.vmodel

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dordenia.common.utils.runInRxJavaWithCallback
import com.elravia.exampaper.R
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import errorprint.ExamErrorPrintExecutor
import exam.document.helpers.ExamDocumentHelper
import java.io.File
import printitem.ErrorPrintItem
import resource.ResourceManager

class ExamErrorPrintViewModel : ViewModel() {

    private var title: String? = null
    val items = mutableListOf<ErrorPrintItem>()

    val scaleImage: Bitmap? = ResourceManager.getBitmap(R.mipmap.error_print_scale_image)
    val rotateImage: Bitmap? = ResourceManager.getBitmap(R.mipmap.error_print_rotate_image)

    val loading = MutableLiveData<Boolean>()
    val exportFiles = MutableLiveData<List<File>>()

    fun getDisplayTitle(): String {
        // Until importDocuments assigns title, the Kotlin string template writes the null as the
        // text "null".
        return "${title}错题练习集"
    }

    fun importDocuments(docIds: List<String>?, bookName: String?) {
        // Null or empty ids post false and skip the lookup; otherwise loading is posted true only
        // from the completion callback.
        if (docIds.isNullOrEmpty()) {
            loading.postValue(false)
            return
        }
        runInRxJavaWithCallback({
            for (docId in docIds) {
                val entity = ExamDocumentHelper.findDocumentById(docId)
                // Ids with no matching document are skipped without any signal.
                if (entity != null) {
                    val errorPrintItem = ErrorPrintItem(entity).apply { setHandleIcons(scaleImage, rotateImage) }
                    items.add(errorPrintItem)
                }
                // Every pass assigns the same bookName, so a non-empty id list always leaves title
                // set.
                title = bookName
            }
        }, {
            loading.postValue(true)
        })
    }

    fun exportPdf(operator: ExamMoreOperator): Boolean {
        val executor = ExamErrorPrintExecutor(items, getDisplayTitle(), operator)
        executor.setCallback(object : ExamErrorPrintExecutor.ExportCallback {
            override fun onExportFinished(files: List<File>?) {
                exportFiles.postValue(files)
            }
        })
        executor.startExport()
        // Always returns true at once; the files arrive later through exportFiles and may be null.
        return true
    }
}
