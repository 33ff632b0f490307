/*
 * Copies a shared PDF into a new document record on a background thread and then opens the convert
 * page. onState reports STAGE_LOADING before the work starts and STAGE_DONE when it ends, whatever
 * the outcome. An unknown function or a null uri fails at once with a toast and no state callback.
 */
package com.elravia.exampaper.home

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.util.runInBackgroundWithCallback
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.module.pdftools.PdfConvertDetailActivity
import convert.ExamConvertTypeResolver
import exam.document.helpers.ExamDocumentHelper

/**
 * 把其他应用分享/打开的 PDF 导入为对应功能（8 转Word / 9 转Excel / 10 转图片）的文档，然后打开转换页
 */
object ExamFileImporter {

    const val STAGE_LOADING = 0
    const val STAGE_DONE = 1

    fun importFile(act: FragmentActivity, uri: Uri?, function: Int, onState: (stage: Int, progress: Float) -> Unit) {
        val convertType = ExamConvertTypeResolver.resolve(function)
        // resolve gives null for a function with no convert type.
        if (uri == null || convertType == null) {
            ToastUtils.showToast("文件导入失败~")
            return
        }
        // The resolver comes from the application context, which outlives the activity while the
        // copy runs.
        val resolver = act.applicationContext.contentResolver
        onState(STAGE_LOADING, 0f)
        // The block returns the new document's did, or null when there is no target file or the
        // stream cannot be opened. The record is inserted only after the copy completes, and
        // onPost either shows a toast for a null or empty did or opens the convert page.
        runInBackgroundWithCallback<String?>(block = {
            val local = ExamDocumentHelper.createDocument()
            local.fileType = function
            local.name = ExamDocumentHelper.buildFileName(local.fileType)
            local.originExt = ".pdf"
            local.processExt = convertType.fileExtension
            val target = local.originFile ?: return@runInBackgroundWithCallback null
            target.parentFile?.mkdirs()
            val input = resolver.openInputStream(uri) ?: return@runInBackgroundWithCallback null
            input.use { src -> target.outputStream().use { src.copyTo(it) } }
            ExamDocumentHelper.insertDocumentWithScanFiles(local)
            local.did
        }, onPost = { did ->
            onState(STAGE_DONE, 1f)
            if (did.isNullOrEmpty()) {
                ToastUtils.showToast("文件导入失败~")
            } else {
                PdfConvertDetailActivity.startWithConvertType(act, did, convertType)
            }
        })
    }
}
