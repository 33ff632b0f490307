/*
 * Binds a list of integer tool types into grid cells, looking up each cell's icon and title from
 * the type through ExamConvertTypeResolver.
 */
package com.elravia.exampaper.home.module.tool.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.databinding.ExamItemHomeToolToolsBinding
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import convert.ExamConvertTypeResolver

/**
 * 首页工具区 工具列表 adapter
 */
class HomeToolToolsAdapter(context: Context) :
    BaseRecyclerAdapter<Int, HomeToolToolsAdapter.HomeToolsViewHolder>(context) {

    /**
     * If getItem yields null for the position, the holder is left untouched, so a recycled cell
     * keeps the icon and text it last showed.
     */
    override fun onBindViewHolder(holder: HomeToolsViewHolder, position: Int) {
        getItem(position)?.let {
            holder.binding.apply {
                imageView.setImageResource(ExamConvertTypeResolver.getIconRes(it))
                textView.text = ExamConvertTypeResolver.getTitle(it)
            }
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): HomeToolsViewHolder {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies the layout params.
        val binding = ExamItemHomeToolToolsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HomeToolsViewHolder(binding)
    }

    class HomeToolsViewHolder(val binding: ExamItemHomeToolToolsBinding) : RecyclerView.ViewHolder(binding.root)
}
