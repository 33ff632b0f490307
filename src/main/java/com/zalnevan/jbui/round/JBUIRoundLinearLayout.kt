/*
 * LinearLayout with the fill and stroke setters of JBUIRoundHelper. Both write into one drawable,
 * so setting one keeps the value of the other, and calling either replaces any background given in
 * XML.
 */
package com.zalnevan.jbui.round

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.ColorInt

/**
 * 圆角背景的 LinearLayout。
 */
open class JBUIRoundLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val roundHelper = JBUIRoundHelper(this)

    /** 圆角背景填充色。 */
    fun setRoundBackgroundColor(@ColorInt color: Int) {
        roundHelper.setBackgroundColor(color)
    }

    /** 圆角背景描边。 */
    fun setRoundStroke(width: Int, @ColorInt color: Int) {
        roundHelper.setStroke(width, color)
    }
}
