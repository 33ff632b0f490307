/*
 * Draws one equal circle per page count from getMVPIndicateSize, in a row or column. A circle in
 * the selected colour is drawn on top and slides as the pager scrolls. The pager callbacks store
 * position, offset and scroll state and call invalidate, and onDraw places the selected circle
 * from those fields. onMeasure sizes the view from radius, spacing and the count, swapping axes in
 * vertical mode. Geometry setters request layout as well as a redraw, while setColors only
 * redraws.
 */
package com.zalnevan.jbui.vpager.impl

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.zalnevan.jbui.vpager.JBUIVPIndicate
import density.DensityUtil
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.math.min

@Deprecated("Use JBUIRoundIndicate instead")
class JBUICircleIndicate @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : JBUIVPIndicate(context, attrs) {

    /**
     * setIndicatorOrientation accepts any Int, and onDraw and onMeasure treat every value other
     * than ORIENTATION_HORIZONTAL as vertical.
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
     * selected circle.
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

    private var radius: Float = DensityUtil.dpToPx(3)
    private var spacing: Float = DensityUtil.dpToPx(4)

    @ColorInt
    private var normalColor: Int = Color.parseColor("#99FFFFFF")

    @ColorInt
    private var selectedColor: Int = Color.parseColor("#FFFFFFFF")

    private var paint: Paint = Paint().apply {
        isAntiAlias = true
        color = 0
        style = Paint.Style.FILL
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

    /**
     * An exact spec wins; otherwise the size is count diameters plus count-1 gaps plus horizontal
     * padding, capped by an at-most spec. With 4 pages, radius 6px, spacing 8px and no padding, 48
     * + 24 = 72, and the extra 1 gives 73, so toInt's truncation never clips the last circle.
     */
    fun measureWidth(widthMeasureSpec: Int): Int {
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        val size = MeasureSpec.getSize(widthMeasureSpec)
        if (mode == MeasureSpec.EXACTLY) {
            return size
        }
        val mvpIndicateSize = getMVPIndicateSize()

        val desiredWidth =
            (paddingLeft + paddingRight + mvpIndicateSize * 2 * radius + (mvpIndicateSize - 1) * spacing).toInt() + 1
        if (mode == MeasureSpec.AT_MOST) {
            return min(desiredWidth, size)
        }
        return desiredWidth
    }


    /**
     * One diameter plus vertical padding, plus the same extra pixel; radius 6px with no padding
     * gives 13.
     */
    fun measureHeight(heightMeasureSpec: Int): Int {
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val size = MeasureSpec.getSize(heightMeasureSpec)
        if (mode == MeasureSpec.EXACTLY) {
            return size
        }
        val desiredHeight =
            (2 * radius + paddingTop + paddingBottom).toInt() + 1
        if (mode == MeasureSpec.AT_MOST) {
            return min(desiredHeight, size)
        }
        return desiredHeight
    }


    fun setColors(@ColorInt normalColor: Int, @ColorInt selectedColor: Int) {
        this.normalColor = normalColor
        this.selectedColor = selectedColor
        this.invalidate()
    }

    /**
     * Both values change the needed size, so layout is requested before the redraw.
     */
    fun setRadiusAndSpacing(radius: Float, spacing: Float) {
        this.radius = radius
        this.spacing = spacing
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (canvas == null) {
            return
        }
        val mvpIndicateSize = getMVPIndicateSize()
        // With zero or one page nothing is drawn, not even the base circles.
        if (mvpIndicateSize <= 1) {
            return
        }
        if (mOrientation == ORIENTATION_HORIZONTAL) {
            // 画底部小圆点，均匀铺开
            var cX = paddingStart.toFloat()
            val y = height / 2F
            paint.alpha = 255
            paint.color = normalColor
            repeat(mvpIndicateSize) {
                canvas.drawCircle(cX + radius, y, radius, paint)
                cX += radius * 2 + spacing
            }
            // 画指示器
            paint.color = selectedColor
            // Before the last page the circle slides by one pitch (diameter + spacing) per page:
            // offset 0.5 from page 1 centres it halfway between the second and third circles.
            if (position < getMVPIndicateSize() - 1) {
                paint.alpha = 255
                val indicatorCenterX = paddingStart + radius + (radius * 2 + spacing) * (position + positionOffset)
                canvas.drawCircle(indicatorCenterX, y, radius, paint)
            } else {
                // On the last page the circle fades out at the last slot during the first half of
                // the offset and fades in at the first slot during the second half; offset 0.25 or
                // 0.75 both give alpha 127.
                if (positionOffset <= 0.5F) {
                    val indicatorCenterX = paddingStart + radius + (radius * 2 + spacing) * position
                    // Alpha is set after the colour, so the fade replaces the selected colour's
                    // own alpha.
                    paint.alpha = (255 * (1F - positionOffset / 0.5F)).toInt()
                    canvas.drawCircle(indicatorCenterX, y, radius, paint)
                } else {
                    val indicatorCenterX = paddingStart + radius
                    paint.alpha = (255 * ((positionOffset - 0.5F) / 0.5F)).toInt()
                    canvas.drawCircle(indicatorCenterX, y, radius, paint)
                }
            }
        } else {
            // 画底部小圆点，均匀铺开
            val x = width / 2F
            // Vertical mode mirrors the horizontal steps, with x fixed at the view's centre and y
            // stepping down from paddingTop.
            var cY = paddingTop.toFloat()
            paint.alpha = 255
            paint.color = normalColor
            repeat(mvpIndicateSize) {
                canvas.drawCircle(x, cY + radius, radius, paint)
                cY += radius * 2 + spacing
            }
            // 画指示器
            paint.color = selectedColor
            if (position < getMVPIndicateSize() - 1) {
                paint.alpha = 255
                val indicatorCenterY = paddingTop + radius + (radius * 2 + spacing) * (position + positionOffset)
                canvas.drawCircle(x, indicatorCenterY, radius, paint)
            } else {
                if (positionOffset <= 0.5F) {
                    val indicatorCenterY = paddingTop + radius + (radius * 2 + spacing) * position
                    paint.alpha = (255 * (1F - positionOffset / 0.5F)).toInt()
                    canvas.drawCircle(x, indicatorCenterY, radius, paint)
                } else {
                    val indicatorCenterY = paddingTop + radius
                    paint.alpha = (255 * ((positionOffset - 0.5F) / 0.5F)).toInt()
                    canvas.drawCircle(x, indicatorCenterY, radius, paint)
                }
            }
        }
    }

    /**
     * In vertical mode the helpers swap axes: width gets one diameter and height gets the full run
     * of circles and gaps.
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

    fun setIndicatorOrientation(@SourceOnlyMarker orientation: Int) {
        this.mOrientation = orientation
        requestLayout()
        invalidate()
    }
}
