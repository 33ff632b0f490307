/*
 * A dialog for editing the nickname that reports a validated name back to the host. The host
 * supplies the current name and a ModifyNameListener before showing it. onInitializeView fills the
 * field, puts the cursor at the end and asks for the soft keyboard after a short delay. Confirm
 * runs dealWithModifyConfirmAction, which calls onNameConfirmed only for a non-empty name within
 * the length limit, and then closes the dialog. Cancel just closes it.
 */
package com.zalnevan.uc.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalnevan.uc.databinding.JbuserDialogModifyNameBinding
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.ToastUtils
import app.usercenter.PhoneUtils
import click.DebouncedClickListener

internal class JBUserCenterModifyNameDialog : KiiBaseDialog<JbuserDialogModifyNameBinding>() {

    /**
     * Read only in onInitializeView to fill the field, so it must be set before the dialog is
     * shown.
     */
    private var mCurrentEditName: String? = null

    private var mModifyNameListener: ModifyNameListener? = null

    fun setCurrentEditName(name: String?) {
        mCurrentEditName = name
    }

    fun setModifyNameListener(listener: ModifyNameListener?) {
        mModifyNameListener = listener
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): JbuserDialogModifyNameBinding {
        return JbuserDialogModifyNameBinding.inflate(inflater, parent, attachToParent)
    }

    override fun onInitializeView(savedInstanceState: Bundle?) {
        binding.jbuserModifyNameEdit.requestFocus()

        binding.jbuserModifyNameConfirm.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                dealWithModifyConfirmAction()
                dismissAllowingStateLoss()
            }
        })
        binding.jbuserModifyNameCancel.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                dismissAllowingStateLoss()
            }
        })

        // Filling the field and requesting the keyboard are wrapped in runCatching, so any
        // exception here is swallowed instead of aborting view setup.
        runCatching {
            binding.jbuserModifyNameEdit.setText(mCurrentEditName)
            // The cursor goes after the last character. For example, "Tom" puts it at index 3, and
            // a null name gives 0.
            binding.jbuserModifyNameEdit.setSelection(mCurrentEditName?.length ?: 0)
            // Posted to run 100 ms later, after the focus request made at the start of this
            // method.
            postRunnable({
                AppUtils.showSoftInput(context, binding.jbuserModifyNameEdit)
            }, 100L)
        }
    }

    private fun dealWithModifyConfirmAction() {
        // Returns without notifying once the dialog is no longer active, so a late click reports
        // nothing.
        if (!isDialogActive) {
            return
        }
        // runCatching is inline, so the early returns below leave the whole method. Exceptions
        // while reading the field are swallowed.
        runCatching {
            val name = binding.jbuserModifyNameEdit?.text?.toString()
            // Two checks run in order: null or empty text first, then PhoneUtils.isWithinLength
            // with a limit of 10. Either failure shows a toast and skips the listener.
            if (name.isNullOrEmpty()) {
                ToastUtils.showToast("昵称不能为空")
                return
            }
            if (!PhoneUtils.isWithinLength(name, 10)) {
                ToastUtils.showToast("不能超过10个汉字，请重新设置")
                return
            }

            // Reached only with a non-empty name that passed the length check.
            mModifyNameListener?.onNameConfirmed(name)
        }
    }

    interface ModifyNameListener {

        fun onNameConfirmed(name: String?)

    }

}
