/*
 * Adds the same left and right spacing to every RecyclerView item, and top spacing to every item
 * except the one at adapter position 0, which gets no top gap.
 */
package com.zalnevan.feedback.helper

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(private val horizontalSpacing: Int, private val topSpacing: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.left = horizontalSpacing
        outRect.right = horizontalSpacing
        // A view being removed reports NO_POSITION (-1) here, so it also gets topSpacing.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = 0
        } else {
            outRect.top = topSpacing
        }
    }

}
