/*
 * Wraps a RecyclerView adapter around an optional data list, with an optional single header at
 * adapter position 0 and an optional single footer at the last position. View types decide which
 * holder is built: header and footer wrap the stored views, while normal rows come from the
 * subclass's onCreateItemViewHolder. Adapter positions are mapped to list indexes by
 * toDataPosition and getItem, which yield null for header and footer slots. setData and addData
 * can truncate input to maxSize, and listeners must be set before holders are created because they
 * are attached in onCreateViewHolder.
 */
package com.elravia.exampaper.usual.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import click.DebouncedClickListener

abstract class HeaderFooterAdapter<T>(
    private var context: Context,
    private var items: MutableList<T>? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 视图类型常量
    companion object {
        private const val TYPE_NORMAL = 0  // 普通内容视图
        private const val TYPE_HEADER = 1  // 头部视图
        private const val TYPE_FOOTER = 2  // 底部视图
    }

    // 头部和底部视图
    private var headerView: View? = null
    private var footerView: View? = null
    /**
     * Zero or below means unlimited; a positive value caps how many items setData keeps and how
     * far addData fills.
     */
    private var maxSize = 0

    // 基础的 ViewHolder 类
    class HeaderFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // 事件监听器接口
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(view: View, position: Int)
    }

    // 事件监听器
    private var onItemClickListener: OnItemClickListener? = null
    private var onItemLongClickListener: OnItemLongClickListener? = null

    // 抽象方法：子类必须实现，用于创建普通内容的 ViewHolder
    abstract fun onCreateItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    // 视图类型判断
    final override fun getItemViewType(position: Int): Int {
        return when {
            // The header takes position 0 and the footer the last position, so with both views and
            // 3 items the 5 positions are header, three normal rows, footer.
            position == 0 && headerView != null -> TYPE_HEADER
            position == itemCount - 1 && footerView != null -> TYPE_FOOTER
            else -> TYPE_NORMAL
        }
    }

    // 通用的 ViewHolder 创建方法
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            // Header and footer holders wrap the single stored view; the empty View fallback is
            // used only if that view is absent when the holder is built.
            TYPE_HEADER -> HeaderFooterViewHolder(headerView ?: View(parent.context))
            TYPE_FOOTER -> HeaderFooterViewHolder(footerView ?: View(parent.context))
            TYPE_NORMAL -> onCreateItemViewHolder(parent)
            else -> throw IllegalArgumentException("illegal view type: $viewType")
        }

        // 只有在明确设置了监听器时才绑定相应事件
        if (onItemClickListener != null && !isListenerDisabled() && viewType !in arrayOf(TYPE_HEADER, TYPE_FOOTER)) {
            // Click handling is attached only to normal rows, and only when a listener is already
            // set and isListenerDisabled() returns false.
            holder.itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    val position = holder.bindingAdapterPosition
                    // getItem filters out the footer slot and stale positions, e.g. with a header
                    // and 3 items the footer at position 4 maps to index 3 and yields null.
                    if (position != RecyclerView.NO_POSITION && getItem(position) != null && v != null) {
                        onItemClickListener?.onItemClick(v, position)
                    }
                }
            })
        }
        if (onItemLongClickListener != null && !isListenerDisabled() && viewType !in arrayOf(TYPE_HEADER, TYPE_FOOTER)) {
            holder.itemView.setOnLongClickListener { v ->
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION && getItem(position) != null && v != null) {
                    onItemLongClickListener?.onItemLongClick(v, position)
                }
                // Returning true consumes the long press, so no click follows.
                true
            }
        }

        return holder
    }

    // 可以被子类重写以决定是否启用点击事件
    open fun isListenerDisabled(): Boolean = false

    // 将适配器位置转换为数据位置的辅助方法
    private fun toDataPosition(position: Int): Int {
        // Position 0 or below maps to index 0; with a header every position shifts down by one,
        // e.g. adapter position 2 becomes index 1.
        return when {
            position <= 0 -> 0
            headerView != null -> position - 1
            else -> position
        }
    }

    // 实现通用的 getItemCount
    override fun getItemCount(): Int {
        // The count is the data size plus one for each present header and footer, e.g. 3 items
        // with both views give 5.
        var count = items?.size ?: 0
        if (headerView != null) count++
        if (footerView != null) count++
        return count
    }

    // 获取项目（自动处理头部偏移）
    fun getItem(position: Int): T? {
        // 如果是 header 位置，返回 null
        if (headerView != null && position == 0) return null

        val adjustedPosition = toDataPosition(position)

        // 边界检查
        return if (adjustedPosition in 0 until (items?.size ?: 0)) {
            items?.get(adjustedPosition)
        } else null
    }

    // 获取数据项总数
    fun getDataCount(): Int = items?.size ?: 0

    // 设置头部视图
    fun setHeaderView(view: View?) {
        // A null view is ignored, so this cannot clear the header; every non-null call notifies an
        // insertion at 0.
        if (view == null) return
        headerView = view
        // 插入头部
        notifyItemInserted(0)
    }

    // 设置底部视图
    fun setFooterView(view: View?) {
        if (view == null) return
        // The count already includes the new footer, so the notified position is the new last
        // slot.
        footerView = view
        // 插入底部
        notifyItemInserted(getItemCount() - 1)
    }

    // 数据管理方法，带有安全性检查
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: MutableList<T>?) {
        // Null or empty input, or a maxSize of zero or below, stores the given list by reference
        // without copying.
        if (data == null || data.isEmpty() || maxSize <= 0) {
            items = data
            notifyDataSetChanged()
            return
        }
        val newData = mutableListOf<T>()
        // Copies at most maxSize items into a new list and skips nulls, e.g. 5 items with maxSize
        // 3 keep the first 3, fewer if one of those is null.
        for (i in 0 until maxSize) {
            if (i >= data.size) {
                break
            }
            val item = data.getOrNull(i) ?: continue
            newData.add(item)
        }
        items = newData
        notifyDataSetChanged()
    }

    fun getData(): MutableList<T>? = items

    fun setItems(items: MutableList<T>?) {
        // Replaces the list without maxSize truncation and without a notify call.
        this.items = items
    }

    fun isDataEmpty(): Boolean = items.isNullOrEmpty()

    @SuppressLint("NotifyDataSetChanged")
    fun addData(data: List<T>?) {
        if (data.isNullOrEmpty()) {
            return
        }
        var newData = this.items
        if (newData == null) {
            newData = mutableListOf()
            this.items = newData
        }
        if (this.maxSize > 0) {
            // Only the remaining room is filled, e.g. maxSize 10 with 8 stored and 5 incoming adds
            // the first 2; a full list gives a count of zero or less and adds nothing.
            val count = this.maxSize - newData.size
            for (i in 0 until count) {
                if (i >= data.size) {
                    break
                }
                val item = data.getOrNull(i) ?: continue
                newData.add(item)
            }
        } else {
            newData.addAll(data)
        }
        notifyDataSetChanged()
    }

    fun removeItem(position: Int): T? {
        // Header and footer positions yield null from getItem, so only data rows are removed, at
        // the index toDataPosition gives; no notification is sent.
        return if (position >= 0 && getItem(position) != null) {
            items?.removeAt(toDataPosition(position))
        } else null
    }

    // 监听器设置方法
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.onItemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener?) {
        this.onItemLongClickListener = listener
    }

    fun getContext(): Context = context
    fun setContext(context: Context) {
        this.context = context
    }

    fun setMaxSize(maxSize: Int) {
        this.maxSize = maxSize
    }
}
