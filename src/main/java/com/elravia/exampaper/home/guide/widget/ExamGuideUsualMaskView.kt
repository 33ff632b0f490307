/*
 * Draws a dim overlay with a clear hole, optionally rounded, over a target given in window
 * coordinates, plus an optional tip image beside it. setGuideMaskParam stores the parameters,
 * decodes the tip image once and invalidates. onDraw converts the target into view coordinates on
 * every frame by subtracting the view's own window offset, so the hole stays aligned if the view
 * moves.
 */
package com.elravia.exampaper.home.guide.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 引导步骤遮罩：半透明蒙层上挖出目标区域（可圆角），按对齐方式在旁边画提示图。
 * 坐标为窗口坐标（getLocationInWindow）；点击由调用方 setOnClickListener 处理。
 */
class ExamGuideUsualMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Mutable holder that the caller fills with the target rectangle in window pixels and the tip
     * settings. Geometry is read on each draw, but changes to the tip image or showTip take effect
     * only when the holder is set again.
     */
    class GuideMaskParam {
        private var left = 0f
        private var right = 0f
        private var top = 0f
        private var bottom = 0f
        private var tipImageRes = 0
        private var tipHorizontalAlign = 0
        private var tipVerticalAlign = 0
        private var showTip = false
        private var cornerRadius = 0f

        fun getLeft() = left
        fun setLeft(left: Float) { this.left = left }
        fun getRight() = right
        fun setRight(right: Float) { this.right = right }
        fun getTop() = top
        fun setTop(top: Float) { this.top = top }
        fun getBottom() = bottom
        fun setBottom(bottom: Float) { this.bottom = bottom }
        fun getTipImageRes() = tipImageRes
        fun setTipImageRes(res: Int) { tipImageRes = res }
        /** 0 提示图左边与目标左边对齐，1 右边对齐，其它居中 */
        fun getTipHorizontalAlign() = tipHorizontalAlign
        fun setTipHorizontalAlign(align: Int) { tipHorizontalAlign = align }
        /** 1 提示图在目标上方，其它在下方 */
        fun getTipVerticalAlign() = tipVerticalAlign
        fun setTipVerticalAlign(align: Int) { tipVerticalAlign = align }
        fun isShowTip() = showTip
        fun setShowTip(show: Boolean) { showTip = show }
        fun getCornerRadius() = cornerRadius
        fun setCornerRadius(radius: Float) { cornerRadius = radius }
    }

    /**
     * #99000000 is black at alpha 0x99, about 60% opaque.
     */
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#99000000") }
    private val path = Path()
    private val hole = RectF()
    private val location = IntArray(2)

    private var param: GuideMaskParam? = null
    private var tipBitmap: Bitmap? = null

    fun setGuideMaskParam(param: GuideMaskParam?) {
        this.param = param
        // The bitmap is decoded here, not in onDraw, and only when showTip is on and the resource
        // is non-zero; otherwise tipBitmap is null and no tip is drawn.
        tipBitmap = param?.takeIf { it.isShowTip() && it.getTipImageRes() != 0 }
            ?.let { BitmapFactory.decodeResource(resources, it.getTipImageRes()) }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val p = param ?: return
        // location receives this view's top-left in window coordinates; for a view at window (0,
        // 80), a target top of 300 becomes a hole top of 220.
        getLocationInWindow(location)
        hole.set(p.getLeft() - location[0], p.getTop() - location[1], p.getRight() - location[0], p.getBottom() - location[1])
        path.reset()
        // With EVEN_ODD, the area covered by both the full rectangle and the hole counts as
        // outside, so the hole is left unpainted.
        path.fillType = Path.FillType.EVEN_ODD
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        // The radius is capped at half the shorter side: a 100x40 hole asked for radius 30 is
        // drawn with 20, which gives a pill shape.
        val radius = p.getCornerRadius().coerceAtMost(minOf(hole.width(), hole.height()) / 2f)
        path.addRoundRect(hole, radius, radius, Path.Direction.CW)
        canvas.drawPath(path, maskPaint)
        val tip = tipBitmap ?: return
        // Alignment 0 lines up the left edges, 1 the right edges, and anything else centres the
        // tip; for a hole from 100 to 300 and a 60-wide tip, x is 100, 240 or 170.
        val x = when (p.getTipHorizontalAlign()) {
            0 -> hole.left
            1 -> hole.right - tip.width
            else -> hole.centerX() - tip.width / 2f
        }
        // Vertical alignment 1 puts the tip's bottom on the hole's top; otherwise its top sits on
        // the hole's bottom. The tip is not clamped to the view bounds.
        val y = if (p.getTipVerticalAlign() == 1) hole.top - tip.height else hole.bottom
        canvas.drawBitmap(tip, x, y, null)
    }
}
