/*
 * Base view for banner indicators that tracks the selected page in currentPosition and redraws
 * whenever it changes. The scroll callbacks do nothing here. refresh resets a position that is not
 * below indicatorCount to 0 before redrawing.
 */
package com.zalnevan.jbui.banner.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * 轮播图指示器：随页面切换刷新，样式来自[indicatorConfig]
 */
abstract class JBUIBannerIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    val indicatorConfig = JBUIBannerIndConfig()

    /** 当前选中的真实位置 */
    protected var currentPosition = 0

    open fun onPageScrollStateChanged(state: Int) {}

    open fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * The position is stored unchanged. JBUICircleBannerIndicator highlights a dot only when the
     * position is below indicatorCount.
     */
    open fun onPageSelected(position: Int) {
        currentPosition = position
        invalidate()
    }

    fun refresh() {
        if (currentPosition >= indicatorConfig.indicatorCount) {
            currentPosition = 0
        }
        invalidate()
    }
}
