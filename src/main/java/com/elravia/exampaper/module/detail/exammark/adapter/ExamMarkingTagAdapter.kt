/*
 * Draws a row of numbered tags whose labels start at 1, and colours each tag by its item's correct
 * flag. Exactly one position counts as selected at a time. A selected tag gets a filled background
 * in its correctness colour and white text. Any other tag gets no background and text in its
 * correctness colour. A click stores the new selection, tells the TagSelectListener and rebinds
 * every row. setSelectedPosition moves the selection from code without calling the listener.
 */
package com.elravia.exampaper.module.detail.exammark.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.databinding.ExamItemExamMarkingTagBinding
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import click.DebouncedClickListener

class ExamMarkingTagAdapter(context: Context) :
    BaseRecyclerAdapter<ExamMarkingTagAdapter.TagItem, ExamMarkingTagAdapter.ExamMarkingTagViewHolder>(
        context
    ) {
    /**
     * Starts at 0, so the first tag shows as selected as soon as items exist. The value is not
     * checked against the item count, so a value outside the range leaves every tag unselected.
     */
    private var selectedPosition = 0
    private var listener: TagSelectListener? = null

    interface TagSelectListener {
        fun onTagClick(position: Int)
    }

    /**
     * Holds only a correct flag, which defaults to false, so a new item is drawn in the
     * wrong-answer colour until it is marked correct.
     */
    class TagItem {
        private var correct = false

        fun isCorrect(): Boolean {
            return correct
        }

        fun setCorrect(correct: Boolean) {
            this.correct = correct
        }
    }

    class ExamMarkingTagViewHolder(val binding: ExamItemExamMarkingTagBinding) :
        RecyclerView.ViewHolder(binding.getRoot())

    fun setListener(listener: TagSelectListener?) {
        this.listener = listener
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ExamMarkingTagViewHolder, position: Int) {
        // The label is set before the item lookup, so a row is numbered even when its item is
        // missing; position 0 shows "1".
        holder.binding.examMarkingTagTextView.setText((position + 1).toString() + "")
        val item = getItem(position) ?: return

        if (selectedPosition == position) {
            if (item.isCorrect()) {//选择后，只展示是对的
                holder.binding.examMarkingTagTextView.setRoundBackgroundColor(Color.parseColor("#21A5FE"))
            } else {//选择后，只展示是错的
                holder.binding.examMarkingTagTextView.setRoundBackgroundColor(Color.parseColor("#E92525"))
            }
            holder.binding.examMarkingTagTextView.setTextColor(Color.WHITE)
            // Returning here skips the unselected branch, which is where the background is cleared
            // to 0.
            return
        }

        //未选中
        holder.binding.examMarkingTagTextView.setRoundBackgroundColor(0)
        // This text colour matters because the background was just cleared, so a recycled row that
        // was once selected loses its fill.
        if (item.isCorrect()) {//默认展示的是对的
            holder.binding.examMarkingTagTextView.setTextColor(Color.parseColor("#21A5FE"))
        } else {//默认展示的是错的
            holder.binding.examMarkingTagTextView.setTextColor(Color.parseColor("#E92525"))
        }
    }

    override fun onCreateItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ExamMarkingTagViewHolder {
        val binding = ExamItemExamMarkingTagBinding.inflate(
            LayoutInflater.from(parent.getContext()), parent, false
        )
        val holder = ExamMarkingTagViewHolder(binding)

        holder.binding.examMarkingTagTextView.setOnClickListener(object : DebouncedClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onDebouncedClick(v: View?) {
                // The position is read at click time because this listener is created once per
                // recycled holder; an unbound holder ignores the click.
                val position = holder.getBindingAdapterPosition()
                if (position == RecyclerView.NO_POSITION) return

                // The previously selected row is not tracked, so the whole list is rebound to
                // clear its highlight along with drawing the new one.
                this@ExamMarkingTagAdapter.selectedPosition = position
                listener?.onTagClick(position)
                notifyDataSetChanged()
            }
        })

        return holder
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(selectedPosition: Int) {
        // Unlike a click, this does not call onTagClick, so a caller can sync the selection
        // without getting an echo back.
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }
}
