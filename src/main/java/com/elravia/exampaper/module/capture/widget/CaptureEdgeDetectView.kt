/*
 * Draws a yellow quadrilateral outline over a detected document edge and animates it toward each
 * new detection. setPointArray sorts four incoming points into corner order and stores them as
 * targets. Over 100 ms, the animator moves the drawn corners from where they were toward the
 * targets, and onDraw connects them in a closed loop. Points are treated as fractions of the view
 * size, so the outline scales with the view.
 */
package com.elravia.exampaper.module.capture.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import density.DensityUtil

/**
 * 轮廓绘图
 */
class CaptureEdgeDetectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): View(context, attrs, defStyleAttr), ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    /**
     * Anti-aliased, yellow and 1 dp wide, as set in init.
     */
    val paint: Paint = Paint()
    /**
     * Snapshot of the drawn corners taken when an animation starts; used as the interpolation
     * origin.
     */
    val startPoints: ArrayList<PointF> = arrayListOf(PointF(), PointF(), PointF(), PointF())
    /**
     * The corners actually drawn. They start at (0,0), so the first animation grows the outline
     * out of the top-left corner.
     */
    val currentPoints: ArrayList<PointF> = arrayListOf(PointF(), PointF(), PointF(), PointF())
    /**
     * Empty until the first setPointArray. While it is empty, updates are skipped and the drawn
     * points do not move.
     */
    val targetPoints: MutableList<PointF> = ArrayList<PointF>()
    /**
     * Runs from 0 to 1 linearly in 100 ms, and this view receives every frame.
     */
    val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 100
        interpolator = LinearInterpolator()
        addUpdateListener(this@CaptureEdgeDetectView)
        addListener(this@CaptureEdgeDetectView)
    }

    init {
        paint.isAntiAlias = true
        paint.color = Color.YELLOW
        paint.strokeWidth = DensityUtil.dpToPx(1)
    }

    /**
     * Copies the drawn corners into startPoints before restarting. A detection arriving
     * mid-animation then continues from the outline on screen instead of jumping back.
     */
    fun restartAnimation() {
        for(i in startPoints.indices){
            startPoints[i].x = currentPoints[i].x
            startPoints[i].y = currentPoints[i].y
        }

        animator.cancel()
        animator.start()
    }

    /**
     * Linear interpolation per corner. For example, start x 0.2, target x 0.6 and progress 0.5
     * give current x 0.2 + 0.5 × 0.4 = 0.4.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation?.animatedValue
        if(progress !is Float){
            return
        }
        // Skips frames while targets hold fewer or more than four points.
        if(startPoints.size != targetPoints.size){
            return
        }
        for(i in startPoints.indices){
            currentPoints[i].x = startPoints[i].x + progress * (targetPoints[i].x - startPoints[i].x)
            currentPoints[i].y = startPoints[i].y + progress * (targetPoints[i].y - startPoints[i].y)
        }

        invalidate()
    }

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}

    /**
     * Scales each fractional corner by the view size and draws four lines: 0→1→2→3→0.
     */
    override fun onDraw(canvas: Canvas) {
        if(canvas == null){
            return
        }
        if(startPoints.isEmpty()){
            return
        }
        if(currentPoints.size != 4){
            return
        }

        // For example, width 1000 px with x = 0.25 puts that corner at 250 px.
        val sw: Float = width.toFloat()
        val sh: Float = height.toFloat()
        canvas.drawLine(
            sw * currentPoints[0].x, sh * currentPoints[0].y,
            sw * currentPoints[1].x, sh * currentPoints[1].y,
            paint
        )
        canvas.drawLine(
            sw * currentPoints[1].x, sh * currentPoints[1].y,
            sw * currentPoints[2].x, sh * currentPoints[2].y,
            paint
        )
        canvas.drawLine(
            sw * currentPoints[2].x, sh * currentPoints[2].y,
            sw * currentPoints[3].x, sh * currentPoints[3].y,
            paint
        )
        canvas.drawLine(
            sw * currentPoints[3].x, sh * currentPoints[3].y,
            sw * currentPoints[0].x, sh * currentPoints[0].y,
            paint
        )
    }

    /**
     * Expects at least eight floats read as x,y pairs for four points; null or shorter arrays are
     * ignored. Any floats past the eighth are unused.
     */
    fun setPointArray(pointsArray: FloatArray?) {
        if(pointsArray == null || pointsArray.size < 8){
            return
        }

        val rawPoints = listOf(
            PointF(pointsArray[0], pointsArray[1]),
            PointF(pointsArray[2], pointsArray[3]),
            PointF(pointsArray[4], pointsArray[5]),
            PointF(pointsArray[6], pointsArray[7])
        )
        // Corners are chosen by extremes. For example, with points (0.1,0.1), (0.9,0.2), (0.8,0.9)
        // and (0.2,0.8): the smallest x+y is 0.2, giving top-left (0.1,0.1); the smallest y−x is
        // −0.7, giving top-right (0.9,0.2).
        val pointTopLeft   = rawPoints.minByOrNull { (it.x + it.y) } ?: PointF()
        val pointTopRight  = rawPoints.minByOrNull { (it.y - it.x) } ?: PointF()

        // Continuing the example: the largest x+y is 1.7, giving bottom-right (0.8,0.9); the
        // largest y−x is 0.6, giving bottom-left (0.2,0.8).
        val pointBottomRight = rawPoints.maxByOrNull { it.x + it.y } ?: PointF()
        val pointBottomLeft  = rawPoints.maxByOrNull { it.y - it.x } ?: PointF()
        // Order is top-left, top-right, bottom-right, bottom-left, so onDraw's loop follows the
        // outline's edges.
        targetPoints.clear()
        targetPoints.add(pointTopLeft)
        targetPoints.add(pointTopRight)
        targetPoints.add(pointBottomRight)
        targetPoints.add(pointBottomLeft)
        invalidate()
        // Restarting animates from the outline now on screen to the new corners.
        restartAnimation()
    }
}
