/*
 * Draws a drawable in place of a text range and reports its size to the layout. getSize and draw
 * fetch the drawable through a weak-reference cache filled by the subclass's createDrawable. Both
 * then pick one of two modes: when getWidth and getHeight are both positive, the image is fitted
 * into that box, otherwise the drawable's bounds set the size. The alignment value places the
 * image vertically within the line.
 */
package app.text.span

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan
import androidx.annotation.IntDef
import androidx.annotation.IntRange
import java.lang.ref.WeakReference
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 图片 span
 */
abstract class DrawableSpan(@DrawableSpan.Target val alignment: Int = ALIGN_BOTTOM) : ReplacementSpan() {

    private val sourceRect = RectF()

    private val targetRect = RectF()

    /**
     * The weak reference lets the drawable be collected; after that, or when createDrawable
     * returned null, the next access calls createDrawable again.
     */
    private var drawableRef: WeakReference<Drawable>? = null

    /**
     * Reused on every draw and reset before each use, so no transform carries over between calls.
     */
    private var matrix = Matrix()

    private val drawable: Drawable?
        get() {
            val ref = drawableRef
            val drawable = ref?.get() ?: createDrawable(
            ).also {
                drawableRef = WeakReference(it)
            }
            return drawable
        }

    abstract fun createDrawable(): Drawable?

    abstract fun getWidth(): Int

    abstract fun getHeight(): Int

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        @IntRange(from = 0) start: Int,
        @IntRange(from = 0) end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        val drawable = drawable ?: return
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight

        // save and restore confine the translate and matrix to this span, so the text that follows
        // is drawn unaffected.
        canvas.save()

        val height = getHeight()
        val width = getWidth()
        if (width > 0 && height > 0) {
            // Example with top 0, bottom 60 and height 40: bottom alignment gives y2 20, baseline
            // with descent 10 gives 10, and center gives 30 - 20 = 10.
            var y2 = bottom - height
            if (alignment == ALIGN_BASELINE) {
                y2 -= paint.fontMetricsInt.descent
            } else if (alignment == ALIGN_CENTER) {
                y2 = top + (bottom - top) / 2 - height / 2
            }
            canvas.translate(x, y2.toFloat())
            if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                sourceRect.set(0f, 0f, intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
                targetRect.set(0f, 0f, width.toFloat(), height.toFloat())
                matrix.reset()
                // CENTER keeps the aspect ratio: a 100x50 drawable in a 40x40 box scales by 0.4 to
                // 40x20 and shifts down 10 to sit in the middle.
                matrix.setRectToRect(sourceRect, targetRect, Matrix.ScaleToFit.CENTER)
            } else {
                // Without an intrinsic size the drawable is stretched straight to the box, so the
                // identity matrix is enough.
                drawable.setBounds(0, 0, width, height)
                matrix.reset()
            }
            canvas.concat(matrix)
            drawable.draw(canvas)
        } else {
            // bounds.bottom stands in for the height here, so the bounds are expected to start at
            // 0, as the subclass sets them.
            var y2 = bottom - drawable.bounds.bottom
            if (alignment == ALIGN_BASELINE) {
                y2 -= paint.fontMetricsInt.descent
            } else if (alignment == ALIGN_CENTER) {
                y2 = top + (bottom - top) / 2 - drawable.bounds.height() / 2
            }
            canvas.translate(x, y2.toFloat())
            drawable.draw(canvas)
        }

        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        @IntRange(from = 0) start: Int,
        @IntRange(from = 0) end: Int,
        fm: Paint.FontMetricsInt?,
    ): Int {
        // Reading the property here triggers createDrawable even in the sized branch, which does
        // not use it.
        val drawable = drawable
        val height = getHeight()
        val width = getWidth()

        if (width > 0 && height > 0) {
            // Puts the whole image above the baseline: ascent and top become -height while descent
            // and bottom become 0, so a 40-pixel box gives an ascent of -40.
            if (fm != null) {
                fm.ascent = -height
                fm.descent = 0
                fm.top = fm.ascent
                fm.bottom = 0
            }
            return width
        }

        // With no drawable the span takes no width and leaves the metrics untouched.
        val rect = drawable?.bounds ?: return 0
        if (fm != null) {
            fm.ascent = -rect.bottom
            fm.descent = 0
            fm.top = fm.ascent
            fm.bottom = 0
        }
        // bounds.right serves as the width, again assuming a left edge of 0.
        return rect.right
    }

    companion object {
        /**
         * 底部对齐
         */
        const val ALIGN_BOTTOM = 0

        /**
         * BASELINE 基线对齐
         */
        const val ALIGN_BASELINE = 1

        /**
         * CENTER 居中对齐
         */
        const val ALIGN_CENTER = 2
    }

    /**
     * Lint checks that alignment is one of the three constants; SOURCE retention keeps the
     * annotation out of the compiled classes.
     */
    @IntDef(value = [ALIGN_BOTTOM, ALIGN_BASELINE, ALIGN_CENTER])
    @Retention(
        AnnotationRetention.SOURCE
    )
    annotation class Target
}
