/*
 * Loads question-and-answer content via ExamRemoteManager.fetchQA and publishes it through qa,
 * posting null when the request fails.
 */
package com.elravia.exampaper.home.module.mine.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elravia.exampaper.module.remote.objects.ExamQAResult
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager

class ExamProblemsViewModel : ViewModel() {

    private val qaData = MutableLiveData<ExamQAResult?>()

    val qa: LiveData<ExamQAResult?>
        get() = qaData

    /**
     * There is no in-flight guard here, so each call starts its own request, and observers keep
     * whichever response posts last.
     */
    fun fetchProblems() {
        ExamRemoteManager.fetchQA(object : ApiCallback<ExamQAResult> {
            override fun onSuccess(data: ExamQAResult) {
                qaData.postValue(data)
            }

            override fun onFailure(code: Int, message: String?) {
                qaData.postValue(null)
            }
        })
    }

}
