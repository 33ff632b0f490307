/*
 * Shows similar questions whose rows can be selected in selection mode, with numbered badges.
 * selectedPositions keeps the selection in the order the rows were picked, and a row's badge is
 * its index in that list. Each row can flip its answer's visibility on its own. Every selection
 * change rebinds all rows and then reports the count and the all-selected flag. Holders are cached
 * per position, so callers can read the bitmaps drawn for a given row.
 */
package com.elravia.exampaper.module.detail.errorclct.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.databinding.ExamItemErrorSimilarBinding
import com.elravia.exampaper.module.detail.errorclct.widget.ExamErrQuestionView
import com.elravia.exampaper.module.remote.objects.ExamQuestionData
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter

class ExamErrorSimilarAdapter(context: Context) : BaseRecyclerAdapter<ExamQuestionData, ExamErrorSimilarAdapter.ErrorSimilarShowHolder>(context) {

    /**
     * Called after each toggle, select-all or clear with the new selected count and whether every
     * row is selected.
     */
    interface SelectionListener {
        fun onSelectionChanged(count: Int, isAllSelected: Boolean)
    }

    /**
     * Turning this on or off rebinds all rows but leaves selectedPositions as it was.
     */
    var selectionMode = false
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var listener: SelectionListener? = null

    /**
     * Kept in the order rows were picked; e.g. tapping 3 then 1 gives [3, 1], so row 3 shows badge
     * 0 and row 1 shows badge 1.
     */
    val selectedPositions = mutableListOf<Int>()
    private val holders = mutableMapOf<Int, ErrorSimilarShowHolder>()

    /**
     * Does nothing outside selection mode; remove takes the element, not the index, so toggling 3
     * in [3, 1] leaves [1].
     */
    @SuppressLint("NotifyDataSetChanged")
    fun toggleSelection(position: Int) {
        if (!selectionMode) return
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position)
        } else {
            selectedPositions.add(position)
        }
        notifyDataSetChanged()
        listener?.onSelectionChanged(selectedPositions.size, isAllSelected())
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectAll() {
        if (!selectionMode) return
        selectedPositions.clear()
        for (i in 0 until itemCount) {
            selectedPositions.add(i)
        }
        notifyDataSetChanged()
        listener?.onSelectionChanged(selectedPositions.size, true)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        if (!selectionMode) return
        selectedPositions.clear()
        notifyDataSetChanged()
        listener?.onSelectionChanged(selectedPositions.size, false)
    }

    /**
     * Compares sizes only, so an empty adapter with nothing selected counts as all selected.
     */
    fun isAllSelected(): Boolean {
        return selectedPositions.size == itemCount
    }

    /**
     * Linear scan that returns the pick order of the position, or -1 when it is not selected; with
     * [3, 1], position 1 gives 1.
     */
    fun selectedIndexOf(position: Int): Int {
        var index = 0
        for (pos in selectedPositions) {
            if (pos == position) return index
            index++
        }
        return -1
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ErrorSimilarShowHolder {
        val binding = ExamItemErrorSimilarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ErrorSimilarShowHolder(binding = binding)
        binding.errorSimilarView.setListener(object : ExamErrQuestionView.ToggleListener {
            // Flips the item's answer flag and redraws only this row, which leaves the selection
            // untouched.
            override fun onToggle() {
                val position = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return
                this@ExamErrorSimilarAdapter.getItem(position)?.let {
                    item ->
                    item.isShowAnswer = !item.isShowAnswer
                    this@ExamErrorSimilarAdapter.notifyItemChanged(position)
                }
            }
        })
        // Cached under viewType, which equals the position, so bitmaps can later be fetched by
        // position.
        return holder.also { holders[viewType] = it }
    }

    override fun onBindViewHolder(holder: ErrorSimilarShowHolder, position: Int) {
        getItem(position)?.let { item ->
            holder.binding.errorSimilarView.bindQuestion(item, position)
            // The badge gets the pick order from selectedIndexOf, or -1 for rows that are not
            // selected.
            holder.binding.errorSimilarView.updateBadge(selectionMode, selectedIndexOf(position))
        }
    }

    // Each position gets its own view type, so cached holders map one-to-one to positions
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ErrorSimilarShowHolder(val binding: ExamItemErrorSimilarBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Returns null when no holder was cached for the position or the view holds no answer bitmap.
     */
    fun answerBitmapAt(position: Int): Bitmap? {
        val holder = this.holders[position]
        return holder?.binding?.errorSimilarView?.getAnswerBitmap()
    }

    /**
     * Same holder lookup as answerBitmapAt, but returns the problem image instead.
     */
    fun problemBitmapAt(position: Int): Bitmap? {
        val holder = this.holders[position]
        return holder?.binding?.errorSimilarView?.getProblemBitmap()
    }
}
