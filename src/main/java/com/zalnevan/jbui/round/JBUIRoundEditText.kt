/*
 * EditText whose background is replaced by the JBUIRoundHelper drawable once either setter is
 * called. Until then, the background from the editTextStyle-based style stays.
 */
package com.zalnevan.jbui.round

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.annotation.ColorInt

/**
 * 圆角背景的 EditText。
 */
open class JBUIRoundEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val roundHelper = JBUIRoundHelper(this)

    /** 圆角背景填充色。 */
    fun setRoundBackgroundColor(@ColorInt color: Int) {
        // Keeps any stroke set earlier, because the helper reapplies both fill and stroke.
        roundHelper.setBackgroundColor(color)
    }

    /** 圆角背景描边。 */
    fun setRoundStroke(width: Int, @ColorInt color: Int) {
        roundHelper.setStroke(width, color)
    }
}
