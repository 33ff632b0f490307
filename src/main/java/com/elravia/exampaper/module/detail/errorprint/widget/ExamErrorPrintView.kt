/*
 * Shows error-print items stacked onto A4-sized pages, drawn as white rectangles separated by
 * pageGap, with page size derived from the view width. relayout measures every item to get
 * docHeight, which backs contentHeight for scrolling, and onDraw uses the same page-break rule to
 * place each item. A single tap picks the hovered item. A press on its resize handle lets drags
 * resize it, and a press on its rotate handle makes the next item tap rotate it. A long press
 * lifts an item as a half-transparent copy that moves with scrolling, and releasing it reorders
 * the list and lays it out again.
 */
package com.elravia.exampaper.module.detail.errorprint.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import density.DensityUtil
import app.imagehelper.A4PaperSpec
import printitem.ErrorPrintItem

class ExamErrorPrintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ExamScrollableView(context, attrs) {

    /**
     * The list passed to setErrorPrintData is stored, not copied, so moveItem reorders the
     * caller's list too.
     */
    private var items: MutableList<ErrorPrintItem>? = null
    /**
     * Total scrollable height from relayout, including one trailing pageGap.
     */
    private var docHeight: Float = 0f

    private val gridPaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    private val pageRect = RectF()
    private val pageGap: Float = DensityUtil.dpToPx(8)

    /**
     * Set when a press lands on the resize handle; onItemDrag resizes only while it is true.
     */
    private var draggingMove: Boolean = false
    /**
     * Set when a press lands on the rotate handle; onItemTap rotates only while it is true.
     */
    private var draggingResize: Boolean = false
    /**
     * Index of the item whose handles are shown, or -1 for none.
     */
    private var hoverIndex: Int = -1

    init {
        // Makes sure onDraw is called even if the base view would otherwise skip drawing.
        setWillNotDraw(false)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Page size depends on the width, so items are measured again on every size change.
        relayout()
        invalidate()
    }

    private val shadowPaint: Paint = Paint().apply {
        isAntiAlias = true
        setShadowLayer(
            DensityUtil.dpToPx(3),
            DensityUtil.dpToPx(0),
            DensityUtil.dpToPx(0),
            Color.BLACK
        )
        color = Color.parseColor("#99000000")
        strokeWidth = DensityUtil.dpValueToPx(.5)
        style = Paint.Style.STROKE
    }

    private val selectionRect: RectF = RectF()
    /**
     * Top y of the lifted item, or -1 when nothing is lifted.
     */
    private var selectedOffset: Float = -1f
    private var selectedIndex: Int = -1
    /**
     * Content y of the long-press point, moved along with scrolling and passed to findInsertIndex
     * on release.
     */
    private var dragY: Float = -1f

    override val contentWidth: Int get() = getA4Width().toInt()

    override val contentHeight: Int get() = docHeight.toInt()

    override fun onDraw(canvas: Canvas) {
        canvas?.run {
            val pageWidth = contentWidth.toFloat()
            val contentHeight = this@ExamErrorPrintView.contentHeight.toFloat()
            val pageHeight = getA4Height()

            pageRect.left = 0f
            pageRect.right = pageWidth

            // 绘制背景
            var offsetY = pageHeight
            // With pageHeight 1000, pageGap 20 and two pages (docHeight 2040), this draws pages at
            // 0–1000 and 1020–2020, then stops at 3040.
            while (offsetY < contentHeight) {
                pageRect.top = offsetY - pageHeight
                pageRect.bottom = offsetY
                drawRect(pageRect, gridPaint)
                offsetY += (pageHeight + pageGap)
            }

            // 绘制题目
            if (!items.isNullOrEmpty()) {
                var pageOffsetStart = 0f
                var currentPageOffsetStart = 0f
                var currentPageHeight = 0f
                items!!.forEachIndexed { index, item ->
                    val itemHeight = item.getItemHeight()
                    // An item that would overflow the current page starts at the top of the next
                    // page, using the same rule relayout uses for counting pages.
                    if (currentPageHeight + itemHeight > pageHeight) {
                        currentPageOffsetStart = pageGap + currentPageOffsetStart + pageHeight
                        currentPageHeight = 0f
                        pageOffsetStart = currentPageOffsetStart
                        // The lifted item is skipped here and drawn last; the others are drawn
                        // fully opaque and numbered from 1.
                        if (index != selectedIndex) item.draw(
                            this,
                            pageOffsetStart,
                            index + 1,
                            255,
                            dragY,
                            index == hoverIndex
                        )
                    } else {
                        if (index != selectedIndex) item.draw(
                            this,
                            pageOffsetStart,
                            index + 1,
                            255,
                            dragY,
                            index == hoverIndex
                        )
                    }
                    currentPageHeight += itemHeight
                    pageOffsetStart += itemHeight
                }
                // Drawing the lifted item last, at alpha 128 over a shadowed rounded rectangle,
                // puts it above every other item.
                items!!.getOrNull(selectedIndex)?.let { item ->
                    save()
                    drawRoundRect(
                        selectionRect,
                        DensityUtil.dpToPx(4),
                        DensityUtil.dpToPx(4),
                        shadowPaint
                    )
                    item.draw(this, selectedOffset, selectedIndex + 1, 128)
                    restore()
                }
            }
        }
    }

