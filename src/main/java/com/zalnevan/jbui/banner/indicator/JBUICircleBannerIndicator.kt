/*
 * Measures and draws one circle per page in a single row, giving the selected one its own size and
 * colour. Measuring and drawing follow the same spacing rule. With one page or none, the view is
 * zero-sized and draws nothing.
 */
package com.zalnevan.jbui.banner.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import kotlin.math.max

/**
 * 圆点指示器：选中的点用选中颜色和大小
 */
class JBUICircleBannerIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : JBUIBannerIndicator(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val config = indicatorConfig
        val count = config.indicatorCount
        if (count <= 1) {
            setMeasuredDimension(0, 0)
            return
        }
        // Example: three pages, selected size 10, normal size 6 and space 4 give 10 + 6*2 + 4*2 =
        // 30 wide and 10 high. The measure specs from the parent are not consulted.
        val width = config.indicatorSelectSize + config.indicatorNormalSize * (count - 1) + config.indicatorSpace * (count - 1)
        val height = max(config.indicatorNormalSize, config.indicatorSelectSize)
        setMeasuredDimension(width.toInt(), height.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val config = indicatorConfig
        val count = config.indicatorCount
        if (count <= 1) return
        val centerY = measuredHeight / 2f
        var left = 0f
        for (i in 0 until count) {
            val selected = i == currentPosition
            val size = if (selected) config.indicatorSelectSize else config.indicatorNormalSize
            paint.color = if (selected) config.indicatorSelectColor else config.indicatorNormalColor
            canvas.drawCircle(left + size / 2f, centerY, size / 2f, paint)
            // Each dot starts where the previous one ended plus the gap, so a larger selected dot
            // pushes the later dots to the right.
            left += size + config.indicatorSpace
        }
    }
}
