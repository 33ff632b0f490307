/*
 * Dialog with close, confirm and cancel controls. Each control dismisses the dialog first. Confirm
 * then calls onConfirm(true) and cancel calls onCancel on the ImageDialogCallback given to
 * setOnDialogCallback. Close reports nothing.
 */
package com.elravia.exampaper.home.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils
import com.elravia.exampaper.databinding.ExamDialogTrailAdverViewBinding
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import density.DensityUtil
import click.DebouncedClickListener

class ExamTrailAdverDialog : KiiBaseDialog<ExamDialogTrailAdverViewBinding>() {

    /**
     * May stay null, in which case confirm and cancel only dismiss.
     */
    private var mCallback: ExamUsualImageDialog.ImageDialogCallback? = null

    /**
     * Keeps the dialog 80 dp narrower than the window, with dp converted to pixels for the current
     * density.
     */
    override fun getDialogWidth(): Int = ScreenUtils.getWindowWidth() - DensityUtil.dpToPxValue(80).toInt()

    override fun onInitializeView(savedInstanceState: Bundle?) {
        binding.trailTipsCloseView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
        binding.trailTipsConfirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                dismissAllowingStateLoss()
                // Called after dismissal, so the callback runs without the dialog on screen.
                mCallback?.onConfirm(true)
            }
        })
        binding.trailTipsCancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                dismissAllowingStateLoss()
                mCallback?.onCancel()
            }
        })
    }

    fun setOnDialogCallback(callback: ExamUsualImageDialog.ImageDialogCallback?) {
        mCallback = callback
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): ExamDialogTrailAdverViewBinding {
        return ExamDialogTrailAdverViewBinding.inflate(inflater, container, attachToParent)
    }

}
