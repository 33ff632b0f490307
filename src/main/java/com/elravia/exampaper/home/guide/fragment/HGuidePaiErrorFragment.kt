/*
 * Runs a scripted walkthrough on mocked screens: a first page with a pulsing tip, then a loading
 * animation, two highlight masks the user taps through, and a final animation that ends the guide.
 * Each step starts from the previous step's click or animation-end callback, so the order is
 * fixed, and the showStepN methods switch which containers are visible. Finishing, from the first
 * back button or from the last animation, is reported through mParentControl from the base class.
 * The navigation bar starts black and turns white once the user leaves the first page.
 */
package com.elravia.exampaper.home.guide.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamFragmentHguidePaierrorBinding
import com.elravia.exampaper.home.guide.widget.ExamGuideUsualMaskView
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX
import click.DebouncedClickListener
import density.DensityUtil

class HGuidePaiErrorFragment : HGuideBaseFragment<ExamFragmentHguidePaierrorBinding>() {

    /**
     * Loaded in onViewInitialized; it stays null if loading throws, and then starting the tip
     * animation does nothing.
     */
    private var mTipAnimation: Animation? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): ExamFragmentHguidePaierrorBinding {
        return ExamFragmentHguidePaierrorBinding.inflate(inflater, container, attachToParent)
    }

    /**
     * Wires only the two first-page buttons, then shows that page and starts its tip; every later
     * step is reached through callbacks chained from the confirm button.
     */
    override fun onViewInitialized(view: View) {

        mTipAnimation = kotlin.runCatching {
            AnimationUtils.loadAnimation(context, R.anim.anim_exam_example_tip)
        }.getOrNull()

        binding.step1Back.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                mParentControl?.onGuideFinished()
            }
        })

        binding.step1Confirm.setOnClickListener(object : DebouncedClickListener() {
            // Leaving the first page stops the tip, shows the second container, whitens the
            // navigation bar and starts the loading animation that drives the rest of the flow.
            override fun onDebouncedClick(view: View) {
                stopStep1TipViewAnimation()
                showStep2Container()
                changeNavigationBarColor()
                startStep2LoadAnimation()
            }
        })

        showStep1Container()
        startStep1TipViewAnimation()

    }

    /**
     * Highlights a band across the middle of the step-two image, inset 12dp on each side, with a
     * height of 40dp centred vertically. For example, if the image is at window y=300 with
     * measured height 600 and dpToPx(40) gives 120, top is 300+300-60=540 and bottom is 660.
     */
    private fun startShowStep3MaskCover() {
        val intArray = IntArray(2)
        binding.step2ImageView.getLocationInWindow(intArray)
        val mipmapWidth = binding.step2ImageView.measuredWidth
        val mipmapHeight = binding.step2ImageView.measuredHeight
        val tipWidth = DensityUtil.dpToPx(40)
        val tipHeight = tipWidth

        val guideMaskParam = ExamGuideUsualMaskView.GuideMaskParam()
        guideMaskParam.setLeft(intArray[0] + DensityUtil.dpToPx(12))
        guideMaskParam.setRight(intArray[0] + mipmapWidth - DensityUtil.dpToPx(12))

        guideMaskParam.setTop(intArray[1] + mipmapHeight / 2f - tipHeight / 2f)
        guideMaskParam.setBottom(guideMaskParam.getTop() + tipHeight)

        guideMaskParam.setTipImageRes(R.mipmap.exam_hguide_paierror_tips2_image)
        guideMaskParam.setTipHorizontalAlign(0)
        guideMaskParam.setTipVerticalAlign(1)
        guideMaskParam.setShowTip(true)

        binding.step2MaskView.setGuideMaskParam(guideMaskParam)
        // Tapping the mask swaps in the third image and updates the save button text before moving
        // the highlight onto that button.
        binding.step2MaskView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                binding.step2ImageView.setImageResource(R.mipmap.exam_hguide_paierror_image3)
                binding.step2ToolsSave.text = "保存（1）"
                startShowStep4MaskCover()
            }
        })
    }

    /**
     * Highlights the save button by its window position and measured size, with the corner radius
     * set to the button's full height; for a button at (800, 100) measuring 200 by 90, it spans
     * 800..1000 by 100..190 with radius 90.
     */
    private fun startShowStep4MaskCover() {

        val intArray = IntArray(2)
        binding.step2ToolsSave.getLocationInWindow(intArray)
        val toolViewWidth = binding.step2ToolsSave.measuredWidth
        val toolViewHeight = binding.step2ToolsSave.measuredHeight

        val guideMaskParam = ExamGuideUsualMaskView.GuideMaskParam()
        guideMaskParam.setLeft(intArray[0].toFloat())
        guideMaskParam.setRight(guideMaskParam.getLeft() + toolViewWidth)

        guideMaskParam.setTop(intArray[1].toFloat())
        guideMaskParam.setBottom(guideMaskParam.getTop() + toolViewHeight)

        guideMaskParam.setTipImageRes(R.mipmap.exam_hguide_paierror_tips3_image)
        guideMaskParam.setTipHorizontalAlign(1)
        guideMaskParam.setTipVerticalAlign(1)
        guideMaskParam.setShowTip(true)
        guideMaskParam.setCornerRadius(toolViewHeight.toFloat())

        binding.step2MaskView.setGuideMaskParam(guideMaskParam)
        // Replacing the listener on the same mask view makes the next tap advance to the final
        // step instead of repeating this one.
        binding.step2MaskView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                startShowStep5ChooseDialog()
            }
        })
    }

    /**
     * Clears and hides the mask, then shows the last container on top of step two; a tap on its
     * animation or the animation's end both report the guide as finished.
     */
    private fun startShowStep5ChooseDialog() {
        binding.step2MaskView.setGuideMaskParam(null)
        binding.step2MaskView.visibility = View.GONE

        showStep5Container()
        binding.step3LottieView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                mParentControl?.onGuideFinished()
            }
        })
        binding.step3LottieView.playAnimation()
        binding.step3LottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                mParentControl?.onGuideFinished()
            }
        })
    }

    /**
     * Clearing first makes the tip restart from its beginning if it was already running.
     */
    private fun startStep1TipViewAnimation() {
        mTipAnimation?.run {
            binding.step1Tips.clearAnimation()
            binding.step1Tips.startAnimation(this)
        }
    }

    private fun stopStep1TipViewAnimation() {
        binding.step1Tips.clearAnimation()
    }

    /**
     * The image is hidden behind the loading animation; when that ends, the image returns with its
     * second resource, the mask is made visible and the first highlight is built.
     */
    private fun startStep2LoadAnimation() {
        binding.step2LottieView.visibility = View.VISIBLE
        binding.step2ImageView.visibility = View.GONE
        binding.step2LottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding.step2LottieView.visibility = View.GONE
                binding.step2ImageView.visibility = View.VISIBLE
                binding.step2ImageView.setImageResource(R.mipmap.exam_hguide_paierror_image2)
                binding.step2MaskView.visibility = View.VISIBLE
                // Deferred by 50 so the image, just made visible with a new resource, has been
                // laid out before its window position and measured size are read.
                postRunnable({
                    startShowStep3MaskCover()
                }, 50)
            }
        })
        binding.step2LottieView.playAnimation()
    }

    /**
     * Called on leaving step one, replacing the black navigation bar set in onConfigStatusBar.
     */
    private fun changeNavigationBarColor() {
        UltimateBarX.navigationBar(this)
            .color(Color.WHITE)
            .light(isNavigationBarDarkMode())
            .apply()
    }

    private fun showStep1Container() {
        binding.step1Container.visibility = View.VISIBLE
        binding.step2Container.visibility = View.GONE
        binding.step3Container.visibility = View.GONE
    }

    private fun showStep2Container() {
        binding.step1Container.visibility = View.GONE
        binding.step2Container.visibility = View.VISIBLE
        binding.step3Container.visibility = View.GONE
    }

    /**
     * Unlike the other show methods, this keeps step two visible beneath the step-three container.
     */
    private fun showStep5Container() {
        binding.step1Container.visibility = View.GONE
        binding.step2Container.visibility = View.VISIBLE
        binding.step3Container.visibility = View.VISIBLE
    }

    /**
     * The status bar is made transparent, so the step-two status-bar view gets top padding to keep
     * the page content below it; the navigation bar takes its color from
     * provideNavigationBarColor.
     */
    override fun onConfigStatusBar() {
        UltimateBarX.statusBar(this)
            .transparent()
            .light(isStatusBarDarkMode())
            .apply()
        UltimateBarX.addStatusBarTopPadding(binding.step2StatusBar)

        val navigationBarColor = provideNavigationBarColor()
        UltimateBarX.navigationBar(this)
            .color(navigationBarColor)
            .light(isNavigationBarDarkMode())
            .apply()
    }

    override fun isStatusBarDarkMode(): Boolean {
        return true
    }

    override fun provideNavigationBarColor(): Int {
        return Color.BLACK
    }

}
