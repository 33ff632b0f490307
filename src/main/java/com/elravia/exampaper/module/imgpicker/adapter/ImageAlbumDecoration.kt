/*
 * Draws thin horizontal dividers between album rows. getItemOffsets opens a gap above every item
 * except adapter position 0, and onDraw paints a rectangle into that gap for each visible child,
 * inset from both sides.
 */
package com.elravia.exampaper.module.imgpicker.adapter

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import density.DensityUtil

class ImageAlbumDecoration : RecyclerView.ItemDecoration() {
    val dividerHeight = DensityUtil.dpToPx(0.5)
    val horizontalInset = DensityUtil.dpIntToPx(10)

    val dividerPaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#E8E8E8")
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The first item has no divider above it
        if (parent.getChildAdapterPosition(view) == 0) {
            return
        }
        // Only the top edge is offset, and the height is truncated to whole pixels.
        outRect.set(0, dividerHeight.toInt(), 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Skips drawing while no layout manager is attached.
        parent.layoutManager ?: return
        drawVertical(c, parent)
    }

    fun drawVertical(canvas: Canvas, view: RecyclerView) {
        canvas.save()
        val childCount = view.childCount
        for (i in 0 until childCount) {
            val child = view.getChildAt(i)
            if (view.getChildAdapterPosition(child) == 0) {
                continue
            }
            // The rectangle ends at the child's top edge and spans the width minus padding and
            // horizontalInset on each side; for example, a 1080px-wide list with no padding and a
            // 30px inset fills x from 30 to 1050.
            canvas.drawRect(
                (view.paddingLeft + horizontalInset).toFloat(),
                child.top - dividerHeight,
                (view.width - view.paddingRight - horizontalInset).toFloat(),
                child.top.toFloat(),
                dividerPaint
            )
        }
        canvas.restore()
    }
}
