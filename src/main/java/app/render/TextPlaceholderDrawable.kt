/*
 * Draws a fixed string in white, bold, 12 dp text. Alpha and colour filter calls are applied to
 * that paint, and getOpacity always reports translucent.
 */
package app.render

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import density.DensityUtil

class TextPlaceholderDrawable(private val text: String) : Drawable() {

    private val textPaint = Paint().apply {
        color = Color.WHITE
        textSize = DensityUtil.dp2px(12).toFloat()
        isAntiAlias = true
        isFakeBoldText = true
        style = Paint.Style.FILL
        textAlign = Paint.Align.LEFT
    }

    override fun draw(canvas: Canvas) {
        // The baseline is at y 0, so glyphs sit above the drawable's origin and the bounds are not
        // used.
        canvas.drawText(text, 0F, 0F, textPaint)
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
    }

    override fun setColorFilter(filter: ColorFilter?) {
        textPaint.colorFilter = filter
    }
}
