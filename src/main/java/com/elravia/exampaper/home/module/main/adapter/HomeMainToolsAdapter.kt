/*
 * Turns a list of integer function codes into tool tiles, each showing the icon and title that
 * ExamConvertTypeResolver gives for its code. The adapter sets no click handling.
 */
package com.elravia.exampaper.home.module.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.databinding.ExamItemHomeMainToolsBinding
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import convert.ExamConvertTypeResolver

class HomeMainToolsAdapter(context: Context) :
    BaseRecyclerAdapter<Int, HomeMainToolsAdapter.HomeToolsViewHolder>(context) {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): HomeToolsViewHolder {
        val binding = ExamItemHomeMainToolsBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return HomeToolsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HomeToolsViewHolder, position: Int) {
        // A null code at this position leaves the recycled tile's previous icon and title
        // unchanged.
        val typeCode = getItem(position) ?: return
        holder.binding.apply {
            imageView.setImageResource(ExamConvertTypeResolver.getIconRes(typeCode))
            titleView.text = ExamConvertTypeResolver.getTitle(typeCode)
        }
    }

    class HomeToolsViewHolder(val binding: ExamItemHomeMainToolsBinding) :
        RecyclerView.ViewHolder(binding.root)
}
