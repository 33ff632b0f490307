package textdraw

import android.graphics.Paint

/**
 * 由 Paint.FontMetrics 计算文字绘制的基线
 */
object TextBaselineHelper {

    /** 文字顶部对齐到 [y] 时的基线 */
    fun baselineFor(y: Float, paint: Paint): Float = y - paint.fontMetrics.top

    /** 文字垂直居中于 [centerY] 时的基线 */
    fun centeredBaselineFor(centerY: Float, paint: Paint): Float {
        val fm = paint.fontMetrics
        return centerY - (fm.ascent + fm.descent) / 2f
    }
}
