/*
 * Receives the remote answer for one item that correctItem requested. It sets the item's request
 * state and answer, then posts the outcome with the item's index.
 */
package com.elravia.exampaper.module.detail.exammark.vmodel

import com.elravia.exampaper.module.remote.objects.ExamMarkingOneItem
import com.elravia.exampaper.module.remote.objects.ExamMarkingRequestDetl
import exam.remote.ApiCallback

internal class MarkingRequestCallback(private val item: ExamMarkingOneItem, private val viewModel: ExamMarkingDetailViewModel, private val index: Int) : ApiCallback<ExamMarkingRequestDetl> {
    override fun onFailure(code: Int, message: String?) {
        // State 2 lets correctItem send this item again.
        item.kiiReqState = 2
        viewModel.itemStateLiveData.postValue(Pair(false, index))
    }

    override fun onSuccess(data: ExamMarkingRequestDetl) {
        item.answer = data.content
        item.kiiReqState = 3
        viewModel.itemStateLiveData.postValue(Pair(true, index))
    }
}
