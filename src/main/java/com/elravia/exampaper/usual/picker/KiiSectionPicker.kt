/*
 * A FrameLayout-based picker: the inflated text view shows the selected item in the middle, and
 * the item above and below are drawn by hand as faded text. index holds a value between minValue
 * and maxValue, and it maps to displayedValues[index - minValue]. All changes go through select,
 * which wraps or clamps index, updates the center text and redraws. Dragging steps one item per
 * row height moved, and a short tap in the top or bottom third steps by one. The height depends on
 * the measured row height and on the distance between the dividers.
 */
package com.elravia.exampaper.usual.picker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamItemSectionPickerBinding
import value.holder.NamedValue
import kotlin.math.abs

/**
 * 滚轮选择器：中间一行显示当前项，上下各露出相邻一项；上下拖动或点上/下一行切换。
 * 取值区间 [minValue]..[maxValue]，第 i 个值显示 displayedValues[i - minValue]。
 */
class KiiSectionPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout with this view as parent, so the center text view becomes a child of the
     * FrameLayout.
     */
    private val binding = ExamItemSectionPickerBinding.inflate(LayoutInflater.from(context), this)
    private val sidePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val divider: Drawable?
    private val dividerHeight: Int
    private val dividersDistance: Int

    /** 是否首尾循环滚动。 */
    var wrapSelectorWheel: Boolean

    /**
     * Each of these three setters calls select(index), so the current value is checked against the
     * new bounds. Setting them one after another can therefore move the selection before all are
     * in place.
     */
    var minValue: Int = 0
        set(value) {
            field = value
            select(index)
        }

    var maxValue: Int = 0
        set(value) {
            field = value
            select(index)
        }

    var displayedValues: List<NamedValue>? = null
        set(value) {
            field = value
            select(index)
        }

    private var index = 0
    private var lastY = 0f
    private var downY = 0f
    private var dragged = 0f

    /** 当前选中项的显示名；按显示名选中某项（找不到时不变）。 */
    var value: String?
        get() = currentValue?.name
        set(name) {
            // The list position is turned into a picker value by adding minValue. A name that is
            // not found leaves the selection unchanged.
            val i = displayedValues?.indexOfFirst { it.name == name } ?: -1
            if (i >= 0) select(i + minValue)
        }

    /** 当前选中项。 */
    val currentValue: NamedValue?
        get() = displayedValues?.getOrNull(index - minValue)

    init {
        val density = resources.displayMetrics.density
        val a = context.obtainStyledAttributes(attrs, R.styleable.KiiSectionPicker, defStyleAttr, 0)
        divider = a.getDrawable(R.styleable.KiiSectionPicker_selectionDivider)
        dividerHeight = a.getDimensionPixelSize(R.styleable.KiiSectionPicker_selectionDividerHeight, (1 * density).toInt())
        dividersDistance = a.getDimensionPixelSize(R.styleable.KiiSectionPicker_selectionDividersDistance, (40 * density).toInt())
        // Divider height defaults to 1 dp and divider distance to 40 dp, and wrapping is off
        // unless set in XML.
        wrapSelectorWheel = a.getBoolean(R.styleable.KiiSectionPicker_selectionWrapWheel, false)
        a.recycle()

        (binding.sectionPickerInput.layoutParams as LayoutParams).gravity = Gravity.CENTER
        binding.sectionPickerInput.gravity = Gravity.CENTER
        sidePaint.textAlign = Paint.Align.CENTER
        // Side rows use the center text's size, so only their color and alpha differ.
        sidePaint.textSize = binding.sectionPickerInput.textSize
        sidePaint.color = Color.parseColor("#999999")
        sidePaint.alpha = 160
        // FrameLayout normally skips drawing itself; this turns its drawing on.
        setWillNotDraw(false)
    }

    /**
     * Never returns below 1, so the drag loop in onTouchEvent cannot spin forever before the view
     * is measured.
     */
    private fun rowHeight(): Int = binding.sectionPickerInput.measuredHeight.coerceAtLeast(1)

    private fun select(target: Int) {
        val count = maxValue - minValue + 1
        index = when {
            // An empty or inverted range pins index to minValue.
            count <= 0 -> minValue
            // Wraps around the range. Example with 1..12: a target of 0 gives 1 + floorMod(-1, 12)
            // = 12, and 13 gives 1.
            wrapSelectorWheel -> minValue + Math.floorMod(target - minValue, count)
            else -> target.coerceIn(minValue, maxValue)
        }
        // Both this text and the side rows use toString of NamedValue, so they look the same.
        binding.sectionPickerInput.text = currentValue?.toString()
        invalidate()
    }

    private fun nameAt(i: Int): String? {
        val count = maxValue - minValue + 1
        if (count <= 0) return null
        // Without wrapping, neighbours past either end return null, so no side row is drawn at the
        // first or last value.
        val target = if (wrapSelectorWheel) minValue + Math.floorMod(i - minValue, count) else i
        if (target < minValue || target > maxValue) return null
        return displayedValues?.getOrNull(target - minValue)?.toString()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // At least three rows tall, or two rows plus the divider distance if that is taller.
        // Example: rows of 50 and a distance of 120 give max(150, 220) = 220.
        val wanted = maxOf(rowHeight() * 3, dividersDistance + rowHeight() * 2)
        setMeasuredDimension(measuredWidth, resolveSize(wanted, heightMeasureSpec))
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        // Places the text baseline so the glyphs are centered vertically on cy, and the side rows
        // sit one row height above and below it.
        val baseline = cy - (sidePaint.descent() + sidePaint.ascent()) / 2f
        nameAt(index - 1)?.let { canvas.drawText(it, cx, baseline - rowHeight(), sidePaint) }
        nameAt(index + 1)?.let { canvas.drawText(it, cx, baseline + rowHeight(), sidePaint) }
        divider?.let {
            val top = (cy - dividersDistance / 2f).toInt()
            val bottom = (cy + dividersDistance / 2f).toInt()
            // The two dividers sit just outside a band of dividersDistance centered in the view:
            // one ends at the band's top and the other starts at its bottom.
            it.setBounds(0, top - dividerHeight, width, top)
            it.draw(canvas)
            it.setBounds(0, bottom, width, bottom + dividerHeight)
            it.draw(canvas)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over the vertical drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                downY = event.y
                lastY = event.y
                dragged = 0f
            }
            MotionEvent.ACTION_MOVE -> {
                dragged += event.y - lastY
                lastY = event.y
                val row = rowHeight()
                // Each full row of drag moves one item, and the leftover is kept for the next
                // move. Example with a row of 50: an accumulated 130 steps back twice and leaves
                // 30.
                while (abs(dragged) >= row) {
                    // 手指下移露出上一项
                    select(if (dragged > 0) index - 1 else index + 1)
                    dragged -= if (dragged > 0) row else -row
                }
            }
            MotionEvent.ACTION_UP -> {
                // Movement under half a row counts as a tap. A tap in the top third selects the
                // previous item, in the bottom third the next item, and in the middle nothing.
                if (abs(event.y - downY) < rowHeight() / 2f) {
                    val third = height / 3f
                    when {
                        event.y < third -> select(index - 1)
                        event.y > height - third -> select(index + 1)
                    }
                }
            }
        }
        return true
    }
}
