/*
 * Applies a confirmed rename to a document entity. It ignores null or empty names; otherwise it
 * sets the entity's name, saves it through ExamDocumentHelper.updateDocument and shows a success
 * toast.
 */
package com.elravia.exampaper.home.module.file

import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.module.basetool.widget.ExamDocRenameDialog
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import exam.document.helpers.ExamDocumentHelper

class RenameDocumentCallback(
    private val entity: ExamDocumentEntity
) : ExamDocRenameDialog.RenameCallback {
    override fun onRenameConfirmed(str: String?) {
        if(str.isNullOrEmpty()) return
        entity.name = str
        ExamDocumentHelper.updateDocument(entity)
        ToastUtils.showToast("重命名成功~")
    }
}
