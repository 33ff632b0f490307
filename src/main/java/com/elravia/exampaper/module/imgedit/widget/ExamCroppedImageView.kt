/*
 * Shows one scanned image scaled to fit and centered, with four draggable corner handles joined by
 * an outline. ImageScanFileWrapper supplies the bitmap and the saved corners, a scale and a
 * rotation. setScannerCropWrap converts the saved corners into display-bitmap coordinates, and
 * drawMatrix maps those to view pixels for drawing. On touch, the inverse matrix maps finger
 * positions back to bitmap coordinates. When a drag ends, toOrigin reverses the rotation and scale
 * and reports all four corners through PointChangeListener.
 */
package com.elravia.exampaper.module.imgedit.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.imageedit.ImageScanFileWrapper

/**
 * 四角裁剪编辑：居中显示扫描图，四个角点可拖动，松手时按原图（未旋转、原始尺寸）坐标回调四角。
 * 角点顺序：左上、右上、右下、左下。
 */
class ExamCroppedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface PointChangeListener {
        /**
         * Called once per finished drag with all four corners in original-image pixels, in the
         * same top-left, top-right, bottom-right, bottom-left order.
         */
        fun onPointChanged(points: List<Point>?)
    }

    private val density = resources.displayMetrics.density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#21A5FE")
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#21A5FE") }
    private val handleRadius = 8 * density
    /**
     * Sets both the grab distance for a handle and the margin kept around the image, so handles at
     * the image edge stay reachable.
     */
    private val touchRadius = 24 * density
    private val path = Path()
    private val drawMatrix = Matrix()
    private val inverse = Matrix()
    private val tmp = FloatArray(2)

    private var wrap: ImageScanFileWrapper? = null
    private var bitmap: Bitmap? = null
    /** 四角，显示中的 bitmap 坐标 */
    private val corners = Array(4) { PointF() }
    /**
     * Index of the corner being dragged, or -1 when no drag is in progress.
     */
    private var dragging = -1
    private var listener: PointChangeListener? = null

    fun setOnPointChangedListener(listener: PointChangeListener?) {
        this.listener = listener
    }

    fun setScannerCropWrap(wrap: ImageScanFileWrapper?) {
        this.wrap = wrap
        // Corners are only reset when a bitmap loads; with a null wrapper or bitmap, the old
        // corners stay, and drawing and touch stop.
        bitmap = wrap?.loadBitmap()
        val bm = bitmap
        if (bm != null) {
            val saved = wrap?.corners
            // Saved corners are used only when there are exactly four. Otherwise the crop starts
            // as the whole bitmap.
            if (saved != null && saved.size == 4) {
                saved.forEachIndexed { i, p -> corners[i].set(toBitmap(p, bm)) }
            } else {
                corners[0].set(0f, 0f)
                corners[1].set(bm.width.toFloat(), 0f)
                corners[2].set(bm.width.toFloat(), bm.height.toFloat())
                corners[3].set(0f, bm.height.toFloat())
            }
        }
        // updateMatrix returns early before layout, and onSizeChanged runs it again once the view
        // has a size.
        updateMatrix()
        invalidate()
    }

    /**
     * Normalizes any rotation into 0..359, for example -90 becomes 270 and 450 becomes 90.
     */
    private fun degrees(): Int = ((wrap?.rotation ?: 0) % 360 + 360) % 360

    /** 原图坐标 -> 显示 bitmap 坐标（先缩放，再按旋转角顺时针旋转）。 */
    private fun toBitmap(p: Point, bm: Bitmap): PointF {
        val s = wrap?.scale ?: 1f
        val x = p.x * s
        val y = p.y * s
        // 未旋转 bitmap 的宽高
        val w = if (degrees() % 180 == 0) bm.width else bm.height
        // A bitmap shown at 90 or 270 degrees has its sides swapped, so the unrotated width is the
        // displayed height. For example, a 100x200 image at 90 degrees gives a 200x100 bitmap with
        // w=100 and h=200.
        val h = if (degrees() % 180 == 0) bm.height else bm.width
        return when (degrees()) {
            // Example at scale 1 with w=100 and h=200: the original point (10,20) lands at
            // (180,10) in the displayed bitmap.
            90 -> PointF(h - y, x)
            180 -> PointF(w - x, h - y)
            270 -> PointF(y, w - x)
            else -> PointF(x, y)
        }
    }

    /** 显示 bitmap 坐标 -> 原图坐标。 */
    private fun toOrigin(p: PointF, bm: Bitmap): Point {
        // A missing or non-positive scale falls back to 1, so the division below never divides by
        // zero.
        val s = (wrap?.scale ?: 1f).takeIf { it > 0f } ?: 1f
        val w = if (degrees() % 180 == 0) bm.width else bm.height
        val h = if (degrees() % 180 == 0) bm.height else bm.width
        val (x, y) = when (degrees()) {
            // Reverses the 90-degree case in toBitmap: (180,10) with h=200 gives back (10,20).
            90 -> p.y to h - p.x
            180 -> w - p.x to h - p.y
            270 -> w - p.y to p.x
            else -> p.x to p.y
        }
        // Truncates toward zero, so a corner can move by less than one original pixel on a round
        // trip.
        return Point((x / s).toInt(), (y / s).toInt())
    }

    private fun updateMatrix() {
        val bm = bitmap ?: return
        if (width == 0 || height == 0) return
        val pad = touchRadius
        // Fits the bitmap inside the view less a touchRadius margin on each side. Example: a
        // 1080x1920 view at density 3 gives a margin of 72. A 1000x1500 bitmap then takes
        // min(936/1000, 1776/1500) = 0.936 as its scale.
        val scale = minOf((width - 2 * pad) / bm.width, (height - 2 * pad) / bm.height)
        drawMatrix.setScale(scale, scale)
        // Centers the scaled bitmap. Continuing the example, x = (1080-936)/2 = 72 and y =
        // (1920-1404)/2 = 258.
        drawMatrix.postTranslate((width - bm.width * scale) / 2f, (height - bm.height * scale) / 2f)
        // The inverse maps touch positions back to bitmap coordinates in onTouchEvent.
        drawMatrix.invert(inverse)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMatrix()
    }

    private fun mapToView(p: PointF): PointF {
        tmp[0] = p.x
        tmp[1] = p.y
        drawMatrix.mapPoints(tmp)
        return PointF(tmp[0], tmp[1])
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bm = bitmap ?: return
        canvas.drawBitmap(bm, drawMatrix, null)
        // Corners are stored in bitmap coordinates and mapped to view pixels only for drawing.
        val pts = corners.map { mapToView(it) }
        path.reset()
        path.moveTo(pts[0].x, pts[0].y)
        for (i in 1..3) path.lineTo(pts[i].x, pts[i].y)
        path.close()
        canvas.drawPath(path, linePaint)
        pts.forEach { canvas.drawCircle(it.x, it.y, handleRadius, handlePaint) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val bm = bitmap ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Picks the corner nearest the finger, then keeps it only if it lies within
                // touchRadius. Otherwise dragging is -1.
                dragging = corners.indices.minByOrNull { i ->
                    val p = mapToView(corners[i])
                    Math.hypot((p.x - event.x).toDouble(), (p.y - event.y).toDouble())
                }?.takeIf { i ->
                    val p = mapToView(corners[i])
                    Math.hypot((p.x - event.x).toDouble(), (p.y - event.y).toDouble()) <= touchRadius
                } ?: -1
                // Stops a scrolling parent from taking over the gesture while a handle is dragged.
                if (dragging >= 0) parent?.requestDisallowInterceptTouchEvent(true)
                // Returning false for a touch away from every handle leaves the gesture to other
                // views, and this view gets no further events for it.
                return dragging >= 0
            }
            MotionEvent.ACTION_MOVE -> if (dragging >= 0) {
                tmp[0] = event.x
                tmp[1] = event.y
                inverse.mapPoints(tmp)
                // Clamps the corner to the bitmap bounds, so a handle cannot be dragged off the
                // image.
                corners[dragging].set(tmp[0].coerceIn(0f, bm.width.toFloat()), tmp[1].coerceIn(0f, bm.height.toFloat()))
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging >= 0) {
                dragging = -1
                // The listener is told only when a drag ends, not on every move.
                listener?.onPointChanged(corners.map { toOrigin(it, bm) })
            }
        }
        return true
    }
}
