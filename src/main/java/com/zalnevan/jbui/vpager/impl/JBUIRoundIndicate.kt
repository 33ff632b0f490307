/*
 * Draws one rounded bar per page count from getMVPIndicateSize, in a row or column, with a bar in
 * the selected colour on top that slides with the pager. onPageScrolled and onScrollStateChanged
 * store the fields that onDraw and onPageSelected read, and redraws are triggered through
 * invalidate. One Paint and one RectF are reused across every draw call. onMeasure sizes the view
 * from bar length, thickness and gap, swapping axes when vertical.
 */
package com.zalnevan.jbui.vpager.impl

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.zalnevan.jbui.vpager.JBUIVPIndicate
import density.DensityUtil
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.math.min

class JBUIRoundIndicate @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : JBUIVPIndicate(context, attrs) {

    /**
     * Any orientation value other than ORIENTATION_HORIZONTAL is drawn and measured as vertical.
     */
    companion object {
        const val ORIENTATION_HORIZONTAL = 0
        const val ORIENTATION_VERTICAL = 1
    }

    /**
     * Source-retention marker on mOrientation and the setIndicatorOrientation parameter; it is not
     * kept in class files.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SourceOnlyMarker

    /**
     * Fraction toward the next page from the last onPageScrolled, added to position to place the
     * selected bar.
     */
    private var positionOffset = 0F
    private var position = 0
    /**
     * Last state from onScrollStateChanged; onPageSelected acts only while it is 0, the idle
     * state.
     */
    private var scrollState = 0

    @SourceOnlyMarker
    private var mOrientation = ORIENTATION_HORIZONTAL

    // 小圆点长度
    private var dotLength: Float = DensityUtil.dpToPx(8)
    // 小圆点粗细
    private var dotThickness: Float = DensityUtil.dpToPx(4)
    // 小圆点间距
    private var dotGap: Float = DensityUtil.dpToPx(6)

    @ColorInt
    private var normalColor: Int = Color.parseColor("#33000000")

    @ColorInt
    private var selectedColor: Int = Color.parseColor("#FFFF4949")

    private var paint: Paint = Paint().apply {
        isAntiAlias = true
        color = 0
        style = Paint.Style.FILL
    }

    /**
     * onDraw sets this rect's cross-axis edges once per pass and moves only its along-axis edges
     * per bar, so the selected bar has the same thickness as the others.
     */
    private val rect = RectF()

    /**
     * An exact spec wins; otherwise the size is count bar lengths plus count-1 gaps plus
     * horizontal padding, capped by an at-most spec. With 5 pages, dotLength 16px, dotGap 12px and
     * no padding, 80 + 48 = 128, and the extra 1 for the truncating toInt gives 129.
     */
    private fun measureWidth(widthMeasureSpec: Int): Int {
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        val size = MeasureSpec.getSize(widthMeasureSpec)
        if (mode == MeasureSpec.EXACTLY) {
            return size
        }
        val mvpIndicateSize = getMVPIndicateSize()

        val desiredWidth =
            (paddingLeft + paddingRight + mvpIndicateSize * dotLength + (mvpIndicateSize - 1) * dotGap).toInt() + 1
        if (mode == MeasureSpec.AT_MOST) {
            return min(desiredWidth, size)
        }
        return desiredWidth
    }


    /**
     * One bar thickness plus vertical padding and the same extra pixel; thickness 8px with no
     * padding gives 9.
     */
    private fun measureHeight(heightMeasureSpec: Int): Int {
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val size = MeasureSpec.getSize(heightMeasureSpec)
        if (mode == MeasureSpec.EXACTLY) {
            return size
        }
        val desiredHeight =
            (dotThickness + paddingTop + paddingBottom).toInt() + 1
        if (mode == MeasureSpec.AT_MOST) {
            return min(desiredHeight, size)
        }
        return desiredHeight
    }

    override fun onScrollStateChanged(state: Int) {
        scrollState = state
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.position = position
        this.positionOffset = positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        // only follow page selection while the pager is idle
        if (scrollState == 0) {
            this.position = position
            invalidate()
        }
    }

    fun setColors(@ColorInt normalColor: Int, @ColorInt selectedColor: Int) {
        this.normalColor = normalColor
        this.selectedColor = selectedColor
        this.invalidate()
    }

