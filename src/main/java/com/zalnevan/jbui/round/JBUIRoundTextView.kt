/*
 * TextView exposing JBUIRoundHelper's fill and stroke through setters. The two extra stroke
 * methods forward to setRoundStroke.
 */
package com.zalnevan.jbui.round

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.annotation.ColorInt

/**
 * 圆角背景的 TextView。
 */
open class JBUIRoundTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val roundHelper = JBUIRoundHelper(this)

    /** 圆角背景填充色。 */
    fun setRoundBackgroundColor(@ColorInt color: Int) {
        roundHelper.setBackgroundColor(color)
    }

    /** 圆角背景描边。 */
    fun setRoundStroke(width: Int, @ColorInt color: Int) {
        roundHelper.setStroke(width, color)
    }

    /**
     * All three stroke methods end in the same helper call, so whichever runs last decides the
     * stroke.
     */
    fun setStroke(width: Int, @ColorInt color: Int) {
        setRoundStroke(width, color)
    }

    fun setStrokeWidthAndColor(width: Int, @ColorInt color: Int) {
        setRoundStroke(width, color)
    }
}
