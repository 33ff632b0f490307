/*
 * Draws cloud storage usage as a ring: a full track circle, a round-capped arc whose sweep follows
 * a percentage, and two centered lines of text. bindInfo stores a CloudSyncInfoResult, recomputes
 * the percentage and the formatted number, then requests a redraw. onSizeChanged sets the center,
 * radius, arc bounds and text baselines that onDraw reads, so drawing only lands in place once the
 * view has been sized.
 */
package com.elravia.exampaper.home.module.mine.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.elravia.exampaper.module.cloudsync.serv.objects.CloudSyncInfoResult
import density.DensityUtil
import java.text.DecimalFormat
import textdraw.TextBaselineHelper
import kotlin.jvm.JvmOverloads

class ExamCloudProgressView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#EFF3F9")
        style = Paint.Style.STROKE
        strokeWidth = DensityUtil.dp(24).toFloat()
    }

    private val progressPaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#21A5FE")
        style = Paint.Style.STROKE
        strokeWidth = DensityUtil.dp(24).toFloat()
        strokeCap = Paint.Cap.ROUND
    }

    private val labelPaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#999999")
        textAlign = Paint.Align.CENTER
        textSize = DensityUtil.sp(14).toFloat()
    }

    private val valuePaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#333333")
        textAlign = Paint.Align.CENTER
        textSize = DensityUtil.sp(30).toFloat()
    }

    /**
     * Default size before layout. With the 24dp stroke, radius (202 - 24) / 2 = 89dp puts the
     * stroke's outer edge at 89 + 12 = 101dp, exactly half the size, so the ring fits.
     */
    private var viewSize = DensityUtil.dp(202).toFloat()

    private var radius: Float = (viewSize - DensityUtil.dp(24)) / 2f
    private val arcBounds = RectF()

    private var centerX = 0f
    private var percent = 0
    private var usedMb = 0f
    private var valueText: String? = ""
    private var labelBaseline = 0f
    private var valueBaseline = 0f

    private val formatter = DecimalFormat("0.00")

    private var info: CloudSyncInfoResult? = null

    /**
     * percent is leftSpace over totalSpace, truncated to an Int: 256 of 1024 gives 0.25, so
     * percent is 25. The shown number is leftSpace divided by 1024 twice, so 3145728 becomes 3.00
     * through the two-decimal formatter. A null info gives percent 0 and the text 0.00.
     */
    private fun updateUsage() {
        percent = info?.let {
            val rate = it.leftSpace.toFloat() / it.totalSpace
            (rate * 100).toInt()
        } ?: 0

        val usedMb = (info?.run {
            leftSpace / 1024f / 1024f
        } ?: 0f)

        this.usedMb = usedMb
        valueText = formatter.format(usedMb)
    }

    /**
     * Accepts null to clear the display. invalidate schedules onDraw so the new values appear.
     */
    fun bindInfo(info: CloudSyncInfoResult?) {
        this.info = info
        updateUsage()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas ?: return

        // The track is drawn first so the progress arc paints over it. At 25 percent, the arc
        // sweeps 90 degrees clockwise from -90.
        canvas.drawCircle(centerX, centerX, radius, trackPaint)

        // 3.6 degrees of sweep per percent, starting from the top
        canvas.drawArc(
                arcBounds,
                -90f,
                percent * 3.6f,
                false,
                progressPaint
        )

        canvas.drawText(
                "可用容量(MB)",
                centerX,
                labelBaseline,
                labelPaint
        )

        // Falls back to 0.00 while valueText is null, which matches the formatter's output for
        // zero.
        canvas.drawText(
                valueText ?: "0.00",
                centerX,
                valueBaseline,
                valuePaint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Uses the shorter side so the ring fits a non-square view; for example, 300 by 250 px
        // gives a viewSize of 250.
        viewSize = if (w > h) {
            h.toFloat()
        } else {
            w.toFloat()
        }
        radius = (viewSize - DensityUtil.dp(24)) / 2f
        centerX = w / 2f
        val centerY = h / 2f

        labelBaseline = TextBaselineHelper.baselineFor(
                centerY - DensityUtil.dp(8).toFloat(),
                labelPaint
        )
        // Both baselines start from the same point, 8dp above the center. The label and value
        // positions differ only through the two helper functions.
        valueBaseline = TextBaselineHelper.centeredBaselineFor(
                centerY - DensityUtil.dp(8).toFloat(),
                valuePaint
        )

        // The arc bounds form a square of side 2 * radius around the view's center, so the arc
        // stroke runs along that circle.
        arcBounds.apply {
            left = centerX - radius
            right = centerX + radius
            top = centerY - radius
            bottom = centerY + radius
        }
        // Redraws with the new geometry.
        invalidate()
    }

}
