/*
 * Shows a function guide with a title, a description and one action button. The illustration is
 * either a Lottie animation or a static image. A "no more tips" toggle keeps its state in
 * noMoreTipsChecked, so callers can read it later.
 */
package com.elravia.exampaper.module.capture.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.elravia.exampaper.databinding.ExamViewCaptureFuncGuideBinding

class CaptureFuncGuideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Inflated with this view as parent, so the layout's views become its children.
     */
    private val binding = ExamViewCaptureFuncGuideBinding
        .inflate(LayoutInflater.from(context), this)
    /**
     * Changed only by tapping the toggle; readers cannot set it.
     */
    var noMoreTipsChecked = false
        private set

    init {
        // Each tap flips the flag and mirrors it in the view's selected state, so the view shows
        // the current choice.
        binding.noMoreTipsView.setOnClickListener { v: View ->
            noMoreTipsChecked = !noMoreTipsChecked
            val selected = noMoreTipsChecked
            binding.noMoreTipsView.isSelected = selected
        }
    }

    /**
     * A non-empty lottieFile wins: the animation is shown, the image is hidden, and drawable is
     * ignored. A null or empty lottieFile shows drawable as a static image instead.
     */
    fun showGuideImage(drawable: Int, lottieFile: String?) {
        if (lottieFile != null && lottieFile.isNotEmpty()) {
            binding.imageView.visibility = GONE
            binding.lottieView.visibility = VISIBLE
            binding.lottieView.setAnimation(lottieFile)
        } else {
            binding.imageView.setImageResource(drawable)
            binding.imageView.visibility = VISIBLE
            binding.lottieView.visibility = GONE
        }
    }

    /**
     * Hiding the toggle does not reset noMoreTipsChecked.
     */
    fun setNoMoreTipsShow(show: Boolean) {
        binding.noMoreTipsView.visibility = if (show) {
            VISIBLE
        } else {
            GONE
        }
    }

    fun setGuideTitleText(text: String?) {
        binding.titleView.text = text
    }

    fun setGuideDescText(text: String?) {
        binding.descView.text = text
    }

    fun setButtonShowText(text: String?) {
        binding.button.text = text
    }

    /**
     * Passing null removes the button's previous click action.
     */
    fun setButtonClickAction(listener: OnClickListener?) {
        binding.button.setOnClickListener(listener)
    }

}
