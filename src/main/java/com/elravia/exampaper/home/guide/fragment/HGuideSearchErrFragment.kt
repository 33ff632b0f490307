/*
 * Runs a four-step demo by switching between four step containers. Each confirm moves one step
 * forward, and steps 2 and 3 play a Lottie animation that reveals the step's next control only
 * when it ends. The back buttons on steps 1 and 3 and the completion view on step 4 end the guide
 * through the parent control, and every tap goes through a debounced listener.
 */
package com.elravia.exampaper.home.guide.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamFragmentHguideSearcherrBinding
import click.DebouncedClickListener

/**
 * 新手引导：拍照搜题。1 拍题示例 -> 2 识别动画后确认 -> 3 框选题目、搜题结果 -> 4 完成
 */
class HGuideSearchErrFragment : HGuideBaseFragment<ExamFragmentHguideSearcherrBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): ExamFragmentHguideSearcherrBinding {
        return ExamFragmentHguideSearcherrBinding.inflate(inflater, container, attachToParent)
    }

    override fun onViewInitialized(view: View) {
        // One listener is shared by all three exits; if mParentControl is null, these taps do
        // nothing.
        val finish = object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                mParentControl?.onGuideFinished()
            }
        }
        binding.exampleStep1Back.setOnClickListener(finish)
        binding.exampleStep3TitleBack.setOnClickListener(finish)
        binding.exampleStep4CompleteView.setOnClickListener(finish)

        binding.exampleStep1Confirm.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // The step 1 tip animation is stopped before its container is hidden.
                binding.exampleStep1Tips.clearAnimation()
                showStep(2)
                playThen(binding.exampleStep2LottieView) {
                    // The confirm button appears only in the end callback, after the animation has
                    // played through.
                    binding.exampleStep2Confirm.visibility = View.VISIBLE
                }
            }
        })
        binding.exampleStep2Confirm.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                showStep(3)
                playThen(binding.exampleStep3LottieView) {
                    binding.exampleStep3BottomContainer.visibility = View.VISIBLE
                }
            }
        })
        binding.exampleStep3Continue.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                showStep(4)
            }
        })

        // The demo always starts on step 1, whatever was visible in the layout.
        showStep(1)
        // Any failure to load or start the tip animation is swallowed, and step 1 is simply shown
        // without it.
        kotlin.runCatching {
            binding.exampleStep1Tips.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_exam_example_tip))
        }
    }

    /**
     * Shows the view, plays it once and runs end when the animation finishes.
     */
    private fun playThen(lottie: com.airbnb.lottie.LottieAnimationView, end: () -> Unit) {
        lottie.visibility = View.VISIBLE
        lottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // All listeners are removed before end runs, so a later replay on this view cannot
                // fire an old callback; this also drops any listener added elsewhere.
                lottie.removeAllAnimatorListeners()
                end()
            }
        })
        lottie.playAnimation()
    }

    /**
     * Steps 1 to 4 each leave exactly one container visible, and any other value hides all four;
     * the mask view is hidden on every call.
     */
    private fun showStep(step: Int) {
        binding.exampleStep1Container.visibility = if (step == 1) View.VISIBLE else View.GONE
        binding.exampleStep2Container.visibility = if (step == 2) View.VISIBLE else View.GONE
        binding.exampleStep3Container.visibility = if (step == 3) View.VISIBLE else View.GONE
        binding.exampleStep4Container.visibility = if (step == 4) View.VISIBLE else View.GONE
        binding.exampleStepMaskView.visibility = View.GONE
    }

    override fun isStatusBarDarkMode(): Boolean = true
}
