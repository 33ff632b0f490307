/*
 * Draws a spinner of twelve round-capped spokes around the view's center, with opacity rising
 * spoke by spoke, and turns it in 30-degree jumps. A repeating linear ValueAnimator counts 0 to 11
 * once per duration. Each update stores the count in frame and invalidates, and onDraw rotates the
 * whole wheel by frame times 30 degrees. The animation starts when the view is attached or its
 * window becomes visible, and stops when it is detached or hidden. startFrames and stopFrames
 * check isRunning, so repeated calls change nothing.
 */
package com.zalnevan.jbui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import com.zalnevan.jbui.R
import density.DensityUtil

/**
 * 转圈loading view
 */
class JBUILoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ValueAnimator.AnimatorUpdateListener {

    private val paint = Paint().apply {
        this.isAntiAlias = true
        this.strokeCap = Paint.Cap.ROUND
    }

    /**
     * size is both the measured width and height; duration is milliseconds per full turn of twelve
     * steps.
     */
    private var size = DensityUtil.dp2px(20).toInt()
    private var color = Color.parseColor("#858C96")
    private var duration = 1000

    /**
     * Current step from 0 to 11, written by onAnimationUpdate and read by onDraw.
     */
    private var frame = 0

    private val animator: ValueAnimator

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.JBUILoadingView, defStyleAttr, 0)

        this.size = a.getDimensionPixelSize(R.styleable.JBUILoadingView_jbui_loading_size, size)
        this.color = a.getColor(R.styleable.JBUILoadingView_android_color, color)
        this.duration = a.getInt(R.styleable.JBUILoadingView_jbui_duration_per_circle, duration)

        a.recycle()

        paint.color = color
        animator = ValueAnimator.ofInt(0, CIRCLE_COUNT - 1)
        animator.duration = duration.toLong()
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
    }

    /**
     * 设置Loading颜色
     */
    fun setLoadingColor(@ColorInt color: Int) {
        this.color = color
        this.paint.color = color
        this.invalidate()
    }

    /**
     * 设置loading宽高
     */
    fun setLoadingSize(size: Int) {
        this.size = size
        this.requestLayout()
    }

    fun startFrames() {
        if (!animator.isRunning) {
            // Pairs with stopFrames, which clears every listener before cancelling, so each
            // restart registers this view once again.
            animator.addUpdateListener(this)
            animator.start()
        }
    }

    fun stopFrames() {
        if (animator.isRunning) {
            animator.removeAllUpdateListeners()
            animator.removeAllListeners()
            animator.cancel()
        }
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Only Int values are used, matching the ofInt animator; each one triggers a redraw at
        // that step.
        val value = animation?.animatedValue
        if (value is Int) {
            frame = value
            invalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.startFrames()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.stopFrames()
    }

    override fun onDraw(canvas: Canvas) {
        canvas ?: return
        canvas.save()

        // With size 24, sc = 2 serves as stroke width and rim inset, ec = 4 is the spoke length,
        // and at frame 3 the wheel turns 90 degrees about (12, 12).
        val rotateAngle = frame * ANGLE_STEP
        val sc = size / 12f
        val ec = size / 6f
        paint.strokeWidth = sc

        canvas.rotate(rotateAngle, size / 2f, size / 2f)
        canvas.translate(size / 2f, size / 2f)

        // For each spoke, turn a further 30 degrees, move out to the rim, draw a spoke of length
        // ec pointing back toward the center, then move back. Alpha climbs from 21 on the first
        // spoke to 255 on the twelfth, which gives the fading tail.
        for (index in 0 until CIRCLE_COUNT) {
            canvas.rotate(ANGLE_STEP)
            val level = index + 1
            paint.alpha = (level * 255f / CIRCLE_COUNT).toInt()
            canvas.translate(0f, -size / 2f + sc / 2f)
            canvas.drawLine(0f, 0f, 0f, ec, paint)
            canvas.translate(0f, size / 2f - sc / 2f)
        }

        canvas.restore()
    }

    /**
     * Ignores the parent's constraints and always reports size by size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(size, size)
    }

    /**
     * Hidden windows stop the animator and visible ones restart it, independent of attach state.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            startFrames()
        } else {
            stopFrames()
        }
    }

    companion object {
        /**
         * 一圈总共12条线
         */
        private const val CIRCLE_COUNT = 12

        /**
         * 转圈圈步长30度
         */
        private const val ANGLE_STEP = 30f
    }
}
