/*
 * Shows a list of integer tool types, each row bound to an icon and a title that
 * ExamConvertTypeResolver looks up for that type. The base adapter holds the items,
 * onBindViewHolder reads them by position, and the holder keeps the inflated item binding.
 */
package com.elravia.exampaper.module.capture.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elravia.exampaper.databinding.ExamItemCaptureAllToolBinding
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import convert.ExamConvertTypeResolver

class CaptureAllToolsAdapter(context: Context) :
    BaseRecyclerAdapter<Int, CaptureAllToolsAdapter.PrevAllToolsViewHolder>(context) {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): PrevAllToolsViewHolder {
        // The item is inflated against the parent without attaching it, so the RecyclerView gets
        // correct layout params and still attaches the row itself.
        val binding = ExamItemCaptureAllToolBinding.inflate(LayoutInflater.from(parent.context
        ), parent, false)
        return PrevAllToolsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PrevAllToolsViewHolder, position: Int) {
        // When no item comes back for the position, the row is left as it was.
        val item = getItem(position) ?: return
        holder.binding.allToolsImageView.setImageResource(ExamConvertTypeResolver.getIconRes(item))
        holder.binding.allToolsTextView.text = ExamConvertTypeResolver.getTitle(item)
    }

    class PrevAllToolsViewHolder(val binding: ExamItemCaptureAllToolBinding) :
        RecyclerView.ViewHolder(binding.root)
}
