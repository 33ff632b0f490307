/*
 * A base ViewGroup that turns raw touch events into scrolling, flinging, long-press dragging and
 * tap callbacks over a content area whose size subclasses report. A gesture starts in
 * onInterceptTouchEvent, which records the down point, stops any running scroller and may post a
 * delayed long-press task. It continues in onTouchEvent, which picks one path per gesture: item
 * drag, long-press drag, plain drag with a possible fling, or tap. Fling and edge-spring motion
 * both run through computeScroll, which turns scroller positions into scrollBy deltas using the
 * shared scrollOrigin fields. Every scroll passes through the overridden scrollTo, which clamps it
 * to the content bounds.
 */
package com.elravia.exampaper.module.detail.errorprint.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Scroller
import kotlin.math.abs

abstract class ExamScrollableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Holds one of the OnScrollListener constants and starts as SCROLL_IDLE; it changes only
     * through setScrollState, so listeners hear each change once.
     */
    private var scrollState = 0

    // 手势相关
    protected var downX = 0f
    protected var downY = 0f
    /**
     * The down point and time are set in onInterceptTouchEvent and used on release to tell a tap,
     * within touchSlop and under the tap timeout, from a drag.
     */
    private var downTime: Long = 0
    /**
     * Previous move position; each move event scrolls or reports by the difference from it and
     * then overwrites it.
     */
    protected var lastX = 0f
    protected var lastY = 0f


    /**
     * Last scroller position already applied to the view; computeScroll scrolls by the difference
     * from it. Zero means no frame has run yet, so the first frame takes the scroller's start
     * point instead; fling and overScroll reset it to 0 before starting.
     */
    @JvmField
    protected var scrollOriginX = 0

    @JvmField
    protected var scrollOriginY = 0
    /**
     * True when the gesture began on an item per isPressOnItem; then moves go to onItemDrag,
     * release may give onItemTap, and no long press is posted.
     */
    private var pressOnItem = false

    /**
     * flingScroller drives inertia after a fast release; springScroller drives automatic scrolling
     * while a long-pressed finger sits past the top or bottom edge.
     */
    private val flingScroller = Scroller(context)
    private val springScroller: Scroller = Scroller(context)
    /**
     * Recycled and set to null at the end of each gesture; onTouchEvent obtains a new one on the
     * next event.
     */
    private var velocityTracker: VelocityTracker? = VelocityTracker.obtain()

    private var listener: OnScrollListener? = null


    @JvmField
    protected var touchSlop = 0

    protected var minFlingVelocity = 0
    protected var maxFlingVelocity = 0

    /**
     * Set to true only when LongPressTask runs; while true, moves go to overScroll and
     * onDragScroll. It is cleared on up, cancel or a new postLongPress.
     */
    private var longPressed = false
    private var longPressTask: LongPressTask? = null

    //============================ 抽象方法，子类实现 ========================

    /**
     * 内容宽度，需要自己根据放大倍数进行计算
     */
    abstract val contentWidth: Int
    /**
     * Content size in pixels; scrollTo uses contentWidth - width and contentHeight - height as the
     * largest scroll offsets.
     */
    abstract val contentHeight: Int

    /**
     * 单击事件
     */
    abstract fun onSingleTap(x: Float, y: Float)

    /**
     * 长按事件
     */
    abstract fun onLongPress(x: Float, y: Float)

    /**
     * 拖动事件
     */
    abstract fun onDragScroll(x: Float, y: Float, scrollX: Float, scrollY: Float)

    /**
     * 长按释放事件
     */
    abstract fun onLongPressRelease(x: Float, y: Float)

    /**
     * 弹性移动
     */
    abstract fun onFlingScroll(x: Float, y: Float)

    /**
     * 点击Item事件
     */
    abstract fun onItemTap(x: Float, y: Float)

    /**
     * 判断是否手指在某一个Item上
     */
    abstract fun isPressOnItem(x: Float, y: Float): Boolean

    /**
     * 拖动Item事件
     */
    abstract fun onItemDrag(x: Float, y: Float)

    /**
     * Empty, so this class never positions any children.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}
    init {
        // Init runs after the field initializers, so these values overwrite the zero defaults. The
        // fling cap is one eighth of the system maximum, so a system maximum of 8000 px/s gives
        // 1000 px/s.
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration?.scaledTouchSlop ?: 0
        minFlingVelocity = configuration?.scaledMinimumFlingVelocity ?: 0
        maxFlingVelocity = ((configuration?.scaledMaximumFlingVelocity ?: 0) / 8.0f).toInt()
    }

    /**
     * 延迟触发长按手势，单位 ms
     */
    fun postLongPress(timeoutMs: Int, lastX: Float, lastY: Float) {
        // Does nothing while disabled. The press point is stored on the reused task, so run
        // reports where the finger went down.
        if (!isEnabled) return
        longPressed = false
        if (longPressTask == null) {
            longPressTask = LongPressTask()
        }
        longPressTask?.let {
            it.setPressPoint(lastX, lastY)
            postDelayed(it, timeoutMs.toLong())
        }
        longPressTask?.setPressPoint(lastX, lastY)

        postDelayed(longPressTask, timeoutMs.toLong())
    }

    /**
     * 取消长按手势
     */
    fun cancelLongPressTask() {
        // Removes pending runs of the task; longPressed itself is left unchanged.
        if (longPressTask != null) {
            removeCallbacks(longPressTask)
        }
    }

    /**
     * 长按检测任务
     */
    private inner class LongPressTask() : Runnable {
        private var pressX = 0f
        private var pressY = 0f

        fun setPressPoint(x: Float, y: Float) {
            pressX = x
            pressY = y
        }

        /**
         * Marks the gesture as long-pressed before calling onLongPress, so the following moves
         * take the long-press drag path.
         */
        override fun run() {
            setLongPressed(true)
            onLongPress(pressX, pressY)
        }
    }

    /**
     * 长按上下滑动超出边界时，对view进行弹性滚动
     */
    fun overScroll(x: Float, y: Float) {
        // At or above the top edge the spring scrolls back to 0: scrollY 300 gives springY -300
        // over 300 ms, since the duration equals the distance. At or below the bottom it targets
        // contentHeight - height. With the finger inside the view, any spring stops. The scroller
        // starts from 0, so the origins are reset to 0 to mark a fresh start.
        if (y <= 0) {
            //上滑,没有正在进行的弹性移动而且还可以向上滚动
            if (springScroller.isFinished && scrollY > 0) {
                val springY = 0 - scrollY
                scrollOriginX = 0
                scrollOriginY = 0
                springScroller.startScroll(
                    0, 0, 0, springY,
                    abs(springY)
                )
                invalidate()
            }
        } else if (y >= height) {
            //下滑且没有弹性移动且还可以向下滚动
            if (springScroller.isFinished && scrollY < contentHeight - height) {
                val springY = contentHeight - height - scrollY
                scrollOriginX = 0
                scrollOriginY = 0
                springScroller.startScroll(
                    0, 0, 0, springY,
                    abs(springY)
                )
                invalidate()
            }
        } else {
            // 弹性滑动中，手指回到范围，结束弹性移动
            springScroller.forceFinished(true)
        }
    }

    private fun setLongPressed(longPressed: Boolean) {
        this.longPressed = longPressed
    }

    /**
     * 惯性移动计算
     */
    override fun computeScroll() {
        // The fling takes priority: a spring only advances once the fling is done. Fling
        // coordinates grow in the finger's direction, so the view scrolls by origin minus current.
        // With velocityX +500 and startX 0, a first frame at currX 40 gives dx -40, and a next
        // frame at currX 75 gives -35. For negative velocity the fling starts at Int.MAX_VALUE and
        // runs downward, which gives positive deltas.
        if (!flingScroller.isFinished) {
            flingScroller.computeScrollOffset()
            val currX = flingScroller.currX
            val currY = flingScroller.currY
            if (scrollOriginX == 0) {
                scrollOriginX = flingScroller.startX
            }
            if (scrollOriginY == 0) {
                scrollOriginY = flingScroller.startY
            }
            val dx = -currX + scrollOriginX
            val dy = -currY + scrollOriginY
            scrollBy(dx, dy)
            scrollOriginX = currX
            scrollOriginY = currY
            // Once the fling ends the parent may intercept again and the state returns to idle;
            // otherwise another frame is requested.
            if (flingScroller.isFinished) {
                parent.requestDisallowInterceptTouchEvent(false)
                onScrollerFinished(flingScroller)
            } else {
                invalidate()
            }
        } else if (!springScroller.isFinished) {
            springScroller.computeScrollOffset()
            val currX = springScroller.currX
            val currY = springScroller.currY
            if (scrollOriginX == 0) {
                scrollOriginX = springScroller.startX
            }
            if (scrollOriginY == 0) {
                scrollOriginY = springScroller.startY
            }
            // Spring deltas are current minus origin, with the same sign as springY, and each one
            // is also passed to onFlingScroll.
            val dx = currX - scrollOriginX
            val dy = currY - scrollOriginY
            scrollBy(dx, dy)
            onFlingScroll(dx.toFloat(), dy.toFloat())
            scrollOriginX = currX
            scrollOriginY = currY
            invalidate()
        }
    }

    /**
     * 开始惯性移动
     */
    fun fling(velocityX: Int, velocityY: Int) {
        scrollOriginX = 0
        scrollOriginY = 0
        // Starting at 0 for positive speed and Int.MAX_VALUE for negative speed, within bounds
        // 0..Int.MAX_VALUE, gives the scroller room to run in either direction; only the deltas
        // between frames are used.
        val startX = if (velocityX > 0) 0 else Int.MAX_VALUE
        val startY = if (velocityY > 0) 0 else Int.MAX_VALUE
        flingScroller.fling(startX, startY, velocityX, velocityY,
                0, Int.MAX_VALUE,
                0, Int.MAX_VALUE)
        invalidate()
    }

    /**
     * 设置滚动状态
     */
    fun setScrollState(state: Int) {
        if (scrollState != state) {
            scrollState = state
            listener?.onScrollStateChanged(this, state)
        }
    }

    /**
     * 惯性移动结束后回到空闲状态
     */
    fun onScrollerFinished(scroller: Scroller) {
        // Only the end of the fling sets idle here; the end of a spring changes no state.
        if (scroller === flingScroller) {
            setScrollState(OnScrollListener.SCROLL_IDLE)
        }
    }

    /**
     * 拦截事件
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                lastX = ev.x
                downY = ev.y
                lastY = ev.y
                downTime = ev.eventTime
                //禁止父容器劫持事件，使父容器无法在自身的 onInterceptTouchEvent()
                parent.requestDisallowInterceptTouchEvent(true)
                // A down during a fling stops both scrollers and reports idle; a down during only
                // a spring stops both without a state change.
                if (!flingScroller.isFinished) {
                    flingScroller.forceFinished(true)
                    springScroller.forceFinished(true)
                    setScrollState(OnScrollListener.SCROLL_IDLE)
                } else if (!springScroller.isFinished) {
                    flingScroller.forceFinished(true)
                    springScroller.forceFinished(true)
                }
                // isPressOnItem gets content coordinates, which are the touch point plus the
                // current scroll offset.
                pressOnItem = isPressOnItem(ev.x + scrollX, ev.y + scrollY)
                if (!pressOnItem) {
                    //不是在item上按下的
                    //长按监听
                    postLongPress(ViewConfiguration.getLongPressTimeout(), ev.x, ev.y)
                }
                // Returning true on down makes this view take the whole gesture through its own
                // onTouchEvent instead of passing it to children; other actions are never
                // intercepted.
                return true
            }
            else -> {
            }
        }
        return false
    }

    /**
     * 测量
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Takes the spec sizes as they are, whatever the measure mode.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker?.addMovement(event)

        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                val y = event.y
                // While dragging, the view scrolls opposite to the finger's motion: a finger
                // moving 30 px down gives scrollBy(0, -30), and scrollTo clamps the result.
                if (scrollState == OnScrollListener.SCROLL_DRAGGING) {
                    scrollBy(-(x - lastX).toInt(), -(y - lastY).toInt())
                    invalidate()
                } else {
                    if (pressOnItem) { //在Item上按下后拖动
                        onItemDrag(x - lastX, y - lastY)
                    } else if (longPressed) {
                        val scrollX = x - lastX
                        val scrollY = y - lastY
                        overScroll(x, y)
                        onDragScroll(x, y, scrollX, scrollY)
                    } else {
                        // Dragging starts once the finger has moved more than touchSlop from the
                        // down point on either axis, which also cancels the pending long press.
                        val dx = Math.abs(x - downX)
                        val dy = Math.abs(y - downY)
                        if (dx > touchSlop || dy > touchSlop) {
                            cancelLongPressTask()
                            setScrollState(OnScrollListener.SCROLL_DRAGGING)
                        }
                    }
                }
                lastX = x
                lastY = y
            }
            MotionEvent.ACTION_UP -> {
                if (pressOnItem) { // 选中item
                    pressOnItem = false
                    val dx = Math.abs(event.x - downX)
                    val dy = Math.abs(event.y - downY)
                    val dTime = event.eventTime - downTime
                    // An item tap needs the finger to stay within touchSlop and lift before the
                    // tap timeout; onItemTap gets content coordinates.
                    if (dx <= touchSlop && dy <= touchSlop && dTime < ViewConfiguration.getTapTimeout()) {
                        //认为是单击
                        onItemTap(event.x + scrollX, event.y + scrollY)
                    }
                    parent.requestDisallowInterceptTouchEvent(false)
                } else if (longPressed) {
                    //抬起时，如果处于长按，回调长按释放事件
                    setLongPressed(false)
                    onLongPressRelease(event.x, event.y)
                    cancelLongPressTask()
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    cancelLongPressTask()
                    //计算每秒移动的像素
                    velocityTracker?.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                    val velocityX = velocityTracker?.xVelocity?.toInt() ?: 0
                    val velocityY = velocityTracker?.yVelocity?.toInt() ?: 0
                    //判断速度是否大于最小需求
                    if (Math.abs(velocityX) > minFlingVelocity || Math.abs(velocityY) > minFlingVelocity) {
                        //进行惯性移动
                        fling(velocityX, velocityY)
                        setScrollState(OnScrollListener.SCROLL_SETTLING)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                        val dx = Math.abs(event.x - downX)
                        val dy = Math.abs(event.y - downY)
                        val dTime = event.eventTime - downTime
                        if (dx <= touchSlop && dy <= touchSlop && dTime < ViewConfiguration.getTapTimeout()) {
                            //认为是单击
                            onSingleTap(event.x + scrollX, event.y + scrollY)
                        }
                        setScrollState(OnScrollListener.SCROLL_IDLE)
                    }
                }
                velocityTracker?.recycle()
                velocityTracker = null
            }
            MotionEvent.ACTION_CANCEL -> {
                // Cancel clears item and long-press state, reports a release if a long press was
                // active, and lets the parent intercept again.
                pressOnItem = false
                if (longPressed) {
                    //如果长按，调用长按释放事件
                    onLongPressRelease(event.x + scrollX, event.y + scrollY)
                }
                setLongPressed(false)
                cancelLongPressTask()
                velocityTracker?.recycle()
                velocityTracker = null
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Always consumes the event, so the view keeps receiving the rest of the gesture even when
        // no branch acts.
        return true
    }

    /**
     * 设置最小最大移动速度，一般默认为系统值
     */
    fun setFlingVelocityLimits(min: Int, max: Int) {
        // The max value is used directly as the velocity cap, without the division by 8 that init
        // applies.
        minFlingVelocity = min
        maxFlingVelocity = max
    }

    /**
     * 放大后进行滑动
     * 滑动加限制监测
     */
    override fun scrollTo(x: Int, y: Int) {
        // 最大有效滑动x轴位置
        val maxScrollX = contentWidth - width
        // 最大有效滑动y轴位置
        val maxScrollY = contentHeight - height

        // With contentWidth 1000 and width 400, maxScrollX is 600, so x 700 becomes 600 and x -5
        // becomes 0. If the content is narrower than the view, maxScrollX is negative and x is
        // pinned to 0. View.scrollBy goes through this method, so drags, flings and springs are
        // all bounded.
        var scrollX = x
        var scrollY = y
        if (x < 0 || maxScrollX < 0) {
            scrollX = 0
        } else if (x > maxScrollX) {
            scrollX = maxScrollX
        }

        if (y < 0 || maxScrollY < 0) {
            scrollY = 0
        } else if (y > maxScrollY) {
            scrollY = maxScrollY
        }
        super.scrollTo(scrollX, scrollY)
    }

    /**
     * 设置滚动监听
     */
    fun setOnScrollListener(listener: OnScrollListener?) {
        this.listener = listener
    }

    /**
     * 设置滚动监听回调接口
     */
    interface OnScrollListener {
        /**
         * Plain int constants that setScrollState compares; a listener is called only when the
         * value actually changes.
         */
        companion object {
            /**
             * 空闲状态，没有拖动也没有惯性移动
             */
            const val SCROLL_IDLE = 0

            /**
             * 正在被用户拖动
             */
            const val SCROLL_DRAGGING = 1

            /**
             * 正在惯性移动，不受用户直接控制
             */
            const val SCROLL_SETTLING = 2
        }

        /**
         * 滚动状态改变时回调
         *
         * @param scrollState 新的滚动状态，取值为 [SCROLL_IDLE]、
         * [SCROLL_DRAGGING] 或 [SCROLL_SETTLING]
         */
        fun onScrollStateChanged(view: ExamScrollableView?, scrollState: Int)
    }
}
