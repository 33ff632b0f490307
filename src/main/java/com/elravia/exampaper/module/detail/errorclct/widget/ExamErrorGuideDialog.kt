/*
 * Steps through a list of Lottie animation sources, one per page, with a next button and a skip
 * button. mCurrentInd starts at 0, and each press of next plays the following animation. A press
 * on the last page dismisses the dialog. The data must be set before the view is initialised,
 * since the first page is played then.
 */
package com.elravia.exampaper.module.detail.errorclct.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.SystemUtils
import com.elravia.exampaper.databinding.ExamDialogErrorGuideBinding
import click.DebouncedClickListener

/**
 * Guide dialog whose next button walks the animation list and whose skip button closes it at once.
 */
class ExamErrorGuideDialog : KiiBaseDialog<ExamDialogErrorGuideBinding>() {
    private var mCurrentInd = 0
    private var mLottieData: List<String> = ArrayList()

    override fun onInitializeView(savedInstanceState: Bundle?) {
        binding.buttonView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                onNextButtonClickAction()
            }
        })
        binding.skipView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                dismissAllowingStateLoss()
            }
        })
        refreshLottieView()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachSelf: Boolean
    ): ExamDialogErrorGuideBinding = ExamDialogErrorGuideBinding.inflate(inflater, container, attachSelf)

    override fun getDialogWidth(): Int {
        return SystemUtils.getScreenWidth()
    }

    /**
     * With three items, indexes 0 and 1 show the next page, index 2 is the last page, and the next
     * press makes the index 3, which dismisses.
     */
    private fun onNextButtonClickAction() {
        mCurrentInd += 1
        if (mCurrentInd >= mLottieData.size) {
            dismissAllowingStateLoss()
            return
        }
        refreshLottieView()
    }

    /**
     * getOrNull gives null when the list is empty, and that null is still passed to setAnimation.
     */
    private fun refreshLottieView() {
        val imageData = mLottieData.getOrNull(mCurrentInd)
        binding.lottieView.setAnimation(imageData)
        binding.lottieView.playAnimation()
        // The last page, or any page of an empty list (where size - 1 is -1), hides skip and
        // labels the button "我知道了".
        if (mCurrentInd >= mLottieData.size - 1) {
            binding.skipView.visibility = View.INVISIBLE
            binding.buttonView.setText("我知道了")
        } else {
            binding.skipView.visibility = View.VISIBLE
            binding.buttonView.setText("下一步")
        }
    }

    fun setLottieData(data: List<String>) {
        mLottieData = data
    }
}
