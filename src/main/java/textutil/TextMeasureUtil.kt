package textutil

import android.graphics.Paint

object TextMeasureUtil {

    /** 文本按 [paint] 绘制时的宽度，空文本为 0 */
    fun measureTextWidth(text: String?, paint: Paint): Float {
        // Null or empty text returns 0 without calling the paint.
        if (text.isNullOrEmpty()) return 0f
        return paint.measureText(text)
    }
}
