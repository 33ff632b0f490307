/*
 * Lists ExamLanguageData entries as rows with an icon resource, the chinese name and a check mark.
 * The caller-supplied itemFilter decides, row by row at bind time, which rows show the check mark.
 * After the filter's answer changes, the caller must refresh the adapter for the rows to update.
 */
package com.elravia.exampaper.module.basetool.widget.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.databinding.ExamItemLanSelectViewBinding
import com.elravia.exampaper.module.basetool.objects.ExamLanguageData
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter

class ExamLanSelectAdapter(context: Context)
    : BaseRecyclerAdapter<ExamLanguageData, ExamLanSelectAdapter.LanguageSelectViewHolder>(context) {

    // 选项过滤器，用于判断某个Item是否需要选中
    var itemFilter: ItemSelectionFilter? = null

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): LanguageSelectViewHolder {
        return LanguageSelectViewHolder(ExamItemLanSelectViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: LanguageSelectViewHolder, position: Int) {
        val item = getItem(position)
        item?.let {
            holder.binding.imageView.setImageResource(it.icon)
            holder.binding.nameView.text = it.chinese
            // 当前选中的元素
            if(null != itemFilter && itemFilter!!.isSelected(it)) {
                holder.binding.checkView.isVisible = true
            } else {
                holder.binding.checkView.isVisible = false
            }
        }
    }

    class LanguageSelectViewHolder(val binding: ExamItemLanSelectViewBinding)
        : RecyclerView.ViewHolder(binding.root)

    interface ItemSelectionFilter {
        fun isSelected(data: ExamLanguageData?): Boolean
    }
}
