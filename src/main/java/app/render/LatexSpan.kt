/*
 * Renders a LaTeX string once, at construction, into a drawable sized to a width limit for use as
 * a text span. If rendering throws, getDrawable falls back to a drawable showing the raw source.
 */
package app.render

import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import density.DensityUtil
import ru.noties.jlatexmath.JLatexMathDrawable

class LatexSpan(private val latex : String, private val maxWidth : Int) : DynamicDrawableSpan(ALIGN_BASELINE) {

    private var drawable : Drawable? = null

    init {
        runCatching {
            drawable = renderLatex()
        }
    }

    private fun renderLatex() : Drawable {
        val drawable = JLatexMathDrawable.builder(latex)
            .textSize(DensityUtil.dp2px(12))
            .align(1)
            .build()

        // Height is multiplied before dividing to keep the ratio: 400x100 with maxWidth 300 gives
        // bounds of 300x75.
        if(drawable.intrinsicWidth > maxWidth) {
            // 需要按照最大宽度进行等比例显示
            drawable.setBounds(0, 0, maxWidth,
                drawable.intrinsicHeight * maxWidth / drawable.intrinsicWidth)
        } else {
            // 不需要处理
            drawable.setBounds(0, 0,
                drawable.intrinsicWidth, drawable.intrinsicHeight)
        }

        return drawable
    }

    override fun getDrawable() : Drawable {
        return drawable ?: TextPlaceholderDrawable(latex)
    }
}
