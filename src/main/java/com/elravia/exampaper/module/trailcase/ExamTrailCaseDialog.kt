/*
 * Shows a dialog telling the user how many free trials of a feature remain, with close, confirm
 * and cancel buttons. setFunction has to run before onInitializeView, because that method copies
 * the text built so far into contentView. Confirm and cancel dismiss the dialog and then notify
 * the optional callback, while close only dismisses.
 */
package com.elravia.exampaper.module.trailcase

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils
import com.dordenia.common.utils.SpanBuilder
import com.elravia.exampaper.databinding.ExamDialogOnceTrailViewBinding
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import exam.trailusage.ExamTrailCaseHelper
import density.DensityUtil
import click.DebouncedClickListener

class ExamTrailCaseDialog : KiiBaseDialog<ExamDialogOnceTrailViewBinding>() {

    /**
     * Accumulates the styled message, and each setFunction call appends to it rather than
     * replacing it.
     */
    private val mContent = SpanBuilder()
    private var mCallback: ExamUsualImageDialog.ImageDialogCallback? = null

    /**
     * Window width minus 80dp; for example, a 1080px window at 3x density gives 1080 - 240 =
     * 840px.
     */
    override fun getDialogWidth(): Int = ScreenUtils.getWindowWidth() - DensityUtil.dpToPx(80).toInt()


    override fun onInitializeView(bundle: Bundle?) {
        binding.closeView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                dismissAllowingStateLoss()
            }
        })

        binding.confirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                dismissAllowingStateLoss()
                // Always reports true, and only after dismissal has been requested.
                mCallback?.onConfirm(true)
            }
        })

        binding.cancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                dismissAllowingStateLoss()
                mCallback?.onCancel()
            }
        })

        // Text appended to mContent after this point does not reach the view.
        binding.contentView.text = mContent.getBuilder()

    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): ExamDialogOnceTrailViewBinding {
        return ExamDialogOnceTrailViewBinding.inflate(inflater, container, attachToRoot)
    }

    /**
     * 根据功能编号显示剩余免费试用次数
     */
    fun setFunction(fun_number: Int) {
        val remainingTrailCount = ExamTrailCaseHelper.getRemainingTrailCount(fun_number)
        mContent.appendText("您有")
        // Adds the remaining count as its own span colored #FF6B14, between the two plain text
        // pieces; the other arguments are SpanBuilder options.
        mContent.append(
            remainingTrailCount.toString(),
            null,
            Color.parseColor("#FF6B14"),
            true,
            null
        )
        mContent.appendText("次免费试用机会，开通会员免费使用所有功能。")
    }

    fun setOnDialogCallback(l: ExamUsualImageDialog.ImageDialogCallback?) {
        mCallback = l
    }

}
