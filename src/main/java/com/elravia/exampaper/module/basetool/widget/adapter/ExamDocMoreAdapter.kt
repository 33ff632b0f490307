/*
 * Feeds a RecyclerView with ExamMoreOperator entries, each shown as an icon and a title in a row
 * inflated from ExamItemMoreOperatorBinding. The base adapter supplies the items through getItem,
 * and this class only creates and fills the view holders.
 */
package com.elravia.exampaper.module.basetool.widget.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.databinding.ExamItemMoreOperatorBinding
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import image.loader.load

class ExamDocMoreAdapter(context: Context)
    : BaseRecyclerAdapter<ExamMoreOperator, ExamDocMoreAdapter.DocMoreViewHolder>(context) {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): DocMoreViewHolder {
        return DocMoreViewHolder(ExamItemMoreOperatorBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: DocMoreViewHolder, position: Int) {
        // A null item from getItem skips binding, so a recycled row keeps whatever icon and text
        // it showed before.
        getItem(position)?.let {
            holder.binding.imageView.load(it.icon)
            holder.binding.textView.text = it.title
        }
    }

    class DocMoreViewHolder(val binding: ExamItemMoreOperatorBinding) : RecyclerView.ViewHolder(binding.root)
}
