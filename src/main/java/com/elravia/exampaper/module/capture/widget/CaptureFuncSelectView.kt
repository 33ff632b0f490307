/*
 * Horizontally scrolling strip of function tabs, where the tab resting under the strip's
 * horizontal centre counts as selected. contentLayout holds a half-screen spacer, then one
 * inflated tab per entry of tabCodes, then another spacer, so tab i is always child i + 1. The
 * spacers let the first and last tabs reach the centre. A tab is picked either by tapping it or by
 * scrolling: after the finger lifts, scrollX is polled every 10 ms until it stops changing, then
 * the centred tab is highlighted, snapped to the centre and reported to the listener by its code.
 */
package com.elravia.exampaper.module.capture.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import app.log.AppLogger
import com.elravia.exampaper.R
import density.DensityUtil
import convert.ExamConvertTypeResolver

class CaptureFuncSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    /**
     * Both callbacks receive the tabCodes entry of the tab, not its position in the strip. Both
     * default to doing nothing.
     */
    interface TabSelectListener {
        fun onTabSelected(position: Int) {}
        fun onTabReselected(position: Int) {}
    }

    private val logTag = "PreviewFuncSelectView"

    private val contentLayout = LinearLayout(context)
    /**
     * Order here is the left-to-right display order; each value supplies the tab label through
     * getTypeName and is what listeners receive.
     */
    private val tabCodes = arrayListOf(
        26, 30, 5, 21, 4, 24, 19, 20, 3, 23, 18, 17, 13, 14, 15, 16, 25
    )
    /**
     * Index into tabCodes of the highlighted tab; it starts at 1, so the second entry is
     * highlighted until something changes it.
     */
    private var currentIndex = 1
    private var normalTextColor = Color.parseColor("#B2FFFFFF")
    private var selectedTextColor = Color.parseColor("#FFD400")

    private var tabSelectListener: TabSelectListener? = null
    /**
     * Half-screen spacers placed before the first tab and after the last.
     */
    private val leftHolder = CaptureFuncHolderView(context)
    private val rightHolder = CaptureFuncHolderView(context)

    init {
        isFillViewport = true
        clipChildren = false
        clipToPadding = false
        isHorizontalScrollBarEnabled = false
        isVerticalScrollBarEnabled = false

        // ✅ 左右边缘渐变效果
        isHorizontalFadingEdgeEnabled = true
        // ✅ 渐变宽度
        setFadingEdgeLength(DensityUtil.dpToPx(15).toInt())
        // ✅ 禁用系统过度滚动阴影
        overScrollMode = OVER_SCROLL_NEVER

        // A HorizontalScrollView takes a single child, so every spacer and tab lives inside
        // contentLayout.
        addView(contentLayout)

        rebuildTabs()
    }

    private val scrollCheckRunnable = Runnable {
        checkScrollIdle()
    }


    private var lastScrollX = 0
    /**
     * Compares scrollX with its value at the previous check; while a fling is still moving, the
     * check reschedules itself. Example: check sees 340 against 300, stores 340 and retries; 10 ms
     * later it sees 340 again, so scrolling is idle.
     */
    private fun checkScrollIdle() {
        if (scrollX == lastScrollX) {
            // 再次确认：用户确实没在拖动
            onScrollIdle()
        } else {
            lastScrollX = scrollX
            postScrollCheck()
        }
    }

    private fun onScrollIdle() {
        // Drops any other queued check, such as one posted by a later touch release, so the snap
        // does not run a second time.
        cancelScrollCheck()
        updateCenteredTab()
    }

    private fun postScrollCheck() {
        postDelayed(scrollCheckRunnable, 10) // 停 10ms 后判定
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posted so the scroll runs after layout has placed the tabs and width is known; otherwise
        // the centring maths would use stale positions.
        post { scrollToCurrentTab() }
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        val handled = super.onTouchEvent(ev)

        // Polling starts only on release or cancel, because before that the user is still
        // dragging.
        if (ev?.action == MotionEvent.ACTION_UP || ev?.action == MotionEvent.ACTION_CANCEL) {
            postScrollCheck()
        }
        return handled
    }

    private fun cancelScrollCheck() {
        removeCallbacks(scrollCheckRunnable)
    }

    private fun indexOfTabView(tabView: View): Int {
        // Subtracts 1 for the left spacer; the left spacer maps to -1 and the right spacer to
        // tabCodes.size, both rejected.
        return (contentLayout.indexOfChild(tabView) - 1).let {
            if (it in tabCodes.indices) it else -1
        }
    }

    private fun updateTextColors(selectedIndex: Int) {
        for (i in tabCodes.indices) {
            val tabView = contentLayout.getChildAt(i + 1) ?: continue
            val textView = tabView.findViewById<TextView>(R.ViewIds.view_func_select_text)

            textView?.setTextColor(
                if (i == selectedIndex) selectedTextColor
                else normalTextColor
            )
        }
    }

    /**
     * If the centred tab changed, it is recoloured, snapped and reported. Otherwise it is only
     * snapped so it rests exactly centred; scrolling never triggers onTabReselected.
     */
    private fun updateCenteredTab() {
        val newIndex = getCenterIndex()
        if (newIndex != currentIndex) {
            currentIndex = newIndex
            updateTextColors(newIndex)
            scrollToCurrentTab()
            tabSelectListener?.onTabSelected(tabCodes[newIndex])
        } else {
            scrollToCurrentTab()
        }
    }

    private fun refreshTextColors() {
        for (i in tabCodes.indices) {
            val tabView = contentLayout.getChildAt(i + 1) ?: continue
            val textView = tabView.findViewById<TextView>(R.ViewIds.view_func_select_text)
            textView?.setTextColor(
                if (i == currentIndex) selectedTextColor
                else normalTextColor
            )
        }
    }

    private fun getCenterIndex(): Int {
        // Centre of the viewport in contentLayout coordinates. Example: width 1000 and scrollX 0
        // give 500; with a 500 px left spacer and a 200 px first tab, 500 <= 700, so index 0 is
        // chosen.
        val centerX = scrollX + width / 2
        if (tabCodes.size <= 1) return 0 // 最多一个 tab 时直接返回第一个
        tabCodes.indices.forEach { i ->
            val child = contentLayout.getChildAt(i + 1)
            if (centerX <= child.right) {
                return i
            }
        }
        // Centre lies past every tab's right edge, i.e. inside the right spacer.
        return tabCodes.size - 1
    }

    /**
     * Tapping another tab selects, scrolls and reports it; tapping the current tab only reports a
     * reselect.
     */
    private fun onTabClick(tabView: View) {
        val index = indexOfTabView(tabView)
        if (index == -1) return

        if (currentIndex != index) {
            currentIndex = index
            updateTextColors(currentIndex)
            scrollToCurrentTab()
            tabSelectListener?.onTabSelected(tabCodes[index])
        } else {
            tabSelectListener?.onTabReselected(tabCodes[index])
        }
    }

    fun setCurrentTab(index: Int) {
        // The argument is a tab code and is translated to its position; an unknown code gives -1
        // and is ignored. The listener is not notified.
        val convertIndex = tabCodes.indexOfFirst { it == index }
        if (convertIndex < 0 || convertIndex >= tabCodes.size) return

        currentIndex = convertIndex
        updateTextColors(convertIndex)
        scrollToCurrentTab()
    }

    override fun setOnScrollChangeListener(l: View.OnScrollChangeListener?) {
        super.setOnScrollChangeListener(l)
    }

    fun setOnTabSelectListener(listener: TabSelectListener?) {
        this.tabSelectListener = listener
    }

    private fun addHolder(holder: CaptureFuncHolderView) {
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        contentLayout.addView(holder, params)
    }

    private fun bindTabView(index: Int, tabText: String?, tabView: View) {
        val tabTextView = tabView.findViewById<TextView>(R.ViewIds.view_func_select_text)
        // With an empty or null name, the layout's own text stays.
        if (!tabText.isNullOrEmpty()) {
            tabTextView?.text = tabText
        }
        tabView.setOnClickListener { view -> onTabClick(view) }
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        // index is the child position (tab index + 1), which puts the tab after the left spacer.
        contentLayout.addView(tabView, index, params)
    }

    private fun rebuildTabs() {
        // Children must end up as spacer, tabs, spacer, in that order, because every lookup
        // assumes the +1 offset.
        contentLayout.removeAllViews()
        addHolder(leftHolder)
        tabCodes.forEachIndexed { index, type ->
            val tabText = ExamConvertTypeResolver.getTypeName(type)
            val tabView =
                View.inflate(context, R.layout.exam_view_func_select_view, null)
            bindTabView(index + 1, tabText, tabView)
        }
        addHolder(rightHolder)

        refreshTextColors()
    }

    private fun scrollToCurrentTab() {
        if (tabCodes.isEmpty()) {
            return
        }
        val currentTabView = contentLayout.getChildAt(currentIndex + 1) ?: return
        // distance is the scrollX that puts the tab's centre at the viewport centre. Example:
        // width 1000, paddingStart 0, tab left 700, tab width 200: 700 - 500 + 100 = 300, and at
        // scrollX 300 the centre 800 is the tab's middle.
        var distance = currentTabView.left - (width / 2 - paddingStart)
        distance += (currentTabView.right - currentTabView.left) / 2
        AppLogger.errorTagged(logTag, "scroll to $distance")
        smoothScrollTo(distance, 0)
    }


}
