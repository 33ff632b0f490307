/*
 * Loads cloud sync storage info and exposes it read-only through cloudInfo. fetchCloudInfo calls
 * CloudSyncService and posts the result on success, or null on failure, so an observer receives
 * null when the request fails.
 */
package com.elravia.exampaper.home.module.mine.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elravia.exampaper.module.cloudsync.serv.CloudSyncService
import com.elravia.exampaper.module.cloudsync.serv.objects.CloudSyncInfoResult
import exam.remote.ApiCallback

class ExamMyCloudViewModel : ViewModel() {

    private val cloudInfoData = MutableLiveData<CloudSyncInfoResult?>()

    val cloudInfo: LiveData<CloudSyncInfoResult?>
        get() = cloudInfoData

    /**
     * Set while a request is outstanding and cleared by both callbacks, so a fetchCloudInfo call
     * made during a request returns without starting a second one.
     */
    private var loading = false

    fun fetchCloudInfo() {
        if (loading) {
            return
        }
        loading = true
        CloudSyncService.getCloudSyncInfo(object : ApiCallback<CloudSyncInfoResult> {
            override fun onSuccess(data: CloudSyncInfoResult) {
                loading = false
                // postValue works from any thread and delivers the value on the main thread.
                cloudInfoData.postValue(data)
            }

            override fun onFailure(code: Int, message: String?) {
                loading = false
                cloudInfoData.postValue(null)
            }
        })
    }

}
