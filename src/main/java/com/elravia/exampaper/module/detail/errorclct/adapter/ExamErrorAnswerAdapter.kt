/*
 * Lists answer image files as rows, loading each image from the file's absolute path. A shared
 * showAnswers flag controls whether every row shows its delete view. A debounced click on that
 * view reports the file and its current position to ItemClickListener.
 */
package com.elravia.exampaper.module.detail.errorclct.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.databinding.ExamItemErrorAnswerBinding
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import image.loader.load
import click.DebouncedClickListener
import java.io.File

class ExamErrorAnswerAdapter(context: Context) : BaseRecyclerAdapter<File, ExamErrorAnswerAdapter.ErrorAnswerShowHolder>(context) {
    interface ItemClickListener {
        fun onAnswerClick(item: File?, position: Int)
    }

    private var listener: ItemClickListener? = null

    fun setListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    /**
     * The setter rebinds all rows on every assignment, even when the value does not change.
     */
    var showAnswers: Boolean = false
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Goes through the setter, so flipping the flag also redraws every row.
     */
    fun toggleAnswers() {
        showAnswers = !showAnswers
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): ErrorAnswerShowHolder {
        val binding = ExamItemErrorAnswerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ErrorAnswerShowHolder(binding = binding)

        // Debounced so that rapid repeated taps do not send repeated clicks for the same row.
        binding.errorAnswerDeleteView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                val position = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return
                // The item is looked up at click time and may be null, so listeners must handle a
                // null file.
                listener?.onAnswerClick(this@ExamErrorAnswerAdapter.getItem(position), position)
            }
        })
        return holder
    }

    override fun onBindViewHolder(holder: ErrorAnswerShowHolder, position: Int) {
        val item = getItem(position) ?: return

        val imageView = holder.binding.errorAnswerImageView
        imageView.load(item.absolutePath)

        // The delete control is shown only while showAnswers is true, and rows pick it up when
        // they are rebound.
        holder.binding.errorAnswerDeleteView.visibility = if (showAnswers) View.VISIBLE else View.GONE
    }

    class ErrorAnswerShowHolder(val binding: ExamItemErrorAnswerBinding) : RecyclerView.ViewHolder(binding.root)
}
