/*
 * Fetches the user's order records and publishes only the orders list through orders. Each request
 * goes through ExamRemoteManager.queryOrderRecords; success posts data.orders, and failure posts
 * null.
 */
package com.elravia.exampaper.home.module.mine.vmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elravia.exampaper.module.remote.objects.ExamOrderRecord
import com.elravia.exampaper.module.remote.objects.ExamOrderRecordResult
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager

class ExamMyOrderViewModel : ViewModel() {

    private val ordersData = MutableLiveData<List<ExamOrderRecord>?>()

    val orders: LiveData<List<ExamOrderRecord>?>
        get() = ordersData

    /**
     * Guards against overlapping requests: a fetchOrders call made while one is in flight is
     * dropped, and either callback clears the flag so the next call goes through.
     */
    private var loading = false

    fun fetchOrders() {
        if (loading) {
            return
        }
        loading = true
        ExamRemoteManager.queryOrderRecords(object : ApiCallback<ExamOrderRecordResult> {
            override fun onSuccess(data: ExamOrderRecordResult) {
                loading = false
                ordersData.postValue(data.orders)
            }

            override fun onFailure(code: Int, message: String?) {
                loading = false
                ordersData.postValue(null)
            }
        })
    }

}