    override fun onItemTap(x: Float, y: Float) {
        if (draggingResize) {
            items?.getOrNull(hoverIndex)?.let {
                it.rotate()
                invalidate()
            }
        }
    }

    override fun onSingleTap(x: Float, y: Float) {
        if (items.isNullOrEmpty()) {
            return
        }

        // The first item whose hitTest matches becomes hovered; a tap on empty space clears the
        // hover.
        for ((index, data) in items!!.withIndex()) {
            if (data.hitTest(x, y)) {
                hoverIndex = index
                invalidate()
                return
            }
        }

        hoverIndex = -1
        invalidate()
    }

    override fun isPressOnItem(x: Float, y: Float): Boolean {
        // Both modes are cleared on every press, so a mode from an earlier press does not carry
        // over.
        draggingMove = false
        draggingResize = false

        val item: ErrorPrintItem = items?.getOrNull(hoverIndex) ?: return false

        // The resize handle is checked first, so it wins where the two handles overlap.
        if (item.isOnResizeHandle(x, y)) {
            draggingMove = true
            return true
        }

        if (item.isOnRotateHandle(x, y)) {
            draggingResize = true
            return true
        }
        return false
    }

    override fun onItemDrag(x: Float, y: Float) {
        if (draggingMove) {
            items?.getOrNull(hoverIndex)?.apply {
                resizeTo(x, y)
                relayout(true)
                invalidate()
            }
        }
    }

    override fun onLongPress(x: Float, y: Float) {
        selectedIndex = -1
        selectedOffset = -1f

        if (items == null) {
            return
        }

        var targetIndex = -1
        var targetOffset = -1f
        for ((index, item) in items!!.withIndex()) {
            // View coordinates are shifted by the scroll offsets to get content coordinates.
            if (item.hitTestContent(x + scrollX, y + scrollY)) {
                item.copyBoundsTo(selectionRect)
                targetOffset = item.getDrawTop()
                targetIndex = index
                break
            }
        }
        if (targetIndex == -1) {
            return
        }

        // Hover is cleared so no handles show on other items while one is lifted.
        hoverIndex = -1
        selectedIndex = targetIndex
        selectedOffset = targetOffset
        dragY = y + scrollY
        invalidate()
    }

    override fun onLongPressRelease(x: Float, y: Float) {
        // Copies are taken because both fields are reset before the insert search.
        val dragYOffset = dragY
        val selectedItemIndex = selectedIndex

        selectedIndex = -1
        dragY = -1f

        if (items == null) {
            return
        }

        for ((index, data) in items!!.withIndex()) {
            if (index == selectedItemIndex) continue
            val indexToMark = data.findInsertIndex(dragYOffset, index)
            if (indexToMark != -1) {
                // Insert points after the lifted item are lowered by one because removeAt shifts
                // later items up; for example, moving 1 to mark 4 becomes removeAt(1) then add(3).
                if (index < selectedItemIndex) {
                    moveItem(selectedItemIndex, indexToMark)
                } else {
                    moveItem(selectedItemIndex, indexToMark - 1)
                }
                break
            }
        }
        // Runs even when no insert point was found, so positions are always measured again.
        relayout(true)
        invalidate()
    }

    override fun onDragScroll(x: Float, y: Float, dx: Float, dy: Float) {
        // Moves the lifted copy, its draw top and the drop y by the scroll delta so they stay in
        // step with the scrolled content.
        selectionRect.top += dy
        selectionRect.bottom += dy
        selectedOffset += dy
        dragY += dy
        invalidate()
    }

    override fun onFlingScroll(x: Float, y: Float) {
        // Same shift as onDragScroll, but no redraw is requested here.
        selectionRect.top += y
        selectionRect.bottom += y
        selectedOffset += y
        dragY += y
    }

    // Measures every item and adds a new A4 page (plus gap) whenever the current page overflows.
    private fun relayout(calcDocHeight: Boolean = false) {
        val pageHeight = getA4Height()
        var y = pageHeight
        items?.let {
            var currentPageHeight = 0f
            var pagesHeight = pageHeight
            it.forEach { item ->
                val curHeight = item.measure(getA4Width(), calcDocHeight)
                currentPageHeight += curHeight
                // With pageHeight 1000 and items of 600 and 500, the second item brings the total
                // to 1100, so a page and a gap are added and the new page starts at 500.
                if (currentPageHeight > pageHeight) {
                    pagesHeight += pageGap + pageHeight
                    currentPageHeight = curHeight
                }
            }
            y = pagesHeight
        }
        // With no items, docHeight is one page plus one gap.
        docHeight = y + pageGap
    }

    private fun getA4Width(): Float {
        return width.toFloat()
    }

    private fun getA4Height(): Float {
        // Keeps the A4 aspect ratio by scaling the paper height by the view width.
        return A4PaperSpec.paperHeight() * getA4Width() / A4PaperSpec.paperWidth()
    }

    private fun moveItem(fromIndex: Int, toIndex: Int) {
        if (fromIndex == toIndex) {
            return
        }
        items?.run {
            // Exceptions from out-of-range indices are swallowed by runCatching.
            runCatching {
                val itemData = removeAt(fromIndex)
                add(toIndex, itemData)
            }
        }
    }

    fun setErrorPrintData(data: MutableList<ErrorPrintItem>) {
        this.items = data
        // Pages are measured before the redraw so contentHeight matches the new items.
        relayout()
        invalidate()
    }
}
