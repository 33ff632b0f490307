/*
 * Provides a generic RecyclerView adapter base that holds an optional mutable item list, caps the
 * visible count with a limit, and attaches debounced click and long-click listeners to each new
 * holder. Subclasses build holders through onCreateItemViewHolder, while this class handles holder
 * creation, counting and data changes. Listeners must be set before holders are created, because
 * they are attached only inside onCreateViewHolder.
 */
package com.elravia.exampaper.usual.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import click.DebouncedClickListener

/**
 * 基础适配器抽象类
 * 提供通用的数据管理、点击事件处理等功能
 *
 * @param T 数据类型
 * @param VH ViewHolder 类型
 */
abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder>(
    private var context: Context,
    private var items: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    // 点击事件监听器接口
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(view: View, position: Int, holder: RecyclerView.ViewHolder)
    }

    // 事件监听器
    private var onItemClickListener: OnItemClickListener? = null
    private var onItemLongClickListener: OnItemLongClickListener? = null

    /**
     * Zero or below means no cap; a positive value caps getItemCount, and through it the bounds of
     * getItem and removeItem.
     */
    private var limit: Int = -1

    // 抽象方法：子类必须实现，用于创建 ViewHolder
    abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): VH

    // 内部使用的完整创建 ViewHolder 方法
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val holder = onCreateItemViewHolder(parent, viewType)

        // 只有在明确设置了监听器时才绑定相应事件
        if (onItemClickListener != null && !isClickEnabled()) {
            // The listener is attached only when the click listener is already set and
            // isClickEnabled() returns false, so a listener set later reaches only holders created
            // after it.
            holder.itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    // The position is read at click time rather than captured at creation, because
                    // holders are recycled and items move; NO_POSITION, seen during a pending
                    // layout or removal, is ignored.
                    val index = holder.bindingAdapterPosition
                    if (index != RecyclerView.NO_POSITION && v != null) {
                        onItemClickListener?.onItemClick(v, index)
                    }
                }
            })
        }
        if (onItemLongClickListener != null && !isClickEnabled()) {
            holder.itemView.setOnLongClickListener { v ->
                val index = holder.bindingAdapterPosition
                if (index != RecyclerView.NO_POSITION && v != null) {
                    onItemLongClickListener?.onItemLongClick(v, index, holder)
                }
                // Returning true consumes the long press, so a normal click does not also fire.
                true
            }
        }

        return holder
    }

    // 实现通用的 getItemCount
    override fun getItemCount(): Int {
        val count = items?.size ?: 0
        // With a positive limit the count is the smaller of size and limit, e.g. 12 items and
        // limit 10 give 10, while 4 items give 4.
        return if (limit > 0 && count >= limit) limit else count
    }

    // 获取项目，带边界检查
    fun getItem(position: Int): T? {
        // Bounds use itemCount, so stored items beyond the limit cannot be reached here.
        return if (position >= 0 && position < itemCount) {
            items?.get(position)
        } else null
    }

    // 管理数据相关方法
    @SuppressLint("NotifyDataSetChanged")
    fun addData(items: List<T>?, addLast: Boolean = true) {
        // A null list leaves both the data and the notifications untouched.
        if (items == null) {
            return
        }
        if (this.items == null) {
            this.items = ArrayList()
        }
        if (addLast) {
            // The range starts at the count taken before the append, so the notified insertion
            // starts where the new tail begins.
            val start = itemCount
            this.items?.addAll(items)
            notifyItemRangeInserted(start, items.size)
        } else {
            // Prepending shifts every existing row down, which is notified as an insertion of
            // items.size rows at 0.
            this.items?.addAll(0, items)
            notifyItemRangeInserted(0, items.size)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceData(data: MutableList<T>?) {
        // The passed list is kept by reference, so later outside changes to it show up after the
        // next notify.
        this.items = data
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearData() {
        this.items?.clear()
        notifyDataSetChanged()
    }

    // 管理数据
    fun getData(): MutableList<T>? = items

    fun setItems(items: MutableList<T>?) {
        // Swaps the list without any notify call, unlike replaceData.
        this.items = items
    }

    fun isDataEmpty(): Boolean = items.isNullOrEmpty()
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.onItemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener?) {
        this.onItemLongClickListener = listener
    }

    fun removeItem(position: Int): T? {
        return if (position >= 0 && position < itemCount) {
            // Only the backing list changes here; no adapter notification is sent.
            items?.removeAt(position)
        } else null
    }

    fun setLimit(limit: Int) {
        this.limit = limit
    }

    fun hasLimit(): Boolean {
        return limit > 0
    }

    /**
     * Writes the same field as setLimit, so the two setters behave the same.
     */
    fun setMaxCount(maxCount: Int) {
        this.limit = maxCount
    }

    fun getContext2(): Context = context
    fun setContext(context: Context) {
        this.context = context
    }

    fun getLimit(): Int = limit

    // 可以被子类重写以决定是否启用点击事件
    open fun isClickEnabled(): Boolean = false
}
