/*
 * Drives a horizontal strip of tags labelled 错题1, 错题2 and so on with no backing list: the count
 * comes from setItemCount and each label from its position. One position is marked selected
 * through the view's selected state. It changes when the activity calls setSelectedPosition or
 * when a tag is tapped, and a tap also reports the index to the OnTagClickListener.
 */
package com.elravia.exampaper.module.detail.papercort.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.databinding.ExamItemScanCorrectTagBinding
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import click.DebouncedClickListener

class CorrectTagAdapter(context: Context)
    : BaseRecyclerAdapter<Int, CorrectTagAdapter.CorrectTagViewHolder>(context) {

    /**
     * Set from outside and returned by getItemCount, so any data in the base adapter is not used
     * for the count.
     */
    private var itemCount: Int = 0
    private var selectedPosition: Int = 0

    private var tagClickListener: OnTagClickListener? = null

    override fun getItemCount(): Int = itemCount
    /**
     * Does not reset selectedPosition, so if that index lies beyond the new count, no tag appears
     * selected.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    /**
     * Position 0 shows "错题1", and isSelected drives the highlighted look.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CorrectTagViewHolder, position: Int) {
        holder.binding.paperCorrectTagTextView.text = "错题${position + 1}"
        holder.binding.paperCorrectTagTextView.isSelected = selectedPosition == position
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): CorrectTagViewHolder {
        val binding = ExamItemScanCorrectTagBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        val holder = CorrectTagViewHolder(binding)
        // There is one handler per holder. It reads the position at click time, because a recycled
        // holder is rebound to other positions.
        holder.binding.paperCorrectTagTextView.setOnClickListener(TagItemClickHandler(holder, this))
        return holder
    }

    fun setTagClickListener(listener: OnTagClickListener?) {
        this.tagClickListener = listener
    }

    interface OnTagClickListener {
        fun onTagClick(index: Int)
    }

    class CorrectTagViewHolder(
        val binding: ExamItemScanCorrectTagBinding
    ) : RecyclerView.ViewHolder(binding.root)

    private class TagItemClickHandler(
        private val holder: CorrectTagViewHolder,
        private val adapter: CorrectTagAdapter
    ) : DebouncedClickListener() {

        /**
         * The position is NO_POSITION while the holder is detached or waiting for layout, and the
         * click is then dropped. Otherwise the selection is stored, the listener is told, and
         * every tag is rebound.
         */
        @SuppressLint("NotifyDataSetChanged")
        override fun onDebouncedClick(v: View?) {
            val currentPosition = holder.bindingAdapterPosition
            if (currentPosition == RecyclerView.NO_POSITION) return
            adapter.selectedPosition = currentPosition
            adapter.tagClickListener?.onTagClick(currentPosition)
            adapter.notifyDataSetChanged()
        }
    }

}
