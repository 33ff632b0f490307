/*
 * Dialog with close, confirm and cancel buttons, sized to the window width minus 80 dp. Each
 * button first dismisses the dialog with dismissAllowingStateLoss, then calls the matching method
 * on the registered TrailCallback. If no callback is set, a click only dismisses.
 */
package com.elravia.exampaper.module.capture.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils
import com.elravia.exampaper.databinding.ExamDialogCaptureTabTrailBinding
import density.DensityUtil
import click.DebouncedClickListener

class CaptureTabTrailDialog : KiiBaseDialog<ExamDialogCaptureTabTrailBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        isAttach: Boolean
    ): ExamDialogCaptureTabTrailBinding {
        return ExamDialogCaptureTabTrailBinding.inflate(inflater, container, isAttach)
    }

    override fun getDialogWidth(): Int {
        // Example: a 1080 px wide window at 3x density gives 1080 - 240 = 840 px.
        return ScreenUtils.getWindowWidth() - DensityUtil.dpToPx(80).toInt()
    }

    override fun onInitializeView(savedInstanceState: Bundle?) {
        binding.closeView.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                // dismissAllowingStateLoss does not throw if the host's state has already been
                // saved; the callback runs after the dismiss is requested.
                dismissAllowingStateLoss()
                mCallback?.onClose()
            }
        })
        binding.confirmView.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                dismissAllowingStateLoss()
                mCallback?.onConfirm()
            }
        })
        binding.cancelView.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                dismissAllowingStateLoss()
                mCallback?.onCancel()
            }
        })
    }

    /**
     * Default empty bodies let callers override only the buttons they care about.
     */
    interface TrailCallback {
        fun onCancel() {}
        fun onClose() {}
        fun onConfirm() {}
    }

    /**
     * Stays null until setOnDialogCallback is called; the safe calls then skip notification.
     */
    private var mCallback: TrailCallback? = null
    fun setOnDialogCallback(callback : TrailCallback?) {
        this.mCallback = callback
    }
}
