/*
 * Horizontal bar drawn as a full-width rounded track with a rounded fill over it. Both sit inside
 * the padding, with a corner radius of half the inner height. setProgress clamps its value and
 * triggers a redraw.
 */
package com.zalnevan.jbui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 圆角横向进度条（升级下载进度），进度取值 0..100。
 */
class JBUIProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#E5E5E5") }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#21A5FE") }
    private val rect = RectF()

    private var progress = 0f

    /** 设置进度（0..100，越界取边界值）。 */
    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 100f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        if (w <= 0f || h <= 0f) return
        val radius = h / 2f
        rect.set(paddingLeft.toFloat(), paddingTop.toFloat(), paddingLeft + w, paddingTop + h)
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        if (progress > 0f) {
            // The same rect is reused with only its right edge moved. With an inner width of 200
            // and progress 25, the fill ends 50 px past paddingLeft. At 0, no fill is drawn.
            rect.right = paddingLeft + w * progress / 100f
            canvas.drawRoundRect(rect, radius, radius, progressPaint)
        }
    }
}
