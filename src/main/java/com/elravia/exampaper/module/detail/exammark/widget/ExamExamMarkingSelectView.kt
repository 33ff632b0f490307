/*
 * Draws one scan image fitted and centred in the view, with each item's box, a corner icon and an
 * edge icon on top. Taps in the corner area toggle an item's selection, and taps in the edge area
 * report the item's index. The bitmap loads in the background only once both a wrap and a non-zero
 * size are known; the fit scale and content rect computed there are shared by drawing and tap
 * mapping.
 */
package com.elravia.exampaper.module.detail.exammark.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.elravia.exampaper.R
import density.DensityUtil
import app.imagehelper.ImageBitmapHelper
import resource.ResourceManager
import exam.marking.scan.ExamMarkingScanFileWrap
import app.util.runInBackgroundWithCallback
import kotlin.math.abs

class ExamExamMarkingSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private var viewWidth = 0
    private var viewHeight = 0
    private var scanFileWrap: ExamMarkingScanFileWrap? = null
    private var listener: SelectListener? = null
    private var downX = 0f
    private var downY = 0f
    /**
     * Picks which bitmap and which scale `getBitmap` and `getScale` return from the wrap.
     */
    private var showOriginal = true
    /**
     * Ratio of the on-screen bitmap width to the bitmap's pixel width, set at each load.
     */
    private var scale = 1f
    private val unselectedFillColor = Color.parseColor("#1A4C5963")
    private val selectedFillColor = ResourceManager.getColor2(R.color.project_color_alpha)
    private val unselectedStrokeColor = Color.parseColor("#B9C1C7")
    private val selectedStrokeColor = ResourceManager.getColor2(R.color.project_color)
    private val bitmapPaint: Paint
    private val fillPaint: Paint
    private val strokePaint: Paint
    /**
     * Target rect of the fitted bitmap in view pixels; its top-left is the origin for item
     * coordinates.
     */
    private val contentRect: RectF
    private val touchSlop: Float

    init {
        bitmapPaint = Paint().apply {
            isAntiAlias = true
        }

        fillPaint = Paint().apply {
            isAntiAlias = true
            color = unselectedFillColor
        }

        strokePaint = Paint().apply {
            isAntiAlias = true
            strokeWidth = DensityUtil.dpToPx(2)
            style = Paint.Style.STROKE
            color = unselectedStrokeColor

        }
        contentRect = RectF()
        touchSlop = DensityUtil.dpToPx(5)
    }

    /**
     * Each call starts a new load; with no size yet, loading waits until `onSizeChanged` calls it.
     */
    fun setScanFileWrap(wrap: ExamMarkingScanFileWrap?, showOriginal: Boolean) {
        this.scanFileWrap = wrap
        this.showOriginal = showOriginal
        requestBitmapLoad()
    }

    /**
     * Runs the load and the fit in the background, then invalidates in the callback. For example,
     * with a 2000x1000 bitmap in a 1000x1000 view and a fit size of 1000x500, scale is 0.5, top
     * 250, bottom 750, left 0 and right 1000.
     */
    private fun requestBitmapLoad() {
        if (viewWidth <= 0 || viewHeight <= 0 || scanFileWrap == null) {
            return
        }

        runInBackgroundWithCallback(
            {
                scanFileWrap?.loadBitmap(showOriginal)
                val bitmap: Bitmap? = scanFileWrap?.getBitmap(showOriginal)
                if (bitmap == null) {
                    return@runInBackgroundWithCallback
                } else {
                    val fitSize = ImageBitmapHelper.calcFitSize(
                        bitmap.width, bitmap.height, viewWidth, viewHeight
                    )
                    scale = fitSize.width / bitmap.width.toFloat()
                    contentRect.top = (viewHeight - fitSize.height) / 2f
                    contentRect.bottom = contentRect.top + fitSize.height
                    contentRect.left = (viewWidth - fitSize.width) / 2f
                    contentRect.right = contentRect.left + fitSize.width
                }
            }) {
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (canvas == null) {
            return
        }

        val bitmap = scanFileWrap?.getBitmap(showOriginal)
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, contentRect, bitmapPaint)
        }

        // Item rects are stored in the wrap's own coordinates, so drawing multiplies the fit scale
        // by the wrap's scale. It translates to the content origin first so those rects line up on
        // the bitmap.
        val scanFileScale = scanFileWrap?.getScale(showOriginal) ?: 1f
        val scanScale = scale * scanFileScale
        canvas.save()
        canvas.translate(contentRect.left, contentRect.top)
        canvas.scale(scanScale, scanScale)
        scanFileWrap?.items?.forEach {
            // 绘制选择的区域
            fillPaint.color = if (it.selected) selectedFillColor else unselectedFillColor
            canvas.drawRect(it.box, fillPaint)

            // 绘制边框
            strokePaint.color = if (it.selected) selectedStrokeColor else unselectedStrokeColor
            canvas.drawRect(it.box, strokePaint)

            // 绘制图标
            if (it.selected) {
                // The corner icon depends on selection: `thirdBitmap` when selected and
                // `firstBitmap` otherwise. `secondBitmap` is drawn on every item's edge rect.
                scanFileWrap?.thirdBitmap?.let { bitmap ->
                    canvas.drawBitmap(bitmap, null, it.cornerRect, bitmapPaint)
                }
            } else {
                scanFileWrap?.firstBitmap?.let { bitmap ->
                    canvas.drawBitmap(bitmap, null, it.cornerRect, bitmapPaint)
                }
            }
            // 绘制边缘图标
            scanFileWrap?.secondBitmap?.let { extra ->
                canvas.drawBitmap(extra, null, it.edgeRect, bitmapPaint)
            }
        }
        canvas.restore()
    }

    /**
     * Reloads only on a real size change, since the fit and the rect depend on the view size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val resized = viewWidth != w || viewHeight != h
        viewWidth = w
        viewHeight = h
        if (resized) {
            requestBitmapLoad()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val action = event?.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                val mEvent = event!!
                downX = mEvent.x
                downY = mEvent.y
            }

            // Counts as a tap only when the release is within 5dp of the down point on both axes;
            // returning true for the down is what lets the up arrive.
            MotionEvent.ACTION_UP -> if (abs(event!!.x - downX) < touchSlop && abs(event.y - downY) < touchSlop) {
                handleTap(event.x, event.y)
            }
        }
        return true
    }

    /**
     * Inverts the draw transform: subtract the content origin, then divide by the combined scale.
     * For example, a scale of 0.5, a wrap scale of 1 and an origin of (0,250) map a tap at
     * (300,400) to (600,300).
     */
    private fun handleTap(x: Float, y: Float) {
        val fileScale =  this.scanFileWrap?.getScale(showOriginal) ?: 1f
        val scanScale = scale * fileScale
        val offsetX = x - contentRect.left
        val offsetY = y - contentRect.top
        val offsetInScaleX = offsetX / scanScale
        val offsetInScaleY = offsetY / scanScale

        // Every item is tested, so overlapping items can all react. For a single item the corner
        // hit wins over the edge hit, and a toggle redraws before notifying.
        scanFileWrap?.items?.forEachIndexed { index, it ->
            if (it.cornerContains(offsetInScaleX, offsetInScaleY)) {
                it.selected = !it.selected
                invalidate()
                listener?.onItemToggled()
            } else if (it.edgeContains(offsetInScaleX, offsetInScaleY)) {
                listener?.onItemEdgeClick(scanFileWrap, index)
            }
        }
    }

    fun setListener(listener: SelectListener?) {
        this.listener = listener
    }

    interface SelectListener {

        fun onItemToggled()

        fun onItemEdgeClick(scanFileWrap: ExamMarkingScanFileWrap?, position: Int)

    }

}
