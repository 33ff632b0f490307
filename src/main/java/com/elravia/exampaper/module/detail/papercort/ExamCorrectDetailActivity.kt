package com.elravia.exampaper.module.detail.papercort

import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.module.basetool.widget.ExamDocRenameDialog
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import exam.document.helpers.ExamDocumentHelper

/**
 * description ：错题详情界面
 */
class ExamCorrectDetailActivity {

    private class DocumentRenameCallback(
            private val document: ExamDocumentEntity,
            private val activity: ExamCorrectDetailActivity,
    ) : ExamDocRenameDialog.RenameCallback {

        override fun onRenameConfirmed(name: String?) {
            if (name.isNullOrEmpty()) return
            document.name = name

            ExamDocumentHelper.updateDocument(document)
            activity.bindingOf().documentNameView.text = name

            ToastUtils.showShortToast("重命名成功~")
        }
    }

}
