/*
 * Saves a name confirmed in the rename dialog onto the held document entity, persists it and shows
 * a success toast.
 */
package com.elravia.exampaper.module.detail.translate

import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.module.basetool.widget.ExamDocRenameDialog
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import exam.document.helpers.ExamDocumentHelper

class RenameHandler(val document: ExamDocumentEntity) :
    ExamDocRenameDialog.RenameCallback {

    override fun onRenameConfirmed(name: String?) {
        // Null or empty names are ignored silently.
        if (name.isNullOrEmpty()) {
            return
        }

        document.name = name
        ExamDocumentHelper.updateDocument(document)
        ToastUtils.showToast("重命名成功~")
    }
}
