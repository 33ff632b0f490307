/*
 * Dialog callback that, on confirmation, writes a question's problem, answer and explanation HTML
 * into a document entity, saves it through ExamDocumentHelper, shows a success toast and then
 * tells the activity the question was collected.
 */
package com.elravia.exampaper.module.detail.errorclct

import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.remote.objects.ExamQuestionData
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import exam.document.helpers.ExamDocumentHelper

/**
 * Copies the question content into the document entity and saves it once the dialog is confirmed.
 */
class SaveCallback(
        private val entity: ExamDocumentEntity,
        private val data: ExamQuestionData,
        private val activity: ExamErCollectDtlActivity
) : ExamUsualImageDialog.ImageDialogCallback {

    override fun onConfirm(checked: Boolean) {
        entity.printMode = data.problemHtml
        entity.archiveExt = data.answerHtml
        entity.encodingName = data.explainHtml
        // The entity is saved before the toast and the activity callback, so onQuestionCollected
        // runs only after the save call returns.
        ExamDocumentHelper.updateDocument(entity)
        ToastUtils.showToast("添加成功")
        activity.apply { this.onQuestionCollected() }
    }
}
