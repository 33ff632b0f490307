/*
 * Draws one dot per ViewPager2 page in a centered row, and highlights the dot for the current
 * page. attachViewPager reads the page count and current page, and then a page-change callback
 * keeps both current. The measured width grows with the page count, and drawing spaces the dots by
 * the same formula.
 */
package com.elravia.exampaper.splash.novice

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * 新手引导页的圆点指示器：跟随 ViewPager2 的页数与当前页。
 */
class NoviceGuideIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotRadius = 3f * resources.displayMetrics.density
    private val dotSpace = 8f * resources.displayMetrics.density

    private var count = 0
    private var current = 0

    /** 绑定 ViewPager2：页数取自其 adapter，选中页随翻页刷新。 */
    fun attachViewPager(viewPager: ViewPager2) {
        // The count is read when this is called, so an adapter set later is only picked up at the
        // next page selection.
        count = viewPager.adapter?.itemCount ?: 0
        current = viewPager.currentItem
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The count is read again on every page change so that a change in the adapter's
                // size is reflected.
                count = viewPager.adapter?.itemCount ?: 0
                current = position
                invalidate()
            }
        })
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width = dots plus the gaps between them. Example at density 2 (radius 6, gap 16) with 4
        // pages: 4*12 + 3*16 = 96 pixels plus padding. With 0 pages, the gap term is clamped to 0.
        val w = (count * dotRadius * 2 + (count - 1).coerceAtLeast(0) * dotSpace).toInt() + paddingLeft + paddingRight
        val h = (dotRadius * 2).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val total = count * dotRadius * 2 + (count - 1).coerceAtLeast(0) * dotSpace
        // Starts at the center of the first dot, so the whole row is centered in the view.
        var x = (width - total) / 2f + dotRadius
        val y = height / 2f
        for (i in 0 until count) {
            paint.color = if (i == current) Color.parseColor("#21A5FE") else Color.parseColor("#D8D8D8")
            canvas.drawCircle(x, y, dotRadius, paint)
            x += dotRadius * 2 + dotSpace
        }
    }
}
