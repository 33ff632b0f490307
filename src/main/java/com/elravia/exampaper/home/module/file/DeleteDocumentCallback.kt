/*
 * Handles the confirm button of a delete-document dialog. When the entity's cache is valid, it
 * asks the fragment's view model to start task 4 and shows a loading dialog only if startTask
 * returns true. Otherwise it deletes the document directly and shows a toast.
 */
package com.elravia.exampaper.home.module.file

import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import exam.document.helpers.ExamDocumentHelper

class DeleteDocumentCallback(
    private val entity: ExamDocumentEntity,
    private val fragment: ExamFileCategoryFragment
) : ExamUsualImageDialog.ImageDialogCallback {
    override fun onConfirm(v: Boolean) {
        if (entity.isCacheValid) {
            if (fragment.mViewModel.startTask(entity, 4)) {
                fragment.showLoadingDialog()
            }
        } else {
            ExamDocumentHelper.deleteDocument(entity)
            ToastUtils.showToast("当前文档已删除~")
        }
    }
}
