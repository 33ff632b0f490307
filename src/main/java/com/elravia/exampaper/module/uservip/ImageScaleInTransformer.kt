/*
 * Scales carousel pages by their distance from the center page, with each page pinned at the edge
 * facing the center.
 */
package com.elravia.exampaper.module.uservip

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * 会员轮播图：当前页原大小，两侧的页按离开中心的距离缩小
 */
class ImageScaleInTransformer(private val minScale: Float = 0.85f) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // Linear between 1 at the center and minScale at one page away or more. For example, the
        // default 0.85 at position 0.5 gives 1 - 0.15*0.5 = 0.925.
        val scale = if (abs(position) >= 1f) minScale else 1f - (1f - minScale) * abs(position)
        page.pivotY = page.height / 2f
        // Pages on the left shrink toward their right edge and pages on the right toward their
        // left edge, so both stay next to the center page.
        page.pivotX = if (position < 0) page.width.toFloat() else 0f
        page.scaleX = scale
        page.scaleY = scale
    }
}
