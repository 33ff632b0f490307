/*
 * A custom View that shows a scanned exam page fitted and centered inside itself, draws marking
 * overlays on top, and lets a tap toggle an overlay's selection. Setting examMarkingWrapper or a
 * size change runs reloadMarking, which loads the page bitmap in the background, computes scale
 * and contentRect, then invalidates. onDraw draws the bitmap into contentRect, then translates and
 * scales the canvas so that overlay boxes and answer bboxes, given in page coordinates, line up
 * with the bitmap. handleTap inverts the same transform to hit-test the boxes and reports each
 * toggle through OnMarkToggledListener.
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
import app.imagehelper.ImageBitmapHelper
import app.util.runInBackgroundWithCallback
import com.elravia.exampaper.R
import exam.marking.scan.ExamMarkingScanFileWrap
import exam.marking.scan.MarkingOverlay
import density.DensityUtil
import resource.ResourceManager
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class ExamExamMarkingShowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {
    /**
     * Assigning this starts a reload, but nothing loads until the view has a nonzero size;
     * onSizeChanged retries once the size is known.
     */
    var examMarkingWrapper: ExamMarkingScanFileWrap? = null
        set(value) {
            field = value
            reloadMarking()
        }

    private var viewWidth = 0
    private var viewHeight = 0
    private val markPaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#EE2717")
        strokeWidth = DensityUtil.dpToPx(1.5)
        style = Paint.Style.STROKE
    }
    private val fillPaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#1AE92525")
    }
    private val rightMarkBitmap: Bitmap? = ResourceManager.getBitmap(R.mipmap.paper_correct_right_image)
    /**
     * The dp fallback sizes only the tick's layout rect; the tick itself is skipped in onDraw when
     * the bitmap is null.
     */
    private val rightMarkWidth = rightMarkBitmap?.width ?: DensityUtil.dpToPx(12.3).toInt()
    private val rightMarkHeight = rightMarkBitmap?.height ?: DensityUtil.dpToPx(11.7).toInt()
    private val rightMarkRect = RectF()
    private val wrongMarkRect = RectF()
    private val borderPaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = DensityUtil.dpToPx(1)
        style = Paint.Style.STROKE
        color = Color.parseColor("#E92525")
    }
    private val contentRect = RectF()
    /**
     * A down/up pair that moves less than this on both axes counts as a tap.
     */
    private val touchSlop = DensityUtil.dpIntToPx(5)
    private var touchDownX = 0F
    private var touchDownY = 0F
    var listener: OnMarkToggledListener? = null
    private var selectedFillColor: Int = 0
    /**
     * The ratio of the fitted width to the bitmap width; it stays 1 until the first load finishes.
     */
    private var scale: Float = 1F

    private fun reloadMarking() {
        if (viewWidth <= 0 || viewHeight <= 0) {
            return
        }
        if (examMarkingWrapper == null) {
            return
        }
        // Load the page bitmap in the background, fit it into the view and center it
        runInBackgroundWithCallback({
            examMarkingWrapper?.loadBitmap(true)
            val bitmap = examMarkingWrapper?.getBitmap(true)
            if (bitmap != null) {
                val fitSize = ImageBitmapHelper.calcFitSize(
                    bitmap.width, bitmap.height, viewWidth, viewHeight
                )
                // For example, if calcFitSize returns 1000x500 for a 2000x1000 bitmap in a
                // 1000x800 view, scale is 0.5, top is (800-500)/2 = 150 and left is 0.
                scale = fitSize.width.toFloat() / bitmap.width
                val top = (viewHeight - fitSize.height).toFloat() / 2
                contentRect.top = top
                contentRect.bottom = top + fitSize.height
                val left = (viewWidth - fitSize.width).toFloat() / 2
                contentRect.left = left
                contentRect.right = left + fitSize.width
            }
        }, {
            invalidate()
        })
    }

    /**
     * bbox holds four x,y corner points. The tick starts at the x of the midpoint of the second
     * and third points and is centered vertically on it. Its size is divided by scale because the
     * canvas is scaled up by scale: with height 36 and scale 0.5 the rect is 72 page units tall,
     * which the canvas brings back to 36 before the wrapper's own scale applies.
     */
    private fun layoutRightMark(bbox: List<Int>?): Boolean {
        if (bbox.isNullOrEmpty()) {
            return false
        }
        if (bbox.size != 8) {
            return false
        }
        val x1 = bbox[2]
        val y1 = bbox[3]
        val x2 = bbox[4]
        val y2 = bbox[5]
        val centerX = (x1 + x2) / 2.0f
        val centerY = (y1 + y2) / 2.0f
        rightMarkRect.apply {
            left = centerX
            top = centerY - rightMarkHeight / scale / 2
            right = centerX + rightMarkWidth / scale
            bottom = centerY + rightMarkHeight / scale / 2
        }
        return true
    }

    /**
     * Takes the bounding rect of the four corners, with points 1 and 4 as the left edge, 1 and 2
     * as the top, 2 and 3 as the right, and 3 and 4 as the bottom. Unlike the tick, it stays in
     * page units, so the oval circles the answer region.
     */
    private fun layoutWrongMark(bbox: List<Int>?): Boolean {
        if (bbox.isNullOrEmpty()) {
            return false
        }
        if (bbox.size != 8) {
            return false
        }
        val x1 = bbox[0]
        val y1 = bbox[1]

        val x2 = bbox[2]
        val y2 = bbox[3]

        val x3 = bbox[4]
        val y3 = bbox[5]

        val x4 = bbox[6]
        val y4 = bbox[7]

        wrongMarkRect.apply {
            left = min(x1, x4).toFloat()
            top = min(y1, y2).toFloat()
            right = max(x2, x3).toFloat()
            bottom = max(y4, y3).toFloat()
        }
        return true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Reloads only when the dimensions really differ, so a repeated layout pass does not
        // reload the bitmap.
        val hasChange = viewWidth != w || viewHeight != h
        viewWidth = w
        viewHeight = h
        if (hasChange) {
            reloadMarking()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
            }
            MotionEvent.ACTION_UP -> {
                if (abs(event.x - touchDownX) < touchSlop && abs(event.y - touchDownY) < touchSlop) {
                    handleTap(event.x, event.y)
                }
            }
        }
        // Returning true for every event keeps the gesture stream coming, so ACTION_UP arrives
        // after ACTION_DOWN.
        return true
    }

    private fun handleTap(x: Float, y: Float) {
        // Undoes the transform from onDraw. A tap at (300,400) with contentRect top 150, left 0
        // and realScale 0.5 maps to page point (600,500).
        val realScale = scale * (examMarkingWrapper?.getScale(true) ?: 1F)
        val offsetX = (x - contentRect.left) / realScale
        val offsetY = (y - contentRect.top) / realScale
        // Every overlay whose box contains the point flips, so overlapping boxes all toggle and
        // the listener is called once per box.
        examMarkingWrapper?.items?.forEachIndexed { index, markingOverlay ->
            if (markingOverlay.boxContains(
                    offsetX, offsetY
                )
            ) {
                markingOverlay.selected = !markingOverlay.selected
                invalidate()
                listener?.onItemToggled(markingOverlay, index)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (canvas == null) {
            return
        }
        val exam = examMarkingWrapper
        if (exam != null) {
            val bitmap = exam.getBitmap(true)
            if (bitmap != null) {
                // A null source rect stretches the whole bitmap into the fitted contentRect.
                canvas.drawBitmap(bitmap, null, contentRect, markPaint)
            }
        }

        val overlayScale = scale * (examMarkingWrapper?.getScale(true) ?: 1F)
        // The save and restore calls bracket the overlay transform, so the translate and scale do
        // not leak into later drawing.
        canvas.save()
        canvas.translate(contentRect.left, contentRect.top)
        canvas.scale(overlayScale, overlayScale)
        examMarkingWrapper?.items?.forEach {
            // Marked items use selectedFillColor with a blue border; unmarked items use a
            // translucent red fill with a red border.
            val color = if (it.isMarked()) selectedFillColor else Color.parseColor("#1AE92525")
            fillPaint.color = color
            canvas.drawRect(it.box, fillPaint)

            val strokeColor = if (it.isMarked()) rightStrokeColor else wrongStrokeColor
            borderPaint.color = strokeColor
            canvas.drawRect(it.box, borderPaint)

            val solutionAnswers = it.item?.answers
            if (solutionAnswers.isNullOrEmpty()) {
                // Items without solution answers get only their box.
                return@forEach
            }
            // Correct answers get the tick bitmap and incorrect ones an oval, both placed from the
            // answer's bbox.
            solutionAnswers.forEach { mutableItem ->
                if (mutableItem.isCorrect) {
                    if (layoutRightMark(mutableItem.bbox)) {
                        rightMarkBitmap?.let { bitmap ->
                            canvas.drawBitmap(
                                bitmap, null, rightMarkRect, markPaint
                            )
                        }
                    }
                } else {
                    if (layoutWrongMark(mutableItem.bbox)) {
                        canvas.drawOval(wrongMarkRect, markPaint)
                    }
                }
            }
        }
        canvas.restore()
    }

    private val wrongStrokeColor = Color.parseColor("#E92525")
    private val rightStrokeColor = Color.parseColor("#21A5FE")

    /**
     * Called for each overlay toggled by a tap, with its position in the wrapper's items.
     */
    interface OnMarkToggledListener {
        fun onItemToggled(
            item: MarkingOverlay, index: Int
        )
    }
}
