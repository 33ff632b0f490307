/*
 * Vertical empty-state panel inflated from ExamViewDataEmptyBinding, showing an image, a
 * description and a retry button that callers fill in through the setters. Two styleable
 * attributes, read once in init, decide the layout. Either the whole content is centred, or it is
 * centred horizontally with the image pushed down by a top margin that defaults to 100dp.
 */
package com.elravia.exampaper.usual.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamViewDataEmptyBinding
import density.DensityUtil

class ExamUsualEmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Public, so callers can reach the inflated views directly as well as through the setters.
     */
    val binding = ExamViewDataEmptyBinding.inflate(LayoutInflater.from(context), this)
    private var centerEnabled = false
    private var topMargin = DensityUtil.dpToPx(100)

    init {
        orientation = VERTICAL
        // The TypedArray must be recycled after reading; the current field values serve as
        // defaults when an attribute is absent.
        context.obtainStyledAttributes(attrs, R.styleable.ExamUsualEmptyView, 0, 0).apply {
            centerEnabled = getBoolean(R.styleable.ExamUsualEmptyView_sue_center_enable, centerEnabled)
            topMargin = getDimension(R.styleable.ExamUsualEmptyView_sue_margin_top, topMargin)
            recycle()
        }
        // The safe cast leaves the margin unchanged if the image does not use LinearLayout params;
        // getDimension gives pixels as a float, which toInt truncates.
        if (centerEnabled) {
            (binding.image.layoutParams as? LayoutParams)?.topMargin = 0
            gravity = Gravity.CENTER
        } else {
            (binding.image.layoutParams as? LayoutParams)?.topMargin = topMargin.toInt()
            gravity = Gravity.CENTER_HORIZONTAL
        }
    }

    fun setEmptyButtonText(text: String?) {
        binding.retryButton.text = text
    }

    fun setEmptyButtonText(@StringRes resId: Int) {
        binding.retryButton.setText(resId)
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button takes no space.
     */
    fun setEmptyButtonVisible(visible: Boolean) {
        binding.retryButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setEmptyDesc(text: String?) {
        binding.text.text = text
    }

    fun setEmptyDesc(@StringRes resId: Int) {
        binding.text.setText(resId)
    }

    fun setEmptyImage(@DrawableRes resId: Int) {
        binding.image.setImageResource(resId)
    }

    fun setRetryButtonListener(listener: OnClickListener?) {
        binding.retryButton.setOnClickListener(listener)
    }
}