    /**
     * All three values change the needed size, so layout is requested, not just a redraw.
     */
    fun setDimensions(dotLength: Float, dotThickness: Float, dotGap: Float) {
        this.dotLength = dotLength
        this.dotThickness = dotThickness
        this.dotGap = dotGap
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (canvas == null) {
            return
        }
        val mvpIndicateSize = getMVPIndicateSize()
        // With zero or one page nothing is drawn.
        if (mvpIndicateSize <= 1) {
            return
        }
        if (mOrientation == ORIENTATION_HORIZONTAL) {
            // 画底部小圆点，均匀铺开
            var cX = paddingStart.toFloat()
            val y = height / 2F
            paint.alpha = 255
            paint.color = normalColor
            // The thickness is centred on the view's middle line and stays unchanged for the
            // selected bar drawn afterwards.
            rect.top = y - dotThickness / 2F
            rect.bottom = y + dotThickness / 2F

            repeat(mvpIndicateSize) {
                rect.left = cX
                rect.right = cX + dotLength
                // A corner radius of half the thickness makes each end a semicircle, so the bar is
                // a pill, and a circle when dotLength equals dotThickness.
                canvas.drawRoundRect(rect, dotThickness / 2F, dotThickness / 2F, paint)
                cX += dotLength + dotGap
            }
            // 画指示器
            paint.color = selectedColor
            // Before the last page the bar slides by one pitch (dotLength + dotGap) per page. Its
            // left edge is paddingStart + pitch*(position+offset), so length 16px, gap 12px,
            // position 1 and offset 0.5 put it 42px past the padding.
            if (position < getMVPIndicateSize() - 1) {
                paint.alpha = 255
                val indicatorCenterX =
                    paddingStart + (dotGap + dotLength) * (position + positionOffset)
                rect.left = indicatorCenterX
                rect.right = indicatorCenterX + dotLength
                canvas.drawRoundRect(rect, dotThickness / 2F, dotThickness / 2F, paint)
            } else {
                // On the last page the bar fades out at the last slot during the first half of the
                // offset and fades in at the first slot during the second half; offset 0.2 gives
                // alpha 255*(1-0.4) = 153.
                if (positionOffset <= 0.5F) {
                    val indicatorCenterX = paddingStart + (dotGap + dotLength) * position
                    // Alpha is set after the colour, so the fade replaces the selected colour's
                    // own alpha.
                    paint.alpha = (255 * (1F - positionOffset / 0.5F)).toInt()
                    rect.left = indicatorCenterX
                    rect.right = indicatorCenterX + dotLength
                    canvas.drawRoundRect(rect, dotThickness / 2F, dotThickness / 2F, paint)
                } else {
                    val indicatorCenterX = paddingStart.toFloat()
                    paint.alpha = (255 * ((positionOffset - 0.5F) / 0.5F)).toInt()
                    rect.left = indicatorCenterX
                    rect.right = indicatorCenterX + dotLength
                    canvas.drawRoundRect(rect, dotThickness / 2F, dotThickness / 2F, paint)
                }
            }
        } else {
            // 画底部小圆点，均匀铺开
            var cY = paddingTop.toFloat()
            val x = width / 2F
            paint.alpha = 255
            paint.color = normalColor

            // Vertical mode repeats the steps with axes swapped: bars are centred on the middle
            // column and stack down from paddingTop.
            rect.left = x - dotThickness / 2F
            rect.right = x + dotThickness / 2F

            repeat(mvpIndicateSize) {
                rect.top = cY
                rect.bottom = cY + dotLength
                canvas.drawRoundRect(rect, dotThickness / 2F, dotThickness / 2F, paint)
                cY += dotLength + dotGap
            }
            // 画指示器
            paint.color = selectedColor
            if (position < getMVPIndicateSize() - 1) {
                paint.alpha = 255
                val indicatorCenterY =
                    paddingTop + (dotGap + dotLength) * (position + positionOffset)
                rect.top = indicatorCenterY
                rect.bottom = indicatorCenterY + dotLength
                canvas.drawRoundRect(rect, dotThickness / 2F, dotThickness / 2F, paint)
            } else {
                if (positionOffset <= 0.5F) {
                    val indicatorCenterY = paddingTop + (dotGap + dotLength) * position
                    paint.alpha = (255 * (1F - positionOffset / 0.5F)).toInt()
                    rect.top = indicatorCenterY
                    rect.bottom = indicatorCenterY + dotLength
                    canvas.drawRoundRect(rect, dotThickness / 2F, dotThickness / 2F, paint)
                } else {
                    val indicatorCenterY = paddingTop.toFloat()
                    paint.alpha = (255 * ((positionOffset - 0.5F) / 0.5F)).toInt()
                    rect.top = indicatorCenterY
                    rect.bottom = indicatorCenterY + dotLength
                    canvas.drawRoundRect(rect, dotThickness / 2F, dotThickness / 2F, paint)
                }
            }
        }
    }

    /**
     * In vertical mode the helpers swap axes: width gets one thickness and height gets the full
     * run of bars and gaps.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (mOrientation == ORIENTATION_HORIZONTAL) {
            val w = measureWidth(widthMeasureSpec)
            val h = measureHeight(heightMeasureSpec)
            setMeasuredDimension(w, h)
        } else {
            val w = measureHeight(widthMeasureSpec)
            val h = measureWidth(heightMeasureSpec)
            setMeasuredDimension(w, h)
        }
    }

    /**
     * Switching the axis changes the measured size, so layout is requested along with the redraw.
     */
    fun setIndicatorOrientation(@SourceOnlyMarker orientation: Int) {
        this.mOrientation = orientation
        requestLayout()
        invalidate()
    }
}
