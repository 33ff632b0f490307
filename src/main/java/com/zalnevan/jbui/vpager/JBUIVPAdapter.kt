/*
 * Backs a ViewPager2 with a list that is either shown once or repeated across a large virtual
 * range, and maps every virtual position back to a list index. setItems and appendItems replace or
 * extend the list and recompute the reported count, and setLoop re-runs setItems so that count
 * follows the new mode. Each view holder gets click and long-click handlers once, when it is
 * created; they report the mapped index to the registered listeners.
 */
package com.zalnevan.jbui.vpager

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import click.DebouncedClickListener

/**
 * ViewPager2 统一 Adapter 基类
 * 支持无限循环
 * 支持单击 / 长按事件
 * 内部引用 DebouncedClickListener 防抖
 */
abstract class JBUIVPAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    /** Item 点击事件接口：提供防抖后的 position 透传 */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    /** Item 长按事件接口：透传真实 position */
    interface OnItemLongClickListener {
        fun onItemLongClick(view: View, position: Int)
    }

    /**
     * Half of the virtual count in loop mode, so the start page sits near the middle with roughly
     * this many pages available in each direction.
     */
    private val loopBase = 100_000_000

    private val items = ArrayList<T>()

    private var dataSize = 0
    private var virtualCount = 0

    private var loop = false

    private var onItemClickListener: OnItemClickListener? = null
    private var onItemLongClickListener: OnItemLongClickListener? = null

    fun getDataSize(): Int = dataSize

    fun getStartPosition(): Int {
        if (virtualCount <= 0) return 0
        // Rounds loopBase down to a multiple of dataSize so the start page maps to index 0. With 3
        // items, 100_000_000 % 3 is 1, giving 99_999_999, and 99_999_999 % 3 is 0. virtualCount is
        // only above zero after a non-empty list, so dataSize is not zero here.
        return if (loop) loopBase - (loopBase % dataSize) else 0
    }

    fun getRealPosition(position: Int): Int {
        if (dataSize <= 0) return 0
        return position % dataSize
    }

    fun getItem(position: Int): T? {
        return items.getOrNull(getRealPosition(position))
    }

    final override fun getItemCount(): Int {
        return virtualCount
    }

    fun setLoop(enable: Boolean) {
        if (loop != enable) {
            loop = enable
            if (items.isNotEmpty()) {
                // setItems clears items before copying from its argument, so passing items itself
                // would leave the list empty; the copy preserves the data.
                val safeList = ArrayList<T>(items)
                setItems(safeList)
            }
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener?) {
        onItemLongClickListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<T>?) {
        if (list.isNullOrEmpty()) {
            items.clear()
            dataSize = 0
            virtualCount = 0
        } else {
            items.clear()
            items.addAll(list)
            dataSize = list.size
            virtualCount = if (loop) loopBase * 2 else dataSize
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun appendItems(list: List<T>?) {
        if (list.isNullOrEmpty()) return
        items.addAll(list)
        dataSize = items.size
        virtualCount = if (loop) loopBase * 2 else dataSize
        // In loop mode the virtual count stays the same but every virtual position now maps to a
        // different index, so everything is refreshed. Without loop, the new rows start at the old
        // size.
        if (loop) notifyDataSetChanged() else notifyItemRangeInserted(dataSize - list.size, list.size)
    }

    /** 子类可以重写此方法以禁用单击 / 长按事件的绑定 */
    open fun isClickDisabled(): Boolean = false

    /**
     * final 重写 onCreateViewHolder
     * 内部绑定 OnClickListener / OnLongClickListener
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val holder = onCreateItemViewHolder(parent, viewType)
        val adapter = this

        // 绑定单击事件
        if (!isClickDisabled()) {
            holder.itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    // The position is read at click time rather than captured at creation, because
                    // the holder is reused for other positions. NO_POSITION covers a holder that
                    // has been removed or is waiting for an update.
                    val clickPosition = holder.bindingAdapterPosition
                    if (clickPosition != RecyclerView.NO_POSITION && view != null) {
                        adapter.onItemClickListener?.onItemClick(view, adapter.getRealPosition(clickPosition))
                    }
                }
            })
        }

        // 绑定长按事件
        if (!isClickDisabled()) {
            holder.itemView.setOnLongClickListener { view ->
                val clickPosition = holder.bindingAdapterPosition
                if (clickPosition != RecyclerView.NO_POSITION) {
                    // 使用 let 安全执行监听器，view 为空则不响应交互
                    view?.let {
                        adapter.onItemLongClickListener?.onItemLongClick(it, adapter.getRealPosition(clickPosition))
                    }
                }
                // 返回 true，消费长按事件，松手时不再触发单击
                true
            }
        }
        return holder
    }

    /** 子类实现真实的 ViewHolder 创建 */
    abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): VH
}
