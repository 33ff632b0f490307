/*
 * Runs a scripted guide on mocked screens: a first page with a pulsing tip, a loading animation
 * that ends in a highlight on the step-two confirm button, an animation over step two, and a final
 * page where the filter tab is preset and two buttons end the guide. Steps chain through click and
 * animation-end callbacks, so each one runs only after the one before it. The showStepN methods
 * switch the four step containers, one at a time except at step three. As in the other guide
 * fragment, the navigation bar turns from black to white on leaving the first page.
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
import com.elravia.exampaper.databinding.ExamFragmentHguidePaperclsBinding
import com.elravia.exampaper.home.guide.widget.ExamGuideUsualMaskView
import com.elravia.exampaper.module.basetool.constant.ExamFilterType
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX
import click.DebouncedClickListener

class HGuidePaperClsFragment : HGuideBaseFragment<ExamFragmentHguidePaperclsBinding>() {

    private var mTipAnimation: Animation? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): ExamFragmentHguidePaperclsBinding {
        return ExamFragmentHguidePaperclsBinding.inflate(inflater, container, attachToParent)
    }

    /**
     * Only the first page is wired here; later steps get their listeners as they are reached.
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
            // Confirm stops the tip, shows step two, whitens the navigation bar and starts the
            // loading animation whose end leads to the highlight.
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
     * Highlights the confirm button by its window position and measured size, with the corner
     * radius equal to its height; for a button at (40, 1800) measuring 1000 by 120, the mask spans
     * left 40, right 1040, top 1800, bottom 1920, radius 120.
     */
    private fun startShowStep2MaskCover() {

        val intArray = IntArray(2)
        binding.step2ConfirmButton.getLocationInWindow(intArray)
        val buttonWidth = binding.step2ConfirmButton.measuredWidth
        val buttonHeight = binding.step2ConfirmButton.measuredHeight

        val guideMaskParam = ExamGuideUsualMaskView.GuideMaskParam().also {
            it.setLeft(intArray[0].toFloat())
            it.setRight(it.getLeft() + buttonWidth)

            it.setTop(intArray[1].toFloat())
            it.setBottom(it.getTop() + buttonHeight)

            it.setTipImageRes(R.mipmap.exam_hguide_papercls_tips_image)
            it.setTipHorizontalAlign(1)
            it.setTipVerticalAlign(1)
            it.setShowTip(true)
            it.setCornerRadius(buttonHeight.toFloat())
        }

        binding.step2MaskView.setGuideMaskParam(guideMaskParam)
        // A tap on the highlighted mask advances to step three.
        binding.step2MaskView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                startShowStep3ChooseDialog()
            }
        })
    }

    /**
     * Clears and hides the mask and shows step three over step two; the animation's end, not a
     * tap, moves on to step four.
     */
    private fun startShowStep3ChooseDialog() {
        binding.step2MaskView.setGuideMaskParam(null)
        binding.step2MaskView.visibility = View.GONE
        showStep3Container()
        binding.step3LottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                startShowStep4Container()
            }
        })
        binding.step3LottieView.playAnimation()
    }

    /**
     * Shows only the step-four page, where the title back button and confirm both end the guide,
     * and presets the tab view to ExamFilterType.PRINT_BLACK before its animation plays.
     */
    private fun startShowStep4Container() {

        showStep4Container()

        binding.step4TitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                mParentControl?.onGuideFinished()
            }
        })
        binding.step4Confirm.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                mParentControl?.onGuideFinished()
            }
        })

        binding.step4TabView.setCurType(ExamFilterType.PRINT_BLACK)

        binding.step4LottieView.playAnimation()
    }

    private fun changeNavigationBarColor() {
        UltimateBarX.navigationBar(this)
            .color(Color.WHITE)
            .light(isNavigationBarDarkMode())
            .apply()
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

    private fun showStep1Container() {
        binding.step1Container.visibility = View.VISIBLE
        binding.step2Container.visibility = View.GONE
        binding.step3Container.visibility = View.GONE
        binding.step4Container.visibility = View.GONE
    }

    private fun showStep2Container() {
        binding.step1Container.visibility = View.GONE
        binding.step2Container.visibility = View.VISIBLE
        binding.step3Container.visibility = View.GONE
        binding.step4Container.visibility = View.GONE
    }

    /**
     * Step three keeps step two visible beneath it; the other show methods leave only one
     * container visible.
     */
    private fun showStep3Container() {
        binding.step1Container.visibility = View.GONE
        binding.step2Container.visibility = View.VISIBLE
        binding.step3Container.visibility = View.VISIBLE
        binding.step4Container.visibility = View.GONE
    }

    private fun showStep4Container() {
        binding.step1Container.visibility = View.GONE
        binding.step2Container.visibility = View.GONE
        binding.step3Container.visibility = View.GONE
        binding.step4Container.visibility = View.VISIBLE
    }

    /**
     * Step two's content stays visible while this plays; when it ends, the mask is made visible
     * and the highlight is built from a runnable posted with a delay of 50, so positions are read
     * after that callback rather than inside it.
     */
    private fun startStep2LoadAnimation() {
        binding.step2LottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding.step2MaskView.visibility = View.VISIBLE
                postRunnable({
                    startShowStep2MaskCover()
                }, 50)

            }
        })
        binding.step2LottieView.playAnimation()
    }

    /**
     * Both the step-two and step-four pages get status-bar top padding, since the status bar is
     * transparent and either page can be shown beneath it.
     */
    override fun onConfigStatusBar() {
        UltimateBarX.statusBar(this)
            .transparent()
            .light(isStatusBarDarkMode())
            .apply()
        UltimateBarX.addStatusBarTopPadding(binding.step2StatusBar)
        UltimateBarX.addStatusBarTopPadding(binding.step4StatusBar)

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
