/*
 * Draws one scanned page bitmap, fitted and centred in the view, with its marked regions drawn
 * over it, and turns taps into selection toggles or item callbacks. setPage and onSizeChanged both
 * go through loadIfReady, which waits until there is both a page and a non-zero size. It then
 * computes scale and contentRect, which onDraw and handleTap share. onDraw maps region coordinates
 * to view pixels by translating to contentRect and scaling. handleTap undoes that same mapping, so
 * the two must change together. onTouchEvent only reports a tap when the finger barely moved
 * between down and up.
 */
package com.elravia.exampaper.module.detail.errorclct.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.beldanor.ErrorScanFileWrapper
import app.imagehelper.ImageBitmapHelper
import app.util.runInBackgroundWithCallback
import density.DensityUtil
import kotlin.math.abs

/**
 * 错题识别页面，某张扫描图片的控件
 */
class ExamBeldaNorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Page whose bitmap and regions are drawn; while null, loadIfReady does nothing and onDraw
     * draws nothing.
     */
    var pageSource: ErrorScanFileWrapper? = null
    var pageIndex = 0
    /**
     * Ratio of fitted width to bitmap width, set by loadIfReady; it is multiplied by the page's
     * own getScaleAt factor before use.
     */
    var scale: Float = 1F
    /**
     * View-pixel rectangle the bitmap is drawn into; its left and top are the origin of the region
     * coordinate system.
     */
    val contentRect: RectF = RectF()

    val unselectedFillColor: Int = Color.parseColor("#1A4C5963")
    val selectedFillColor: Int = Color.parseColor("#3321A5FE")
    val borderColor: Int = Color.parseColor("#B9C1C7")
    val selectedBorderColor: Int = Color.parseColor("#21A5FE")

    private val bitmapPaint: Paint = Paint().apply {
        isAntiAlias = true
    }
    private val fillPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = unselectedFillColor
    }
    private val borderPaint: Paint = Paint().apply {
        isAntiAlias = true
        strokeWidth = DensityUtil.dpToPx(2)
        style = Paint.Style.STROKE
        color = borderColor
    }

    interface SelectionListener {
        fun onSelectionToggled()
        fun onItemTapped(page: ErrorScanFileWrapper?, index: Int)
    }

    /**
     * Last size from onSizeChanged; zero until the first layout, which keeps loadIfReady from
     * running too early.
     */
    var viewWidth = 0
        private set
    var viewHeight = 0
        private set

    /**
     * Loads the page bitmap and fits it into the view. For example, if calcFitSize returns 500x800
     * for a 1000px-wide bitmap in a 1000x800 view, scale is 0.5 and contentRect is (250, 0, 750,
     * 800). The second lambda is passed as the callback and requests a redraw.
     */
    fun loadIfReady() {
        if (viewWidth <= 0 || viewHeight <= 0 || pageSource == null) return
        runInBackgroundWithCallback({
            pageSource?.loadBitmap(pageIndex)
            val bitmap = pageSource?.getBitmapAt(pageIndex)
            bitmap?.let {
                val fitSize = ImageBitmapHelper.calcFitSize(it.width, it.height, viewWidth, viewHeight)
                scale = fitSize.width.toFloat() / it.width
                contentRect.top = (viewHeight - fitSize.height) / 2f
                contentRect.bottom = contentRect.top + fitSize.height
                contentRect.left = (viewWidth - fitSize.width) / 2f
                contentRect.right = contentRect.left + fitSize.width
            }
        }, {
            invalidate()
        })
    }

    /**
     * Turns a view point into region coordinates by removing contentRect's offset and dividing by
     * the combined scale. With left 250 and scale 0.5, x = 350 gives boxX = 200. Each region is
     * checked in order and the loop never stops early, so overlapping regions can all respond. The
     * corner test runs only when the centre test misses.
     */
    fun handleTap(x: Float, y: Float) {
        val effectiveScale = scale * (pageSource?.getScaleAt(pageIndex) ?: 1F)
        val boxX = (x - contentRect.left) / effectiveScale
        val boxY = (y - contentRect.top) / effectiveScale
        // Counts every region, hit or not, so the value matches the region's position in
        // cutCorners.
        var index = 0
        pageSource?.cutCorners?.forEach { region ->
            if (region.hitTestCenter(boxX, boxY)) {
                region.selected = !region.selected
                invalidate()
                listener?.onSelectionToggled()
            } else if (region.hitTestCorner(boxX, boxY)) {
                listener?.onItemTapped(pageSource, index)
            }
            index++
        }
    }

    fun setPage(page: ErrorScanFileWrapper?, index: Int) {
        pageSource = page
        pageIndex = index
        // Reloads even for the same page; before the first layout this returns early and
        // onSizeChanged does the load later.
        loadIfReady()
    }

    /**
     * The bitmap is drawn in view pixels. Regions are drawn after translate and scale, so their
     * bounds and areas are in page coordinates. save and restore keep that transform from leaking
     * to later drawing.
     */
    override fun onDraw(canvas: Canvas) {
        if (canvas == null) return

        pageSource?.getBitmapAt(pageIndex)?.let {
            canvas.drawBitmap(it, null, contentRect, bitmapPaint)
        }

        val scale = scale * (pageSource?.getScaleAt(pageIndex) ?: 1F)
        canvas.save()
        canvas.translate(contentRect.left, contentRect.top)
        canvas.scale(scale, scale)

        pageSource?.cutCorners?.forEach { sourceRegion ->
            fillPaint.color = if (sourceRegion.selected) {
                selectedFillColor
            } else {
                unselectedFillColor
            }
            canvas.drawRect(sourceRegion.bounds, fillPaint)

            borderPaint.color = if (sourceRegion.selected) {
                selectedBorderColor
            } else {
                borderColor
            }
            canvas.drawRect(sourceRegion.bounds, borderPaint)

            // A selected region shows thumbnailBitmap in its centre area, an unselected one shows
            // annotatedBitmap, and processedBitmap always goes in the corner area.
            if (sourceRegion.selected) {
                pageSource?.thumbnailBitmap?.let {
                    canvas.drawBitmap(it, null, sourceRegion.centerArea, bitmapPaint)
                }
            } else {
                pageSource?.annotatedBitmap?.let {
                    canvas.drawBitmap(it, null, sourceRegion.centerArea, bitmapPaint)
                }
            }
            pageSource?.processedBitmap?.let {
                canvas.drawBitmap(it, null, sourceRegion.cornerArea, bitmapPaint)
            }
        }

        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Only a real size change triggers a reload, so repeated layout passes at the same size do
        // not reload the bitmap.
        val dirty = viewWidth != w || viewHeight != h
        viewWidth = w
        viewHeight = h
        if (dirty) loadIfReady()
    }

    private var listener: SelectionListener? = null
    fun setListener(listener: SelectionListener?) {
        this.listener = listener
    }

    /**
     * Movement limit for a tap, in pixels converted from 5dp.
     */
    private val touchSlop = DensityUtil.dpToPx(5)
    private var downX = 0F
    private var downY = 0F

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when(event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }

            MotionEvent.ACTION_UP -> {
                if (abs(event.x - downX) < touchSlop
                    && abs(event.y - downY) < touchSlop) {
                    handleTap(event.x, event.y)
                }
            }
        }
        return true
    }
}
