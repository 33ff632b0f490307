/*
 * Plain View whose background becomes JBUIRoundHelper's drawable on the first setter call. Later
 * calls update that same drawable and keep whichever of fill or stroke was not changed.
 */
package com.zalnevan.jbui.round

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

/**
 * 圆角背景的 View。
 */
open class JBUIRoundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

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
