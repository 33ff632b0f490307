/*
 * Applies a confirmed name from the rename dialog: the entity is renamed and saved, the fragment's
 * title view is updated, then a toast is shown.
 */
package com.elravia.exampaper.module.detail.textscan.fragment

import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.module.basetool.widget.ExamDocRenameDialog
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import exam.document.helpers.ExamDocumentHelper

class RenameListener(val entity: ExamDocumentEntity, val fragment: TextScanDetlFragment) : ExamDocRenameDialog.RenameCallback {
    override fun onRenameConfirmed(originName: String?) {
        // Null or empty input returns early, leaving the entity, stored document and title
        // unchanged.
        if (originName?.isNotEmpty() != true)
            return
        entity.name = originName
        ExamDocumentHelper.updateDocument(entity)
        fragment.binding.textScanDetailTitleView.text = originName
        ToastUtils.showToast("重命名成功~")
    }
}
