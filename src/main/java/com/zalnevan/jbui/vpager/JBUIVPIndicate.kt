package com.zalnevan.jbui.vpager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Px

/**
 * 指示器基类
 * 支持外部标准 View 扩展
 */
open class JBUIVPIndicate @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Holds the real data count. JBUIViewPager passes positions already mapped into 0 until this
     * size.
     */
    private var indicateSize: Int = 0

    fun getMVPIndicateSize(): Int {
        return indicateSize
    }

    fun setMVPIndicateSize(size: Int) {
        this.indicateSize = size
    }

    /**
     * 设置总数据量
     * 自动触发重绘
     */
    fun setVPIndicateSize(size: Int) {
        // Relayout and redraw happen only when the size changes. setMVPIndicateSize stores the
        // size without either.
        if (indicateSize != size) {
            indicateSize = size
            // 自动请求重新测量和重新布局
            requestLayout()
            // 强制触发底层重绘流程
            invalidate()
        }
    }

    /**
     * 页面滚动状态改变时的回调
     */
    open fun onScrollStateChanged(state: Int) {
        // 预留
    }

    /**
     * 页面滚动的回调
     * @param position 当前页面的索引
     * @param positionOffset 页面偏移量
     * @param positionOffsetPixels 页面偏移的像素数
     */
    open fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        @Px positionOffsetPixels: Int
    ) {
        // 预留
    }

    /**
     * 页面被选中的回调
     * @param position 被选中页面的索引
     */
    open fun onPageSelected(position: Int) {
        // 预留
    }
}
