/*
 * Lets RecyclerView items be dragged in any direction but never swiped, and reports the drag to an
 * optional DragListener. ItemTouchHelper calls onMove for each position change and
 * onSelectedChanged when a drag ends, which this callback turns into onIdle. Without a listener,
 * moves are simply accepted.
 */
package com.elravia.exampaper.module.detail.docdetail.helper

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import drag.DragListener

class ExamDragItemTHCallback : ItemTouchHelper.Callback() {

    @JvmField
    var dragListener: DragListener? = null

    fun setDragListener(listener: DragListener?) {
        dragListener = listener
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Swipe flags are zero, so onSwiped is never expected to run.
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // With no listener, true is returned and the move counts as accepted.
        val listener = dragListener ?: return true
        return listener.onMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(holder, actionState)
        // An idle state follows a drag's release, so onIdle fires once per finished gesture.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            dragListener?.onIdle()
        }
    }
}
