/*
 * Wraps a ViewPager2 in a FrameLayout, drives it from a JBUIVPAdapter, and auto-advances pages on
 * a timer. Page events from the inner pager are converted from virtual to real positions before
 * they reach the attached indicators and the single external callback. An observer on the adapter
 * recenters the pager when the whole data set changes, and refreshes indicator counts and the
 * timer. The timer is one posted runnable that re-posts itself. Dragging, detaching or stopLoop
 * cancel it; settling to idle, attaching or restartLoop start it again.
 */
package com.zalnevan.jbui.vpager

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.zalnevan.jbui.R

/**
 * ViewPager2 封装
 *
 * 支持自动轮播
 * 支持指示器的挂载与撤回
 * 支持页面形变器的注册与撤回
 */
class JBUIViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private lateinit var mInnerViewPager: ViewPager2

    private var adapter: JBUIVPAdapter<*, *>? = null
    private var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    private val compositeTransformer = CompositePageTransformer()
    private val indicators = ArrayList<JBUIVPIndicate>()

    private var autoLoop = true
    private var loopTime = 4_000

    @ViewPager2.Orientation
    private var mOrientation = ViewPager2.ORIENTATION_HORIZONTAL

    /**
     * Each tick runs advanceLoop, which posts the next tick. restartLoop removes any pending tick
     * before posting, so repeated restarts do not stack ticks.
     */
    private val loopRunnable = Runnable { advanceLoop() }

    private val mInnerPCC = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                // A user drag pauses the timer. Returning to idle, including after an automatic
                // smooth scroll, starts a full new interval.
                ViewPager2.SCROLL_STATE_DRAGGING -> stopLoop()
                ViewPager2.SCROLL_STATE_IDLE -> restartLoop()
            }
            indicators.forEach { it.onScrollStateChanged(state) }
            onPageChangeCallback?.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // Without an adapter the raw position is forwarded unchanged; offsets are always
            // passed through as they are.
            val realPos = adapter?.getRealPosition(position) ?: position
            indicators.forEach { it.onPageScrolled(realPos, positionOffset, positionOffsetPixels) }
            onPageChangeCallback?.onPageScrolled(realPos, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            val realPos = adapter?.getRealPosition(position) ?: position
            indicators.forEach { it.onPageSelected(realPos) }
            onPageChangeCallback?.onPageSelected(realPos)
        }
    }

    // 数据观察者
    private val mInnerADO = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            // 数据整块替换时，执行静默瞬移居中
            val startPos = adapter?.getStartPosition() ?: 0
            // Jumps without animation to the adapter's start position, for example 99_999_999 for
            // 3 looping items or 0 without loop.
            mInnerViewPager.setCurrentItem(startPos, false)

            // 数据量校验，决定是否需要挂载自动轮播
            val dataSize = adapter?.getDataSize() ?: 0
            if (dataSize <= 1) {
                stopLoop()
            } else {
                restartLoop()
            }

            updateIndicators()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // 追加数据时停留在当前页，只刷新轮播与指示器
            if ((adapter?.getDataSize() ?: 0) > 1) restartLoop()
            updateIndicators()
        }
    }

    /**
     * Runs after the property initializers above, so mInnerPCC, mInnerADO and compositeTransformer
     * already exist when the pager is built. Attributes are read first so mOrientation is set
     * before it is applied.
     */
    init {
        initAttributes(context, attrs)
        initInnerViewPager(context)
    }

    /**
     * 注册全局页面形变器
     * 适用于全局缩放效果 / 透明度效果等
     */
    fun addPageTransformer(transformer: ViewPager2.PageTransformer) {
        compositeTransformer.addTransformer(transformer)
    }

    /**
     * 动态挂载指示器
     */
    fun addIndicator(indicator: JBUIVPIndicate?) {
        // Duplicate indicators are ignored. The current data size is pushed immediately, so the
        // indicator does not have to wait for the next data change.
        if (indicator != null && !indicators.contains(indicator)) {
            // 注入当前的展示项总数
            indicator.setVPIndicateSize(adapter?.getDataSize() ?: 0)

            indicators.add(indicator)
        }
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // Without attrs the default values declared above remain in place.
        if (attrs == null) return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.JBUIViewPager)
        autoLoop = typedArray.getBoolean(R.styleable.JBUIViewPager_jbui_vp_auto_loop, autoLoop)
        loopTime = typedArray.getInt(R.styleable.JBUIViewPager_jbui_vp_loop_time, loopTime)
        mOrientation = typedArray.getInt(R.styleable.JBUIViewPager_jbui_vp_orientation, mOrientation)
        typedArray.recycle()
    }

    private fun initInnerViewPager(context: Context) {
        mInnerViewPager = ViewPager2(context).apply {
            registerOnPageChangeCallback(mInnerPCC)
            setPageTransformer(compositeTransformer)
            offscreenPageLimit = 2
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            setOrientation(mOrientation)
        }
        addView(mInnerViewPager)
    }

    private fun scheduleNextTick() {
        postDelayed(loopRunnable, loopTime.toLong())
    }

    private fun updateIndicators() {
        val size = adapter?.getDataSize() ?: 0
        indicators.forEach { it.setVPIndicateSize(size) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restartLoop()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopLoop()
    }

    /**
     * 撤回全局页面形变器
     */
    fun removePageTransformer(transformer: ViewPager2.PageTransformer) {
        compositeTransformer.removeTransformer(transformer)
    }

    /**
     * 撤回指示器
     */
    fun removeIndicator(indicator: JBUIVPIndicate?) {
        if (indicator != null && indicators.contains(indicator)) {
            indicators.remove(indicator)
        }
    }

    /**
     * 设置 ViewPager2 内部 RecyclerView 的 Padding 与裁剪属性
     * 适用于实现画廊特效或前后预览露边展示
     */
    fun setInnerPadding(padding: Int, oppositePadding: Int = 0) {
        // ViewPager2's first child is its internal RecyclerView. padding goes on the left and
        // right and oppositePadding on the top and bottom, whatever the orientation. Setting
        // clipToPadding to false lets neighbouring pages draw into that padding.
        val child = mInnerViewPager.getChildAt(0) as? androidx.recyclerview.widget.RecyclerView
        child?.apply {
            setPadding(padding, oppositePadding, padding, oppositePadding)
            clipToPadding = false
        }
    }

    fun setAdapter(adapter: JBUIVPAdapter<*, *>?) {
        // 安全注入时，撤销对旧数据源的监听
        this.adapter?.let {
            // Any exception thrown while unregistering is swallowed, so replacing the adapter
            // still continues.
            runCatching {
                it.unregisterAdapterDataObserver(mInnerADO)
            }
        }

        // 对新数据源注入监听
        adapter?.registerAdapterDataObserver(mInnerADO)
        this.adapter = adapter

        this.mInnerViewPager.setAdapter(adapter)
        // Sets the start position directly, so a looping adapter opens in the middle of its range
        // rather than at position 0.
        this.mInnerViewPager.setCurrentItem(this.adapter?.getStartPosition() ?: 0, false)

        updateIndicators()
    }

    fun setOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback?) {
        onPageChangeCallback = callback
    }

    fun setOrientation(orientation: Int) {
        this.mOrientation = orientation
        mInnerViewPager.setOrientation(orientation)
    }

    fun restartLoop() {
        removeCallbacks(loopRunnable)
        this.scheduleNextTick()
    }

    fun stopLoop() {
        removeCallbacks(loopRunnable)
    }

    private fun advanceLoop() {
        // Returning here without re-posting ends the chain of ticks. Only restartLoop, whether
        // through attaching, an idle scroll state or a direct call, starts it again.
        if (!autoLoop || !isAttachedToWindow) {
            return
        }
        // 数据量不足两项时不翻页，但继续保持轮播计时
        val currentDataSize = adapter?.getDataSize() ?: 0
        if (currentDataSize > 1) {
            // In loop mode this stays far from the end of the virtual range, and each step is a
            // smooth scroll that passes through the idle state afterwards.
            val nextPosition = mInnerViewPager.currentItem + 1
            mInnerViewPager.setCurrentItem(nextPosition, true)
        }
        scheduleNextTick()
    }
}
