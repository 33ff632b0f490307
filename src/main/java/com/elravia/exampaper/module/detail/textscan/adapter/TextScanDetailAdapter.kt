/*
 * Adapter for paged page images: each item is an ExamScanFileEntity, and binding loads its
 * available path into the item's image view.
 */
package com.elravia.exampaper.module.detail.textscan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.databinding.ExamItemTextScanDetlBinding
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import image.loader.load

/**
 * 文字识别详情：逐页显示页面图片（ViewPager2）
 */
class TextScanDetailAdapter(context: Context) :
    BaseRecyclerAdapter<ExamScanFileEntity, TextScanDetailAdapter.TextScanDetailViewHolder>(context) {

    class TextScanDetailViewHolder(val binding: ExamItemTextScanDetlBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): TextScanDetailViewHolder =
        TextScanDetailViewHolder(ExamItemTextScanDetlBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TextScanDetailViewHolder, position: Int) {
        /**
         * A null item leaves the holder untouched, so a recycled view may keep its previous image.
         */
        val item = getItem(position) ?: return
        holder.binding.imageView.load(item.getAvailablePath())
    }
}
