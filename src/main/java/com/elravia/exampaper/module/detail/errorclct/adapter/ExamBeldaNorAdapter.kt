/*
 * Shows scanned error pages in a RecyclerView, one ExamBeldaNorView per row, each drawn with the
 * adapter-wide filterMode. Row callbacks from the view are turned into CollectListener calls that
 * carry the holder's current adapter position. Changing filterMode rebinds every row.
 */
package com.elravia.exampaper.module.detail.errorclct.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.beldanor.ErrorScanFileWrapper
import com.elravia.exampaper.databinding.ExamItemBeldaNorBinding
import com.elravia.exampaper.module.basetool.constant.ExamFilterType
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.detail.errorclct.widget.ExamBeldaNorView
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import java.io.File

class ExamBeldaNorAdapter(context: Context) : BaseRecyclerAdapter<ErrorScanFileWrapper, ExamBeldaNorAdapter.DocumentDetlShowHolder>(context) {
    /**
     * Receives row events: onItemChanged gets the index reported by the row's view plus that row's
     * adapter position, and onAction signals a selection toggle inside a row.
     */
    interface CollectListener {
        fun onItemChanged(item: Int, position: Int)
        fun onAction()
    }

    private var listener: CollectListener? = null

    fun setListener(listener: CollectListener?) {
        this.listener = listener
    }

    /**
     * Handed to each row's setPage on bind; assigning the same value again does not trigger a
     * rebind.
     */
    var filterMode: Int = 0
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * Origin mode uses the cut file; any other type prefers an existing watermark file and
     * otherwise falls back to the filter file for that type.
     */
    private fun getFileForType(item: ExamScanFileEntity, t: ExamFilterType): File? {
        if (t == ExamFilterType.ORIGIN_MODE) return item.getCutFile()
        val watermark = item.getWatermarkFile(t)
        if (watermark != null && watermark.exists()) return watermark
        return item.getFilterFile(t)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): DocumentDetlShowHolder {
        val binding = ExamItemBeldaNorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = DocumentDetlShowHolder(binding = binding)
        binding.beldaNorImageView.setListener(object : ExamBeldaNorView.SelectionListener {
            override fun onSelectionToggled() {
                // A holder that has been removed or is waiting for layout reports NO_POSITION, so
                // events from it are dropped.
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    this@ExamBeldaNorAdapter.listener?.onAction()
                }
            }

            // The position is read when the tap happens, not captured at creation, because a
            // recycled holder can move to another row.
            override fun onItemTapped(item: ErrorScanFileWrapper?, index: Int) {
                val position = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return
                this@ExamBeldaNorAdapter.listener?.onItemChanged(index, position)
            }
        })
        return holder
    }

    override fun onBindViewHolder(holder: DocumentDetlShowHolder, position: Int) {
        // Rows whose item is null are left with whatever they showed before.
        val item = getItem(position) ?: return
        holder.binding.beldaNorImageView.setPage(item, filterMode)
    }

    class DocumentDetlShowHolder(val binding: ExamItemBeldaNorBinding) : RecyclerView.ViewHolder(binding.root)
}
