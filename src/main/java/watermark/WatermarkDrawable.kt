/*
 * setWatermarkText stores the text and redraws. draw rotates the canvas about the bounds centre
 * and tiles staggered rows of the text, each copy spaced from the text width and size.
 */
package watermark

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * 水印背景：把水印文字斜着（-30°）平铺满整个区域；没有文字时什么也不画
 */
class WatermarkDrawable : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // #33000000 is black at alpha 0x33, about 20% opacity; setAlpha later replaces that alpha.
        color = Color.parseColor("#33000000")
        textSize = 42f
    }
    private var text: String? = null

    fun setWatermarkText(text: String?) {
        this.text = text
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val mark = text
        if (mark.isNullOrEmpty()) return
        val b = bounds
        val textWidth = paint.measureText(mark)
        // With textSize 42 and text measuring 100 px, stepX is 100 + 126 = 226 and stepY is 168.
        val stepX = textWidth + paint.textSize * 3
        val stepY = paint.textSize * 4
        // 旋转后覆盖整个区域：按对角线长度铺满
        val diagonal = Math.hypot(b.width().toDouble(), b.height().toDouble()).toFloat()
        // save and restore keep the rotation from leaking into later drawing on the same canvas.
        canvas.save()
        canvas.rotate(-30f, b.exactCenterX(), b.exactCenterY())
        var y = b.exactCenterY() - diagonal / 2
        var row = 0
        while (y < b.exactCenterY() + diagonal / 2) {
            // Odd rows start half a step to the right, staggering the copies like bricks.
            var x = b.exactCenterX() - diagonal / 2 + if (row % 2 == 0) 0f else stepX / 2
            while (x < b.exactCenterX() + diagonal / 2) {
                canvas.drawText(mark, x, y, paint)
                x += stepX
            }
            y += stepY
            row++
        }
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Translucent because the text is partly transparent and leaves the area around it uncovered.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
