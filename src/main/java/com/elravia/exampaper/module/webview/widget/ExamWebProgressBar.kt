/*
 * Draws a thin bar from the left edge whose width is progress percent of the view width.
 */
package com.elravia.exampaper.module.webview.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 网页加载时顶部的细进度条，[progress] 取值 0..100。
 */
class ExamWebProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#21A5FE") }

    /** 当前进度（0..100，越界取边界值）。 */
    var progress: Float = 0f
        set(value) {
            // Out-of-range values are clamped, for example 120 becomes 100 and -5 becomes 0, and
            // every set redraws.
            field = value.coerceIn(0f, 100f)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: with a width of 1080 and progress 42.5, the bar is 459 pixels wide.
        canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), paint)
    }
}
