/*
 * Wraps a ViewPager2 in a FrameLayout to make a carousel that can auto-advance on a timer and
 * drive one built-in indicator plus any number of extra indicators. Styling is read from XML
 * attributes in init, and then the pager and the default circle indicator are built from those
 * values. Pager page-change events go through an inner callback. It starts and stops the
 * auto-advance timer, passes each position through the adapter's toRealPosition, and forwards the
 * result to the indicators and the single external callback. An adapter data observer resets the
 * pager and the indicator counts after a full data change.
 */
package com.zalnevan.jbui.banner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.zalnevan.jbui.R
import com.zalnevan.jbui.banner.adapter.JBUIBannerAdapter
import com.zalnevan.jbui.banner.indicator.JBUIBannerIndicator
import com.zalnevan.jbui.banner.indicator.JBUICircleBannerIndicator
import density.DensityUtil

// 轮播图控件
/**
 * 通过{@link ViewPager2} 实现的轮播图View
 */
@Deprecated("See JBUIViewPager")
class JBUIBannerView<T, VH : RecyclerView.ViewHolder> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Values for indicatorGravity. In addIndicatorView, any other value falls back to centered
     * placement.
     */
    companion object {
        /**
         * 指示器 左对齐
         */
        const val INDICATOR_GRAVITY_START = 0
        /**
         * 指示器 居中
         */
        const val INDICATOR_GRAVITY_CENTER = 1
        /**
         * 指示器 右对齐
         */
        const val INDICATOR_GRAVITY_END = 2
    }

    /**
     * 轮播是否无限循环
     */
    private var infinite = true

    /**
     * 是否开启自动轮播
     */
    private var autoLoop = true

    /**
     * 轮播间隔时间 (毫秒)
     */
    private var loopTime = 4000

    /**
     * Must hold a ViewPager2 orientation constant. It is applied once in initViewPager, and
     * setOrientation keeps it in sync afterwards.
     */
    private var mOrientation = ViewPager2.ORIENTATION_HORIZONTAL
    private var indicatorEnable = true
    /**
     * Sizes and margins are in pixels, converted from dp here or read as dimensions from XML.
     */
    private var indicatorSize = DensityUtil.dp2px(6).toFloat()
    private var indicatorSpace = DensityUtil.dp2px(6).toFloat()
    private var indicatorSelectColor = Color.WHITE
    private var indicatorNormalColor = Color.parseColor("#99FFFFFF")
    private var indicatorGravity = INDICATOR_GRAVITY_CENTER
    private var indicatorMarginStart = 0f
    private var indicatorMarginEnd = 0f
    private var indicatorMarginBottom = DensityUtil.dp2px(12).toFloat()

    //view
    private lateinit var mInnerViewPager2: ViewPager2
    /**
     * When null, realCount is treated as 0 and positions are forwarded without conversion.
     */
    private var bannerAdapter: JBUIBannerAdapter<T, VH>? = null
    private var bannerIndicator: JBUIBannerIndicator? = null

    /**
     * ViewPager页面切换回调
     */
    private var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Extra indicators get scroll events and indicatorCount only. This view never adds them as
     * children or applies its colors and sizes to them.
     */
    private val indicators = mutableListOf<JBUIBannerIndicator>()

    //用于接收ViewPager页面切换回调 进行相应的处理
    private val mInnerPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            // Keeps the raw pager position, not the value returned by toRealPosition.
            var selectedPosition = 0

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // Restarting on idle makes the next auto step come a full loopTime after the
                    // user releases the pager. Stopping on drag keeps the timer from moving the
                    // page while the user holds it.
                    ViewPager2.SCROLL_STATE_IDLE -> restartAutoLoop()
                    ViewPager2.SCROLL_STATE_DRAGGING -> stopAutoLoop()
                    ViewPager2.SCROLL_STATE_SETTLING -> {
                        //do Nothing
                    }
                }
                // The built-in indicator is notified first, then the extra indicators, then the
                // external callback.
                bannerIndicator?.onPageScrollStateChanged(state)
                for (indicator in indicators) {
                    indicator.onPageScrollStateChanged(state)
                }

                onPageChangeCallback?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                // Without an adapter, the raw ViewPager2 position is forwarded unchanged.
                val pos = bannerAdapter?.toRealPosition(position) ?: position
                bannerIndicator?.onPageScrolled(pos, positionOffset, positionOffsetPixels)
                for (indicator in indicators) {
                    indicator.onPageScrolled(pos, positionOffset, positionOffsetPixels)
                }
                onPageChangeCallback?.onPageScrolled(pos, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                selectedPosition = position
                val pos = bannerAdapter?.toRealPosition(position) ?: position
                bannerIndicator?.onPageSelected(pos)
                for (indicator in indicators) {
                    indicator.onPageSelected(pos)
                }
                onPageChangeCallback?.onPageSelected(pos)
            }
        }

    //为了接收item变化的回调 当item发生变化时轮播图自动初始化
    private val mInnerAdapterDataObserver =
        object : RecyclerView.AdapterDataObserver() {
            // Only onChanged is overridden, so item-range notifications such as inserts or
            // removals do not trigger this reset.
            override fun onChanged() {
                mInnerViewPager2.setCurrentItem(bannerAdapter?.initialPosition ?: 0, false)
                // With 0 or 1 real item there is nothing to cycle, so the timer is cancelled. For
                // example, a single banner never auto-scrolls.
                if ((bannerAdapter?.realCount ?: 0) <= 1) {
                    stopAutoLoop()
                } else {
                    restartAutoLoop()
                }
                refreshIndicators()
            }
        }

    //用于用户添加轮播切换的动画
    private val pageTransformers = CompositePageTransformer()

    //自动轮播Runnable
    private val autoLoopRunnable = Runnable {
        // Returning here does not repost the runnable, so the loop stays stopped until
        // restartAutoLoop posts it again.
        if (!autoLoop || !isAttachedToWindow) {
            return@Runnable
        }
        // 轮播数目大于1时切换到下一页
        if ((bannerAdapter?.realCount ?: 0) > 1) {
            val currentItem = mInnerViewPager2.currentItem
            // Moves one raw position forward with a smooth scroll.
            mInnerViewPager2.setCurrentItem(currentItem + 1, true)
        }
        // Reposts even when there is a single item, so the timer keeps running and starts moving
        // once more items arrive.
        postAutoLoop()
    }

    fun addIndicatorView() {
        // This skips the indicator when indicators are disabled, when no indicator is set, or when
        // it is already a child, which prevents a second addView of the same view.
        if (!indicatorEnable || bannerIndicator == null || indexOfChild(bannerIndicator) != -1) {
            return
        }
        val layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = when (indicatorGravity) {
            INDICATOR_GRAVITY_START -> GravityCompat.START or Gravity.BOTTOM
            INDICATOR_GRAVITY_END -> GravityCompat.END or Gravity.BOTTOM
            else -> Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        }
        // The top margin is always 0 because the indicator is anchored to the bottom.
        layoutParams.setMargins(
            indicatorMarginStart.toInt(), 0, indicatorMarginEnd.toInt(), indicatorMarginBottom.toInt()
        )
        addView(bannerIndicator, layoutParams)
    }

    fun addIndicator(indicator: JBUIBannerIndicator?) {
        if (indicator == null) {
            return
        }
        // Duplicates are ignored. A newly added indicator's count is only set on the next
        // refreshIndicators call.
        if (indicators.contains(indicator)) {
            return
        }
        indicators.add(indicator)
    }

    fun addPageTransformer(pageTransformer: ViewPager2.PageTransformer) {
        // The composite was installed on the pager in initViewPager, so added transformers take
        // effect without installing it again.
        pageTransformers.addTransformer(pageTransformer)
    }

    /** 相邻两页之间的间距（px） */
    fun setPageMargin(marginPx: Int) {
        // Each call adds a new MarginPageTransformer. Earlier ones stay in the composite.
        pageTransformers.addTransformer(androidx.viewpager2.widget.MarginPageTransformer(marginPx))
    }

    /**
     * 加载自定义参数
     */
    private fun loadAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // With no attributes, all field defaults stay as declared.
        if (attrs == null) {
            return
        }
        val ta = context.obtainStyledAttributes(
            attrs, R.styleable.JBUIBannerView, defStyleAttr, 0
        )
        // Each lookup falls back to the current field value, so attributes that are absent keep
        // the declared default.
        infinite = ta.getBoolean(R.styleable.JBUIBannerView_jbui_banner_infinite, infinite)
        autoLoop = ta.getBoolean(R.styleable.JBUIBannerView_jbui_banner_auto_loop, autoLoop)
        loopTime = ta.getInt(R.styleable.JBUIBannerView_jbui_banner_loop_time, loopTime)
        mOrientation = ta.getInt(R.styleable.JBUIBannerView_jbui_banner_orientation, mOrientation)
        indicatorEnable = ta.getBoolean(
            R.styleable.JBUIBannerView_jbui_banner_indicator_enable, indicatorEnable
        )
        indicatorSize =
            ta.getDimension(R.styleable.JBUIBannerView_jbui_banner_indicator_size, indicatorSize)
        indicatorSpace =
            ta.getDimension(R.styleable.JBUIBannerView_jbui_banner_indicator_space, indicatorSpace)
        indicatorSelectColor = ta.getColor(
            R.styleable.JBUIBannerView_jbui_banner_indicator_select_color, indicatorSelectColor
        )
        indicatorNormalColor = ta.getColor(
            R.styleable.JBUIBannerView_jbui_banner_indicator_normal_color, indicatorNormalColor
        )
        indicatorGravity =
            ta.getInt(R.styleable.JBUIBannerView_jbui_banner_indicator_gravity, indicatorGravity)
        indicatorMarginStart = ta.getDimension(
            R.styleable.JBUIBannerView_jbui_banner_indicator_margin_start, indicatorMarginStart
        )
        indicatorMarginBottom = ta.getDimension(
            R.styleable.JBUIBannerView_jbui_banner_indicator_margin_bottom, indicatorMarginBottom
        )
        indicatorMarginEnd = ta.getDimension(
            R.styleable.JBUIBannerView_jbui_banner_indicator_margin_end, indicatorMarginEnd
        )
        // The TypedArray must be recycled after the last read.
        ta.recycle()
    }

    private fun initIndicator(context: Context) {
        // Created before any adapter is set, so its first refresh shows a count of 0.
        bannerIndicator = JBUICircleBannerIndicator(context)
        addIndicatorView()
        refreshIndicators()
    }

    private fun initViewPager(context: Context) {
        mInnerViewPager2 = ViewPager2(context)
        mInnerViewPager2.registerOnPageChangeCallback(mInnerPageChangeCallback)
        mInnerViewPager2.setPageTransformer(pageTransformers)
        // Keeps two pages on each side of the current one created off screen.
        mInnerViewPager2.offscreenPageLimit = 2
        mInnerViewPager2.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        mInnerViewPager2.orientation = mOrientation
        addView(mInnerViewPager2)
    }

    /**
     * This runs after every property initializer above it, so the callbacks, transformer and
     * runnable already exist. Attributes load first because initViewPager and initIndicator read
     * them. The pager is added before the indicator, so the FrameLayout draws the indicator on
     * top.
     */
    init {
        loadAttributes(context, attrs, defStyleAttr)
        initViewPager(context)
        initIndicator(context)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Auto-advance runs only while attached. onDetachedFromWindow cancels it, and the runnable
        // also checks isAttachedToWindow.
        restartAutoLoop()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoLoop()
    }

    /**
     * 延迟执行自动轮播
     */
    private fun postAutoLoop() {
        // loopTime is in milliseconds. The default of 4000 advances every 4 seconds.
        postDelayed(autoLoopRunnable, loopTime.toLong())
    }

    /**
     * 刷新指示器
     */
    private fun refreshIndicators() {
        // Only the built-in indicator receives the full style. Normal and selected dots share one
        // size.
        bannerIndicator?.indicatorConfig?.apply {
            indicatorCount = bannerAdapter?.realCount ?: 0
            indicatorNormalColor = this@JBUIBannerView.indicatorNormalColor
            indicatorSelectColor = this@JBUIBannerView.indicatorSelectColor
            indicatorNormalSize = indicatorSize
            indicatorSelectSize = indicatorSize
            indicatorSpace = this@JBUIBannerView.indicatorSpace
        }
        bannerIndicator?.requestLayout()
        bannerIndicator?.refresh()
        for (indicator in indicators) {
            indicator.indicatorConfig.apply {
                indicatorCount = bannerAdapter?.realCount ?: 0
            }
            indicator.requestLayout()
            indicator.refresh()
        }
    }

    /**
     * After this, bannerIndicator is null, so addIndicatorView does nothing until
     * setBannerIndicator supplies a new one.
     */
    fun removeIndicatorView() {
        if (bannerIndicator != null) {
            removeView(bannerIndicator)
        }
        bannerIndicator = null
    }

    fun setBannerAdapter(adapter: JBUIBannerAdapter<T, VH>?) {
        // The observer makes later full data changes reset position, timer and indicators. The
        // loop flag is set before the adapter reaches the pager.
        adapter?.registerAdapterDataObserver(mInnerAdapterDataObserver)
        adapter?.loop = infinite
        bannerAdapter = adapter
        // Passing null clears the pager's adapter, and indicator counts drop to 0.
        mInnerViewPager2.adapter = bannerAdapter
        refreshIndicators()
    }

    fun setBannerIndicator(indicator: JBUIBannerIndicator?) {
        // Passing null just removes the current built-in indicator.
        removeIndicatorView()
        bannerIndicator = indicator
        addIndicatorView()
        refreshIndicators()
    }

    fun setOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback?) {
        // Only one external callback is kept, and a new one replaces the old one. It receives
        // positions from toRealPosition rather than raw pager positions.
        onPageChangeCallback = callback
    }

    fun setOrientation(orientation: Int) {
        this.mOrientation = orientation
        mInnerViewPager2.orientation = orientation
    }

    fun removeIndicator(indicator: JBUIBannerIndicator?) {
        if (indicator == null) {
            return
        }
        if (indicators.contains(indicator)) {
            indicators.remove(indicator)
        }
    }

    fun removePageTransformer(pageTransformer: ViewPager2.PageTransformer) {
        pageTransformers.removeTransformer(pageTransformer)
    }

    /**
     * 设置RecyclerView的padding 主要用于左右侧的item在容器内的展示
     */
    fun setRecyclerPadding(horizontalPadding: Int, verticalPadding: Int = 0) {
        // The first child of the ViewPager2 is expected to be its internal RecyclerView. If it is
        // not, nothing happens.
        mInnerViewPager2.getChildAt(0)?.let {
            if (it is RecyclerView) {
                it.setPadding(
                    horizontalPadding, verticalPadding, horizontalPadding, verticalPadding
                )
                // With clipToPadding off, neighbouring pages show inside the padding. For example,
                // a padding of 40 shows 40 px of each adjacent page.
                it.clipToPadding = false
            }
        }
    }

    private fun restartAutoLoop() {
        // Removing the pending runnable first ensures only one is queued. Two queued copies would
        // advance twice per interval.
        removeCallbacks(autoLoopRunnable)
        postAutoLoop()
    }

    private fun stopAutoLoop() {
        // Cancels only the pending post. An autoLoop that is already false is left as it is.
        removeCallbacks(autoLoopRunnable)
    }
}
