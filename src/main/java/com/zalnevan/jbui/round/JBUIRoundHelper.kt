/*
 * Holds one GradientDrawable per view, together with the fill and stroke last set. Each setter
 * records its part, then apply writes both onto the drawable and sets it as the view background.
 * Until a setter runs, the view's background is left untouched.
 */
package com.zalnevan.jbui.round

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorInt

/**
 * 圆角背景：JBUIRound* 控件共用的纯色填充 + 描边背景（GradientDrawable）。
 */
class JBUIRoundHelper(private val view: View) {

    private val drawable = GradientDrawable()

    @ColorInt
    private var backgroundColor = 0
    private var strokeWidth = 0
    @ColorInt
    private var strokeColor = 0

    fun setBackgroundColor(@ColorInt color: Int) {
        backgroundColor = color
        apply()
    }

    fun setStroke(width: Int, @ColorInt color: Int) {
        strokeWidth = width
        strokeColor = color
        apply()
    }

    private fun apply() {
        drawable.setColor(backgroundColor)
        drawable.setStroke(strokeWidth, strokeColor)
        view.background = drawable
    }
}
