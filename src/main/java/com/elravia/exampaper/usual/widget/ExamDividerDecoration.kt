/*
 * RecyclerView decoration that reserves a strip after each item and paints a divider drawable into
 * it. In VERTICAL mode getItemOffsets adds the drawable's intrinsic height below each item; in
 * HORIZONTAL mode it adds the intrinsic width to the right. onDraw then picks drawVertical or
 * drawHorizontal to fill that same strip for each attached child. Insets trim the divider along
 * its length, and drawLastItem can skip the final attached child.
 */
package com.elravia.exampaper.usual.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.R
import resource.ResourceManager

/**
 * only vertical/horizontal linearlayoutmanager
 */
class ExamDividerDecoration : RecyclerView.ItemDecoration {
    /**
     * Insets in pixels: left and right shorten dividers in VERTICAL mode, top and bottom shorten
     * them in HORIZONTAL mode.
     */
    private var left = 0
    private var right = 0
    private var top = 0
    private var bottom = 0
    /**
     * Only HORIZONTAL (0) or VERTICAL (1) is accepted; any other value throws.
     */
    var orientation = VERTICAL
        set(value) {
            if (value != HORIZONTAL && value != VERTICAL) {
                throw IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL")
            }
            field = value
        }

    /**
     * The setter rejects null, so drawable is null only if the initial resource lookup returns
     * null; then nothing is drawn and no space is reserved.
     */
    var drawable: Drawable? = ResourceManager.getDrawable(R.drawable.exam_recycler_view_divider)
        set(value) {
            if (value == null) {
                throw IllegalArgumentException("Drawable cannot be null.")
            }
            field = value
        }

    /**
     * Reused for every child so that no Rect is allocated per draw.
     */
    private val decoratedBounds = Rect()
    private var drawLastItem = true

    constructor(context: Context, orientation: Int = VERTICAL) {
        this.orientation = orientation
    }

    fun setLeftRightInsets(left: Int, right: Int) {
        this.left = left
        this.right = right
    }

    fun setTopBottomInsets(top: Int, bottom: Int) {
        this.top = top
        this.bottom = bottom
    }

    fun setDrawLastItem(drawLastItem: Boolean) {
        this.drawLastItem = drawLastItem
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // This layoutManager check is what backs the !! call in drawHorizontal.
        if (parent.layoutManager == null || drawable == null) {
            return
        }
        if (orientation == VERTICAL) {
            drawVertical(c, parent)
        } else {
            drawHorizontal(c, parent)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (drawable == null) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, drawable!!.intrinsicHeight)
        } else {
            outRect.set(0, 0, drawable!!.intrinsicWidth, 0)
        }
    }

    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        // save and restore scope the padding clip to this pass, so later drawing on the canvas is
        // not clipped.
        canvas.save()
        val left: Int
        val right: Int
        // With clipToPadding, the divider starts inside the padding plus the inset: a width of
        // 1080, padding of 16 on each side and insets of 32 and 0 give left 48 and right 1064.
        if (parent.clipToPadding) {
            left = parent.paddingLeft + this.left
            right = parent.width - parent.paddingRight - this.right
            canvas.clipRect(
                left, parent.paddingTop, right,
                parent.height - parent.paddingBottom
            )
        } else {
            left = this.left
            right = parent.width - this.right
        }
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            // This compares the attached child index, so it skips the last child currently laid
            // out.
            if (!drawLastItem && i == childCount - 1) {
                break
            }
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, decoratedBounds)
            // Adding translationY keeps the divider with its item during animations; the divider
            // fills the bottom intrinsicHeight pixels of the decorated bounds, which is the strip
            // that getItemOffsets reserved.
            val bottom = decoratedBounds.bottom + Math.round(child.translationY)
            val top = bottom - drawable!!.intrinsicHeight
            drawable!!.setBounds(left, top, right, bottom)
            drawable!!.draw(canvas)
        }
        canvas.restore()
    }

    fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        val top: Int
        val bottom: Int
        if (parent.clipToPadding) {
            top = parent.paddingTop + this.top
            bottom = parent.height - parent.paddingBottom - this.bottom
            canvas.clipRect(
                parent.paddingLeft, top,
                parent.width - parent.paddingRight, bottom
            )
        } else {
            top = this.top
            bottom = parent.height - this.bottom
        }
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            if (!drawLastItem && i == childCount - 1) {
                break
            }
            val child = parent.getChildAt(i)
            parent.layoutManager!!.getDecoratedBoundsWithMargins(child, decoratedBounds)
            // Mirrors drawVertical along the x axis: the divider takes the rightmost
            // intrinsicWidth pixels reserved by getItemOffsets, shifted by translationX.
            val right = decoratedBounds.right + Math.round(child.translationX)
            val left = right - drawable!!.intrinsicWidth
            drawable!!.setBounds(left, top, right, bottom)
            drawable!!.draw(canvas)
        }
        canvas.restore()
    }

    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }
}
