/*
 * A blank spacer view that takes no content of its own: its measured width is always forced to
 * exactly half the screen width, while the height follows the parent's spec.
 */
package com.elravia.exampaper.module.capture.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dordenia.common.utils.SystemUtils

class CaptureFuncHolderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val itemWidth = SystemUtils.getScreenWidth() / 2

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), heightMeasureSpec)
    }

}
