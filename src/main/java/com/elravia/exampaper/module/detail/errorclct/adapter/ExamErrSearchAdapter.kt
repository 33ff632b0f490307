/*
 * Shows similar-question search results, one ExamErrQuestionView per row, with controls hidden and
 * no selection badge. Every position has its own view type, and each holder is remembered by that
 * type. This lets callers fetch the answer or problem bitmap drawn for a given position.
 */
package com.elravia.exampaper.module.detail.errorclct.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.databinding.ExamItemErrorSimilarBinding
import com.elravia.exampaper.module.remote.objects.ExamQuestionData
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter

class ExamErrSearchAdapter(context: Context) :
    BaseRecyclerAdapter<ExamQuestionData, ExamErrSearchAdapter.ErrorSimilarShowHolder>(context) {

    /**
     * Keyed by view type, which equals the position; a later holder for the same type replaces the
     * earlier one.
     */
    private val holders = mutableMapOf<Int, ErrorSimilarShowHolder>()

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ErrorSimilarShowHolder {
        val binding = ExamItemErrorSimilarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ErrorSimilarShowHolder(binding = binding).also { holders[viewType] = it }
    }

    override fun onBindViewHolder(holder: ErrorSimilarShowHolder, position: Int) {
        getItem(position)?.let { item ->
            holder.binding.errorSimilarView.hideControls()
            holder.binding.errorSimilarView.updateBadge(false, position)
            holder.binding.errorSimilarView.bindQuestion(item, position, true)
        }
    }

    // Each position gets its own view type, so cached holders map one-to-one to positions
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ErrorSimilarShowHolder(val binding: ExamItemErrorSimilarBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Returns null when no holder has been created for this position yet, or when its view has no
     * answer bitmap.
     */
    fun answerBitmapAt(position: Int): Bitmap? {
        val holder = this.holders[position]
        return holder?.binding?.errorSimilarView?.getAnswerBitmap()
    }

    /**
     * Same lookup as answerBitmapAt, but returns the problem image instead.
     */
    fun problemBitmapAt(position: Int): Bitmap? {
        val holder = this.holders[position]
        return holder?.binding?.errorSimilarView?.getProblemBitmap()
    }

}
