/*
 * View model for essay correction. load sends the essay text to the remote service and publishes
 * the result; exportDocument writes text to a Word file and shares it. Results and export outcomes
 * go through separate LiveData, both set with postValue, so the remote and Word callbacks may run
 * on any thread.
 */
package com.elravia.exampaper.module.detail.corwrite.vmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.imagehelper.FileShareHelper
import app.imagehelper.GenerateWordHelper
import com.elravia.exampaper.module.remote.objects.ExamCorWriteResult
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager
import java.io.File

/**
 * 作文批改：提交作文得到总评价；导出 Word 并分享
 */
class ExamCorWriteDetlViewModel : ViewModel() {

    private val errorData = MutableLiveData<Pair<Int, String?>>()
    private val resultData = MutableLiveData<ExamCorWriteResult?>()

    fun errorLiveData(): LiveData<Pair<Int, String?>> = errorData

    fun resultLiveData(): LiveData<ExamCorWriteResult?> = resultData

    fun load(content: String?) {
        ExamRemoteManager.correctWriting(content, callback = object : ApiCallback<ExamCorWriteResult> {
            override fun onSuccess(data: ExamCorWriteResult) {
                // A response without a comment is published as null, the same as a network
                // failure, so observers need only one check.
                resultData.postValue(if (data.comment.isNullOrEmpty()) null else data)
            }

            override fun onFailure(code: Int, message: String) {
                resultData.postValue(null)
            }
        })
    }

    fun exportDocument(context: Context, text: String, parentDir: File): Boolean {
        // The millisecond timestamp gives each export its own file name.
        val saveFile = File(parentDir, "作文批改_${System.currentTimeMillis()}.docx")
        return GenerateWordHelper(listOf(text), saveFile, object : GenerateWordHelper.Callback {
            override fun onComplete(success: Boolean, file: File?) {
                if (success && file != null && file.exists()) {
                    FileShareHelper.shareFile(context, file.absolutePath)
                    // Code 0 with no message marks a successful share; -1 carries the failure
                    // text.
                    errorData.postValue(Pair(0, null))
                } else {
                    errorData.postValue(Pair(-1, "导出Word失败~"))
                }
            }
        }).generate()
    }
}
