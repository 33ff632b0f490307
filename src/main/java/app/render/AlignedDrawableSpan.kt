/*
 * Draws a lazily created drawable in place of a text range, aligned by one of three modes. Both
 * getSize and draw fetch it through loadDrawable, which caches it weakly and calls
 * onCreateDrawable again once it has been collected. getSize reports the drawable's current
 * bounds, while draw shrinks the drawable to the remaining canvas width when it would overflow.
 */
package app.render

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

abstract class AlignedDrawableSpan(
    @param:Alignment val alignment: Int = ALIGN_BOTTOM
) : ReplacementSpan() {

    /**
     * Weak so the span does not itself keep the drawable alive; a null result is cached as a
     * cleared reference, so creation is retried on the next call.
     */
    private var drawableRef: WeakReference<Drawable?>? = null
    private val sourceRect = RectF()
    private val destRect = RectF()
    private val matrix: Matrix = Matrix()

    fun loadDrawable(): Drawable? {
        var drawable = drawableRef?.get()
        if (null == drawable) {
            drawable = onCreateDrawable()
            drawableRef = WeakReference(drawable)
        }
        return drawable
    }

    protected abstract fun onCreateDrawable(): Drawable?

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        @IntRange(from = 0) start: Int,
        @IntRange(from = 0) end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // With no drawable nothing is drawn, whereas getSize throws on null through its non-null
        // assertion.
        val drawable = loadDrawable() ?: return

        val bWidth = drawable.intrinsicWidth
        val bHeight = drawable.intrinsicHeight

        val remainWidth = canvas.width - x

        canvas.save()

        if (bWidth <= remainWidth) {
            // The offset starts at line bottom minus the drawable's bounds bottom. ALIGN_BASELINE
            // keeps it, ALIGN_BOTTOM lifts it by the font descent, and ALIGN_CENTER replaces it
            // with the line midpoint minus half the drawable height: top 0, bottom 40 and height
            // 20 give 10.
            var transY: Float = (bottom - drawable.bounds.bottom).toFloat()
            when (alignment) {
                ALIGN_BASELINE -> {}

                ALIGN_BOTTOM -> transY -= paint.fontMetricsInt.descent.toFloat()
                ALIGN_CENTER -> transY =
                    (top + (bottom - top) / 2 - drawable.bounds.height() / 2).toFloat()
            }
            canvas.translate(x, transY)

            drawable.draw(canvas)
        } else {
            val maxWidth = remainWidth.toInt()

            var transY: Float = (bottom - bHeight).toFloat()
            when (alignment) {
                ALIGN_BASELINE -> {}

                ALIGN_BOTTOM -> transY -= paint.fontMetricsInt.descent.toFloat()
                ALIGN_CENTER -> transY = (top + (bottom - top) / 2 - bHeight / 2).toFloat()
            }
            canvas.translate(x, transY)

            if (bWidth > 0 && bHeight > 0) {
                // Overwrites any bounds the subclass set, so later getSize calls report the
                // intrinsic width.
                drawable.setBounds(0, 0, bWidth, bHeight)

                // Fits the intrinsic size into remainWidth by bHeight while keeping the aspect
                // ratio: 200x50 into 150x50 scales by 0.75 to 150x37.5, centred 6.25 down.
                sourceRect[0f, 0f, bWidth.toFloat()] = bHeight.toFloat()
                destRect[0f, 0f, maxWidth.toFloat()] = bHeight.toFloat()
                matrix.reset()
                matrix.setRectToRect(sourceRect, destRect, Matrix.ScaleToFit.CENTER)
            } else {
                drawable.setBounds(0, 0, maxWidth, bHeight)
                matrix.reset()
            }

            canvas.concat(matrix)

            drawable.draw(canvas)
        }

        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        @IntRange(from = 0) start: Int,
        @IntRange(from = 0) end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val drawable = loadDrawable()!!

        val bound = drawable.bounds
        if (null != fm) {
            // Reserves the drawable's full height above the baseline and nothing below, and
            // returns the bounds' right edge as the width, so empty bounds give a zero-size span.
            fm.ascent = -(bound.bottom)
            fm.descent = 0
            fm.top = fm.ascent
            fm.bottom = 0
        }

        return bound.right
    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(ALIGN_BASELINE, ALIGN_BOTTOM, ALIGN_CENTER)
    annotation class Alignment

    companion object {

        const val ALIGN_BASELINE = 0

        const val ALIGN_BOTTOM = 1

        const val ALIGN_CENTER = 2
    }
}
