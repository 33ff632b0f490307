/*
 * Applies a name confirmed in the rename dialog to one document. It writes the name onto the
 * entity, saves the entity through the document helper, and then refreshes the activity's title.
 */
package com.elravia.exampaper.module.pdftools

import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.module.basetool.widget.ExamDocRenameDialog
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import exam.document.helpers.ExamDocumentHelper

class RenameCallback(
    private val entity: ExamDocumentEntity,
    private val activity: PdfConvertDetailActivity
) : ExamDocRenameDialog.RenameCallback {

    override fun onRenameConfirmed(newName: String?) {
        // A null or empty name is ignored, and the entity, the stored document and the title stay
        // unchanged.
        if (newName.isNullOrEmpty()) {
            return
        }

        entity.name = newName
        ExamDocumentHelper.updateDocument(entity)
        activity.updateTitle(newName)

        ToastUtils.showShortToast("重命名成功~")
    }
}
