/*
 * Shows each scan-file wrap in a marking select view and passes user actions on to a
 * CollectActionListener. The adapter-wide check mode goes to every row at bind time, so changing
 * it redraws all rows. Each holder gets its select-view listener once, when it is created. At
 * click time that listener looks up the holder's current position, turns a toggle into an add
 * click, and turns an edge click into an item change that carries the bitmap count and that
 * position.
 */
package com.elravia.exampaper.module.detail.exammark.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.databinding.ExamItemMarkingCollectBinding
import com.elravia.exampaper.module.basetool.constant.ExamFilterType
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.detail.exammark.widget.ExamExamMarkingSelectView
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import exam.marking.scan.ExamMarkingScanFileWrap
import java.io.File

class ExamMarkingCollectAdapter(context: Context) :
    BaseRecyclerAdapter<ExamMarkingScanFileWrap, ExamMarkingCollectAdapter.DocumentDetlShowHolder>(
        context
    ) {
    interface CollectActionListener {
        fun onItemChanged(bitmapCount: Int, itemPosition: Int)
        fun onAddClick()
    }

    class DocumentDetlShowHolder(val binding: ExamItemMarkingCollectBinding) :
        RecyclerView.ViewHolder(binding.getRoot())

    /**
     * Shared by every row; it reaches the views only through onBindViewHolder, which is why a
     * change needs a full rebind.
     */
    private var checkMode = false
    private var listener: CollectActionListener? = null

    private fun resolveFile(entity: ExamScanFileEntity, type: ExamFilterType): File? {
        if (type == ExamFilterType.ORIGIN_MODE) return entity.getCutFile()

        val watermarkFile = entity.getWatermarkFile(type)
        if (watermarkFile != null && watermarkFile.exists()) return watermarkFile

        return entity.getFilterFile(type)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCheckMode(checkMode: Boolean) {
        // Rebinds only on a real change, so repeated calls with the same value cost nothing.
        if (this.checkMode != checkMode) {
            this.checkMode = checkMode
            notifyDataSetChanged()
        }
    }

    fun setListener(listener: CollectActionListener?) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: DocumentDetlShowHolder, position: Int) {
        val wrap = getItem(position)
        if (wrap == null) return
        // The same check mode is passed for every position, so all rows switch mode together.
        holder.binding.markingSelectView.setScanFileWrap(wrap, checkMode)
    }

    override fun onCreateItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DocumentDetlShowHolder {
        val binding = ExamItemMarkingCollectBinding.inflate(
            LayoutInflater.from(parent.getContext()), parent, false
        )
        val holder = DocumentDetlShowHolder(binding)
        // The listener is attached once per holder, and holders are recycled, so the position is
        // read when the event fires, not captured here.
        holder.binding.markingSelectView.setListener(object :
            ExamExamMarkingSelectView.SelectListener {
            override fun onItemToggled() {
                val position = holder.getBindingAdapterPosition()
                // NO_POSITION means the holder is no longer tied to an item, for example while its
                // row is being removed, so the toggle is dropped.
                if (position != RecyclerView.NO_POSITION) {
                    // Neither the position nor the wrap goes with this call; the listener only
                    // learns that an add was requested.
                    listener?.onAddClick()
                }
            }

            // The wrap parameter is ignored; the receiver gets the adapter position and must look
            // the item up itself.
            override fun onItemEdgeClick(wrap: ExamMarkingScanFileWrap?, bitmapCount: Int) {
                val position = holder.getBindingAdapterPosition()
                if (position != RecyclerView.NO_POSITION) {
                    listener?.onItemChanged(bitmapCount, position)
                }
            }
        })
        return holder
    }
}
