package com.elravia.exampaper.home.guide.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * 首页引导遮罩：半透明蒙层上挖出目标功能的区域并描边，旁边画提示图。
 * 点挖空区域回调 [Callback.onClickAction]，点其它地方回调 [Callback.onSkipAction]。
 */
class ExamGuideHomeMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface Callback {
        fun onSkipAction(type: Int)
        fun onClickAction(type: Int)
    }

    /** 引导参数；fullScreen 为 true 时坐标为窗口坐标（getLocationInWindow），否则相对本 View。 */
    open class GuideMaskParam {
        var left = 0
        var right = 0
        var top = 0
        var bottom = 0
        /** 提示图 */
        var imageRes = 0
        /** 提示图位置：0 在目标下方，1 在目标上方 */
        var position = 0
        /** 目标区域描边色 */
        var color = Color.WHITE
        var fullScreen = false
        /** 引导的功能类型，随回调带回 */
        var type = 0
    }

    class MaskViewParams : GuideMaskParam()

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#99000000") }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val path = Path()
    private val hole = RectF()
    private val location = IntArray(2)

    private var callback: Callback? = null
    private var param: GuideMaskParam? = null
    private var tipBitmap: Bitmap? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun setGuideMaskParam(param: GuideMaskParam?) {
        this.param = param
        tipBitmap = param?.imageRes?.takeIf { it != 0 }?.let { BitmapFactory.decodeResource(resources, it) }
        invalidate()
    }

    private fun updateHole(p: GuideMaskParam) {
        if (p.fullScreen) getLocationInWindow(location) else location.fill(0)
        hole.set((p.left - location[0]).toFloat(), (p.top - location[1]).toFloat(),
            (p.right - location[0]).toFloat(), (p.bottom - location[1]).toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val p = param ?: return
        updateHole(p)
        path.reset()
        path.fillType = Path.FillType.EVEN_ODD
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        val radius = 8 * resources.displayMetrics.density
        path.addRoundRect(hole, radius, radius, Path.Direction.CW)
        canvas.drawPath(path, maskPaint)
        strokePaint.color = p.color
        canvas.drawRoundRect(hole, radius, radius, strokePaint)
        tipBitmap?.let {
            val x = hole.centerX() - it.width / 2f
            val y = if (p.position == 1) hole.top - it.height else hole.bottom
            canvas.drawBitmap(it, x.coerceIn(0f, (width - it.width).coerceAtLeast(0).toFloat()), y, null)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val p = param ?: return super.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            updateHole(p)
            if (hole.contains(event.x, event.y)) callback?.onClickAction(p.type) else callback?.onSkipAction(p.type)
        }
        return true
    }
}
