/*
 * Receives the outcome of a Word export from GenerateWordHelper. A completed, existing file is
 * shared by path; in every case the activity's loading dialog is dismissed, with a failure toast
 * otherwise.
 */
package com.elravia.exampaper.module.detail.common

import android.content.Context
import com.dordenia.common.utils.ToastUtils
import java.io.File
import app.imagehelper.FileShareHelper
import app.imagehelper.GenerateWordHelper

class ExportCallback(private val context: Context, private val activity: ExamTextShowActivity) : GenerateWordHelper.Callback {
    override fun onComplete(complete: Boolean, wordFile: File?) {
        if (complete && wordFile != null && wordFile.exists()) {
            FileShareHelper.shareFile(context, wordFile.absolutePath)
            activity.dismissLoading()
            return
        }
        activity.dismissLoading()
        ToastUtils.showShortToast("导出Word失败~")
    }
}
