/*
 * Dialog for renaming a document. The caller sets the current name and a callback before showing
 * it, and the input is pre-filled with that name. Confirming hands the trimmed text to the
 * callback and closes the dialog. Cancel closes it without calling back.
 */
package com.elravia.exampaper.module.basetool.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import click.DebouncedClickListener
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamDialogDocumentRenameBinding

/**
 * 文档重命名弹窗：输入框预填当前名称，确认后把新名称交给回调
 */
class ExamDocRenameDialog : KiiBaseDialog<ExamDialogDocumentRenameBinding>() {

    interface RenameCallback {
        fun onRenameConfirmed(newName: String?)
    }

    private var mCurrentName: String? = null
    private var mCallback: RenameCallback? = null

    fun setCurrentName(name: String?) {
        mCurrentName = name
    }

    fun setRenameCallback(callback: RenameCallback?) {
        mCallback = callback
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): ExamDialogDocumentRenameBinding = ExamDialogDocumentRenameBinding.inflate(inflater, container, attachToRoot)

    override fun onInitializeView(savedInstanceState: Bundle?) {
        binding.titleView.text = "重命名"
        binding.editView.setText(mCurrentName)
        // Moves the cursor to the end of the pre-filled name; a null name leaves an empty field
        // with the cursor at position 0.
        binding.editView.setSelection(binding.editView.text?.length ?: 0)
        binding.cancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
        binding.confirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                // The text is trimmed first, so input made only of spaces counts as empty: the
                // toast shows and the dialog stays open for another try. A name equal to the
                // current one is still passed on.
                val name = binding.editView.text?.toString()?.trim()
                if (name.isNullOrEmpty()) {
                    ToastUtils.showShortToast("请输入文件名称")
                    return
                }
                mCallback?.onRenameConfirmed(name)
                dismissAllowingStateLoss()
            }
        })
    }
}
