/*
 * Draws a row or column of page circles for a bound ViewPager2, plus one filled circle marking the
 * current page, which either slides with the swipe or jumps on selection. bindViewPager registers
 * a callback that feeds scroll state, scrolled position and offset, and the selected page into
 * fields, and each update invalidates the view. onDraw lays out up to maxShowNum circles along the
 * chosen axis, optionally centered, and asks computeOffset where the filled circle goes. When
 * there are more pages than circles, computeOffset parks the marker near the end of the row while
 * the middle pages scroll. Measurement derives size from radius, spacing, padding and page count.
 */
package com.zalnevan.jbui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.zalnevan.jbui.R
import kotlin.math.abs
import kotlin.math.min

/**
 * currentPage follows every onPageScrolled callback, while selectedPage changes only through
 * updateSelectedPage; snap decides which of the two places the filled circle.
 */
class JBUIPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**** 基础配置 */

    private var viewPager: ViewPager2? = null

    /**
     * ViewPager2当前页码index
     */
    private var currentPage = 0

    /**
     * 当前选中页码index
     */
    private var selectedPage = 0

    /**
     * 当前页面滑动位置百分比(0.0~1.0)
     */
    private var positionOffset = 0f

    /**
     * 当前ViewPager2滑动状态
     */
    private var scrollState = ViewPager2.SCROLL_STATE_IDLE

    /**
     * 绘制方向
     */
    private var orientation = HORIZONTAL


    /**** 显示配置 */

    /**
     * 指示器居中
     */
    private var centered = true

    /**
     * 指示器跟随ViewPager滑动时为false;
     * 指示器跟随选中切换时为true
     */
    private var snap = false

    /**
     * 最大展示数量
     */
    private var maxShowNum = 0


    /**** Paint配置 */

    /**
     * 背景圆圈Paint
     */
    private val pagePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Fills the unselected circles; it is drawn only when its alpha is above zero, and its XML
        // default is transparent.
        this.style = Paint.Style.FILL
    }

    /**
     * 未选中描边圆Paint
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Draws rings around the unselected circles. Its stroke width starts at the Paint default
        // of 0, and a positive width also shrinks the pagePaint fill so the fill sits inside the
        // ring.
        this.style = Paint.Style.STROKE
    }

    /**
     * 选中填充圆Paint
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = Paint.Style.FILL
    }


    /**** 绘制配置 ****/

    /**
     * 小圆半径
     */
    private var radius = 0f

    /**
     * 小圆间距
     */
    private var spacing = 0f

    /**
     * ViewPager2滑动回调
     */
    private val pageChangeCallback  = object : ViewPager2.OnPageChangeCallback() {
        // Forward ViewPager2 events into the indicator: scroll state, continuous position with
        // offset, and the newly selected page.
        override fun onPageScrollStateChanged(state: Int) {
            setScrollState(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            updateScrollPosition(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            updateSelectedPage(position)
        }
    }

    init {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.JBUIPagerIndicator,
            defStyle, 0
        )
        // Colors default to transparent and radius and spacing to 0, so nothing visible is drawn
        // without these attributes; a maxShowNum of 0 means no limit on circles.
        centered = a.getBoolean(R.styleable.JBUIPagerIndicator_jbui_pi_circle_centered, true)
        orientation = a.getInt(R.styleable.JBUIPagerIndicator_jbui_pi_orientation, HORIZONTAL)
        pagePaint.color = a.getColor(R.styleable.JBUIPagerIndicator_jbui_pi_page_color, Color.TRANSPARENT)
        strokePaint.color = a.getColor(R.styleable.JBUIPagerIndicator_jbui_pi_stroke_color,Color.TRANSPARENT)
        fillPaint.color = a.getColor(R.styleable.JBUIPagerIndicator_jbui_pi_fill_color, Color.TRANSPARENT)
        radius = a.getDimension(R.styleable.JBUIPagerIndicator_jbui_pi_circle_radius, 0f)
        spacing = a.getDimension(R.styleable.JBUIPagerIndicator_jbui_pi_circle_space, 0f)
        snap = a.getBoolean(R.styleable.JBUIPagerIndicator_jbui_pi_circle_snap, false)
        maxShowNum = a.getInt(R.styleable.JBUIPagerIndicator_jbui_pi_max_show_num, 0)
        a.recycle()
    }

    /**
     * 设置跳转viewPager要滚动的页码
     */
    private fun setCurrentItem(currentItem: Int) {
        // Requires a bound pager. currentPage is also set here, so the next draw uses the new page
        // straight away.
        val pager = viewPager ?: throw IllegalStateException("ViewPager2 has not been bound.")
        pager.currentItem = currentItem
        this.currentPage = currentItem
        invalidate()
    }

    /**
     * 获取指示器要展示的数量
     */
    fun clampPageCount(count: Int): Int {
        // Number of circles drawn: 10 pages with maxShowNum 5 give 5, while maxShowNum 0 keeps all
        // 10.
        return if (maxShowNum > 0) min(count, maxShowNum) else count
    }

    /**
     * 获取数取余后的数字，用于指示器位移
     */
    fun wrapIndex(index: Int): Int {
        // Slot of a page among the shown circles; with maxShowNum 5, page 7 maps to slot 2, and
        // with no limit the index is returned unchanged.
        return if (maxShowNum > 0) (index % maxShowNum) else index
    }

    /**
     * 计算滑动偏移
     *
     * @param position 当前页码
     * @param itemDiameter 单个指示器所占长度(直径+间距)
     */
    fun computeOffset(position: Int, itemDiameter: Float): Float {
        // The base offset is the page's wrapped slot times itemDiameter, the distance between
        // neighbouring circle centers.
        val currentPosition = wrapIndex(position)
        var offset = currentPosition * itemDiameter
        // With fewer than three slots or no adapter, the marker follows the swipe by
        // positionOffset, except on a group's last slot, where it slides back toward slot 0. For
        // example, maxShowNum 2, currentPage 1, offset 0.5 and itemDiameter 20 give 20 + 0.5 * (1
        // - 2) * 20 = 10.
        if (maxShowNum < 3 || viewPager?.adapter == null) {
            // 展示数量少于3或无adapter时，默认处理
            if (!snap) {
                // 滑动时，调整选中位置
                offset += when {
                    maxShowNum <= 0 -> positionOffset * itemDiameter
                    currentPage == 0 -> positionOffset * itemDiameter
                    ((currentPage + 1) % maxShowNum == 0) -> positionOffset * (1 - maxShowNum) * itemDiameter
                    else -> positionOffset * itemDiameter
                }
            }
        } else {
            // Here maxShowNum is at least 3 and an adapter exists, so clampCount is the real page
            // count.
            val clampCount = viewPager?.adapter?.itemCount ?: 0
            // When all pages fit, the same sliding rule applies, keyed on position instead of
            // currentPage.
            if (clampCount <= maxShowNum) {
                // adapter数量不大于指定数量
                // 指示器滑动由offset正常处理
                offset += if (snap) 0f else if (position != 0 && ((position + 1) % maxShowNum == 0)) {
                    positionOffset * (1 - maxShowNum) * itemDiameter
                } else {
                    positionOffset * itemDiameter
                }
            } else {
                // With more pages than slots, the marker moves freely over the first slots, parks
                // on slot maxShowNum - 2 for the middle pages, and reaches the last slot only on
                // the last page. For example, maxShowNum 5, 10 pages and itemDiameter 20 put pages
                // 0 to 2 at 0, 20 and 40 plus the swipe, pages 3 to 7 at 60, page 8 at 60 plus the
                // swipe, and page 9 at 80.
                when (position) {
                    (clampCount - 1) -> {
                        // 滑动至最后一位，指示器不在继续偏移，保持当前位置
                        offset = (maxShowNum - 1) * itemDiameter
                    }
                    (clampCount - 2) -> {
                        // 滑动至倒数第二位，指示器保持在倒数第二个位置，等待下一个滑动
                        offset = (maxShowNum - 2) * itemDiameter + if (snap) 0f else positionOffset * itemDiameter
                    }
                    else -> {
                        if (position in (maxShowNum - 2) until (clampCount - 2)) {
                            // 中间页码，指示器固定在倒数第二个位置
                            offset = (maxShowNum - 2) * itemDiameter
                        } else {
                            // 靠前页码的偏移处理同默认
                            // 指示器滑动由offset正常处理
                            offset += if (snap) 0f else if (maxShowNum <= 0) {
                                positionOffset * itemDiameter
                            } else {
                                val curIndex = position
                                if (curIndex != 0 && ((curIndex + 1) % maxShowNum == 0)) {
                                    positionOffset * (1 - maxShowNum) * itemDiameter
                                } else {
                                    positionOffset * itemDiameter
                                }
                            }
                        }
                    }
                }
            }
        }
        return offset
    }

    /**
     * 获取页码圈整体offset
     */
    fun getSnapOffset(position: Int, itemDiameter: Float): Float {
        // Returns 0 for any input, so the unselected circles keep fixed positions and only the
        // filled circle moves.
        return 0f
    }

    fun getFillColor(): Int {
        return fillPaint.color
    }

    fun getOrientation(): Int {
        return orientation
    }

    fun getPageColor(): Int {
        return pagePaint.color
    }

    fun getRadius(): Float {
        return radius
    }

    fun getStrokeColor(): Int {
        return strokePaint.color
    }

    fun getStrokeWidth(): Float {
        // Reads the stroke Paint directly, so it reports whatever setStrokeWidth last set, or 0 by
        // default.
        return strokePaint.strokeWidth
    }

    fun isCentered(): Boolean {
        return centered
    }

    fun isSnap(): Boolean {
        return snap
    }

    /**
     * 指示器排列方向上的尺寸测量
     */
    private fun measureWidth(measureSpec: Int): Int {
        // Size along the row: an EXACTLY spec wins; otherwise the full adapter item count of the
        // bound pager is used. For example, 3 pages, radius 4, spacing 6 and no padding give 24 +
        // 12 = 36, plus 1 to cover truncation, so 37, capped by the spec size under AT_MOST.
        // Without a pager the spec size is returned as it is.
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        if (specMode == MeasureSpec.EXACTLY) return specSize

        val pager = this.viewPager
        if (pager != null) {
            val count = pager.adapter?.itemCount ?: 0
            val calDiameter = paddingLeft + paddingRight + (count * 2 * radius)
            val calSpacing = spacing * (count - 1)
            val calWidth = (calDiameter + calSpacing).toInt() + 1
            return when (specMode) {
                MeasureSpec.AT_MOST -> min(calWidth, specSize)
                else -> calWidth
            }
        }
        return specSize
    }

    /**
     * 垂直于排列方向的尺寸测量
     */
    private fun measureHeight(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        if (specMode == MeasureSpec.EXACTLY) return specSize

        // Across the row only one circle plus padding is needed; for example, radius 4 with 2 px
        // padding on each side gives 12 + 1 = 13.
        val calDiameter = 2 * radius + paddingTop + paddingBottom
        val calHeight = calDiameter.toInt() + 1
        return when (specMode) {
            MeasureSpec.AT_MOST -> min(calHeight, specSize)
            else -> calHeight
        }
    }

    fun redraw() {
        invalidate()
    }

    /**
     * Only recorded here; updateSelectedPage reads it to tell a drag in progress from an idle
     * pager.
     */
    fun setScrollState(state: Int) {
        this.scrollState = state
    }

    /**
     * positionOffset is the 0 to 1 fraction toward page position + 1; the pixel value is not used.
     */
    fun updateScrollPosition(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.currentPage = position
        this.positionOffset = positionOffset
        invalidate()
    }

    fun updateSelectedPage(position: Int) {
        // When the marker follows the swipe, a selection reported mid-scroll is ignored while
        // onPageScrolled moves currentPage. In snap mode, or when idle, the selection applies at
        // once.
        if (!snap && scrollState != ViewPager2.SCROLL_STATE_IDLE) {
            return
        }
        this.currentPage = position
        this.selectedPage = position
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas ?: return

        // Nothing is drawn until a pager with a non-empty adapter is bound.
        val pagerCount = viewPager?.adapter?.itemCount ?: return
        if (pagerCount == 0) return
        // If currentPage is past the last page, the pager is moved to the last page and this pass
        // is skipped; setCurrentItem invalidates, so the next pass draws.
        if (currentPage >= pagerCount) {
            setCurrentItem(pagerCount - 1)
            return
        }

        val drawPaddingStart: Int
        val drawPaddingEnd: Int
        val spacePadding: Int
        val spaceLimit: Int
        // Map the layout onto draw axes: latitude runs along the row (x when horizontal) and
        // longitude across it, so one set of formulas serves both orientations.
        if (orientation == HORIZONTAL) {
            spaceLimit = width
            drawPaddingStart = paddingLeft
            drawPaddingEnd = paddingRight
            spacePadding = paddingTop
        } else {
            spaceLimit = height
            drawPaddingStart = paddingTop
            drawPaddingEnd = paddingBottom
            spacePadding = paddingLeft
        }

        val clampPageCount = clampPageCount(pagerCount)
        val calRadius = radius
        // pageLongitude is the cross-axis center of every circle; pageStartLatitude is the
        // along-axis center of the first circle before centering.
        val pageLongitude = calRadius + spacePadding
        val pageStartLatitude = calRadius + drawPaddingStart

        val latitude: Float
        // Centering splits the leftover length evenly. For example, width 100 with no padding and
        // 3 circles of radius 4 and spacing 6 occupy 36, so the first center is 4 + 64 / 2 = 36
        // and the others sit at 50 and 64.
        if (centered) {
            val dif = spaceLimit - drawPaddingStart - drawPaddingEnd
            val calDiameter = clampPageCount * 2f * radius
            val calSpacing = (clampPageCount - 1) * spacing
            latitude = pageStartLatitude + (dif - calDiameter - calSpacing) / 2f
        } else {
            latitude = pageStartLatitude
        }

        // With a stroke, the background fill shrinks by half the stroke width; radius 6 and stroke
        // 2 give a fill of radius 5, reaching the inner edge of the ring drawn at radius 6.
        val drawRadius = if (strokePaint.strokeWidth > 0f) radius - strokePaint.strokeWidth / 2f else radius

        // 页码指示器绘制
        val snapPageOffset = getSnapOffset(if (snap) selectedPage else currentPage, spacing)
        for (i in 0 until clampPageCount) {
            // Centers are 2 * radius + spacing apart, shifted by getSnapOffset.
            val calculateLatitude = i * (spacing + radius * 2) + latitude + snapPageOffset
            val x: Float
            val y: Float
            if (orientation == HORIZONTAL) {
                x = calculateLatitude
                y = pageLongitude
            } else {
                x = pageLongitude
                y = calculateLatitude
            }

            // Skipped for a fully transparent page color, which is the XML default.
            if (pagePaint.alpha > 0) {
                canvas.drawCircle(x, y, drawRadius, pagePaint)
            }

            // 0.00001f取绝对值确认是否一致
            if (abs(drawRadius - radius) >= 0.00001f) {
                // Reached only when drawRadius differs from radius, that is, when the stroke width
                // is positive.
                canvas.drawCircle(x, y, radius, strokePaint)
            }
        }

        // 选中指示器绘制
        val tmpPage = if (snap) selectedPage else currentPage
        // The marker step equals the center-to-center distance of the circles, so computeOffset's
        // slots line up with them; the page is selectedPage in snap mode and currentPage
        // otherwise.
        val tmpSpacing = spacing + radius * 2
        val snapOffset = computeOffset(tmpPage, tmpSpacing)
        val x: Float
        val y: Float
        if (orientation == HORIZONTAL) {
            x = latitude + snapOffset
            y = pageLongitude
        } else {
            x = pageLongitude
            y = latitude + snapOffset
        }
        // Drawn last so the filled circle covers the background circle and ring beneath it.
        canvas.drawCircle(x, y, radius, fillPaint)
    }

    /**
     * The row axis uses measureWidth and the cross axis measureHeight, so vertical orientation
     * swaps which spec each receives.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (orientation == HORIZONTAL) {
            val measuredWidth = measureWidth(widthMeasureSpec)
            val measuredHeight = measureHeight(heightMeasureSpec)
            setMeasuredDimension(measuredWidth, measuredHeight)
        } else {
            val measuredWidth = measureHeight(widthMeasureSpec)
            val measuredHeight = measureWidth(heightMeasureSpec)
            setMeasuredDimension(measuredWidth, measuredHeight)
        }
    }

    /**
     * 绑定ViewPager2
     */
    fun bindViewPager(pager: ViewPager2?, position: Int? = null) {
        // Rebinding the same pager does nothing, position included. Otherwise the old callback is
        // removed first, and a null pager or one without an adapter throws.
        if (viewPager != pager) {
            viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
            if (pager == null || pager.adapter == null) {
                throw IllegalStateException("ViewPager2 does not have adapter instance.")
            }
            viewPager = pager
            pager.registerOnPageChangeCallback(pageChangeCallback)
            redraw()
            // Applied after registration, so the pager's callbacks reach this view.
            position?.let { setCurrentItem(it) }
        }
    }

    /**
     * 设置指示器对齐模式为居中对其
     */
    fun setCentered(centered: Boolean) {
        this.centered = centered
        invalidate()
    }

    /**
     * 指示器选中色
     */
    fun setFillColor(color: Int) {
        this.fillPaint.color = color
        invalidate()
    }

    /**
     * 指示器绘制方向
     */
    fun setOrientation(orientation: Int) {
        // Only the two companion constants are accepted; a change needs a new layout because the
        // measured axes swap.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.")
        }
        this.orientation = orientation
        requestLayout()
    }

    /**
     * 指示器未选中点色值
     */
    fun setPageColor(color: Int) {
        this.pagePaint.color = color
        invalidate()
    }

    /**
     * 指示器圆点半径
     */
    fun setRadius(radius: Float) {
        this.radius = radius
        invalidate()
    }

    /**
     * 指示器选中方式（滑动选中、跳转选中）
     */
    fun setSnap(snap: Boolean) {
        this.snap = snap
        invalidate()
    }

    /**
     * 指示器未选中点描边色值
     */
    fun setStrokeColor(color: Int) {
        this.strokePaint.color = color
        invalidate()
    }

    /**
     * 指示器未选中点描边宽度
     */
    fun setStrokeWidth(width: Float) {
        // A positive width turns on the rings and shrinks the background fill in onDraw.
        this.strokePaint.strokeWidth = width
        invalidate()
    }

    companion object {
        /**
         * 横向左右排列
         */
        const val HORIZONTAL = 0

        /**
         * 纵向上下排列
         */
        const val VERTICAL = 1
    }
}
