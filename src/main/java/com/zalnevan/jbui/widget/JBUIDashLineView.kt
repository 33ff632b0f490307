/*
 * Draws a single dashed line through the middle of the padded area, either horizontally or
 * vertically, using one stroked Path and a Paint whose DashPathEffect alternates dotWidth-long
 * dashes with dotSpace-long gaps. Size, color, dash lengths and orientation come from XML
 * attributes once, in the constructor. Afterwards only color, stroke size and orientation can be
 * changed. onMeasure sets the thickness across the line to dotWidth.
 */
package com.zalnevan.jbui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.zalnevan.jbui.R
import density.DensityUtil
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 虚线view
 */
class JBUIDashLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * These defaults apply when the matching XML attribute is absent, and lineSize becomes the
     * paint's stroke width.
     */
    private var lineSize = DensityUtil.dpToPx(0.5).toInt()
    private var lineColor = Color.parseColor("#EEEEEE")
    /**
     * Holds HORIZONTAL or VERTICAL; onDraw and onMeasure treat any value other than VERTICAL as
     * horizontal.
     */
    @Orientation
    private var orientation = HORIZONTAL
    private var dotWidth = DensityUtil.dp2px(4).toInt()
    private var dotSpace = DensityUtil.dp2px(5).toInt()

    /**
     * Reused on every draw; onDraw resets it before adding the single segment.
     */
    private val path = Path()
    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class Orientation

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.JBUIDashLineView, defStyleAttr, 0)

        lineSize = a.getDimensionPixelSize(R.styleable.JBUIDashLineView_jbui_dash_line_size, lineSize)
        dotWidth = a.getDimensionPixelSize(R.styleable.JBUIDashLineView_jbui_dash_dot_width, dotWidth)
        dotSpace = a.getDimensionPixelSize(R.styleable.JBUIDashLineView_jbui_dash_dot_space, dotSpace)
        lineColor = a.getColor(R.styleable.JBUIDashLineView_jbui_dash_line_color, lineColor)

        // -1 marks an unset attribute, so the HORIZONTAL default stays unless the layout supplies
        // an orientation.
        val orient = a.getInt(R.styleable.JBUIDashLineView_jbui_dash_line_orientation, -1)
        if (orient >= 0) {
            orientation = orient
        }
        a.recycle()

        paint.color = lineColor
        paint.strokeWidth = lineSize.toFloat()
        // The interval array draws dotWidth pixels, then skips dotSpace pixels, repeating from
        // phase 0; the pattern is built only here.
        val effects = FloatArray(2)
        effects[0] = dotWidth.toFloat()
        effects[1] = dotSpace.toFloat()
        paint.pathEffect = DashPathEffect(effects, 0f)
    }

    fun setDashLineColor(@ColorInt color: Int) {
        lineColor = color
        paint.color = lineColor
        invalidate()
    }

    fun setDashLineOrientation(@Orientation orientation: Int) {
        this.orientation = orientation
        // Orientation decides which axis onMeasure sizes from dotWidth, so a new layout pass is
        // needed, not just a redraw.
        requestLayout()
    }

    fun setDashLineSize(size: Int) {
        lineSize = size
        paint.strokeWidth = size.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas ?: return

        path.reset()
        if (orientation == VERTICAL) {
            // This is the integer center of the padded width; for example, width 100 with paddings
            // 10 and 20 gives 10 + 70 / 2 = 45.
            val centerX = paddingLeft + (width - paddingLeft - paddingRight) / 2

            path.moveTo(centerX.toFloat(), paddingTop.toFloat())
            path.lineTo(centerX.toFloat(), (height - paddingBottom).toFloat())
        } else {
            val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2

            path.moveTo(paddingLeft.toFloat(), centerY.toFloat())
            path.lineTo((width - paddingRight).toFloat(), centerY.toFloat())
        }
        canvas.drawPath(path, paint)
    }

    /**
     * Length along the line follows the parent's spec through getDefaultSize, while thickness
     * across it is dotWidth whatever the spec says.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (orientation == VERTICAL) {
            setMeasuredDimension(dotWidth, getDefaultSize(suggestedMinimumHeight, heightMeasureSpec))
        } else {
            setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), dotWidth)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        invalidate()
    }

    companion object {
        /**
         * 点横向排列
         */
        const val HORIZONTAL = 0

        /**
         * 点纵向排列
         */
        const val VERTICAL = 1
    }
}
