/*
 * Adds bottomSpacing pixels below every item and leaves the other sides of outRect unchanged.
 */
package com.elravia.exampaper.module.imgpicker.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ImagePickerDecoration(val bottomSpacing: Int): RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.bottom = bottomSpacing
    }
}
