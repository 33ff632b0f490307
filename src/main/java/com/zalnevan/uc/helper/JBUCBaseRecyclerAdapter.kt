/*
 * Base RecyclerView adapter holding a nullable mutable item list, with an optional cap on how many
 * rows are shown, and with click and long-click listeners attached to each bound row. Subclasses
 * create and fill the view holders and can override isClickBlocked to suppress both kinds of
 * click. getItem and removeItem check positions against the capped count, so items past the cap
 * cannot be reached through them.
 */
package com.zalnevan.uc.helper

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import click.DebouncedClickListener

abstract class JBUCBaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder>(
    var context: Context,
    var items: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    private var onItemClickListener: OnItemClickListener? = null
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    private var onItemLongClickListener: OnItemLongClickListener? = null
    fun setOnItemLongClickListener(onItemLongClickListener: OnItemLongClickListener?) {
        this.onItemLongClickListener = onItemLongClickListener
    }

    /**
     * Zero or negative means no cap; changing it here or through setMaxItems does not notify the
     * adapter.
     */
    var itemLimit: Int = -1

    @SuppressLint("NotifyDataSetChanged")
    fun addItems(items: MutableList<T>?) {
        if (items != null) {
            // A null list is replaced by a new one before appending; a null argument still
            // triggers a full refresh.
            if (this.items == null) this.items = mutableListOf()
            this.items!!.addAll(items)
        }

        notifyDataSetChanged()
    }

    fun getItem(position: Int): T? {
        if (position < 0 || position >= itemCount) return null
        if (items != null) return items!![position]

        return null
    }

    /**
     * With 10 items and itemLimit 3 this returns 3; with 2 items and the same limit it returns 2.
     */
    override fun getItemCount(): Int {
        val itemCount: Int = if (null != items) items!!.size else 0
        if (itemLimit <= 0 || itemCount < itemLimit) {
            return itemCount
        }

        return itemLimit
    }

    fun isEmpty(): Boolean {
        return items == null || items!!.isEmpty()
    }


    /**
     * Removes from the backing list without notifying the adapter, so the caller has to issue the
     * notification for the row to disappear.
     */
    fun removeItem(position: Int): T? {
        if (position < 0 || position >= itemCount) return null
        if (items != null) return items!!.removeAt(position)

        return null
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(items: MutableList<T>?) {
        this.items = items

        notifyDataSetChanged()
    }

    fun setMaxItems(maxItems: Int) {
        itemLimit = maxItems
    }


    open fun isClickBlocked(): Boolean {
        return false
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: VH, position: Int) {
        if (onItemClickListener != null) {
            // The listener receives the position captured at this bind, not the holder's current
            // position.
            holder.itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    if (isClickBlocked()) {
                        return
                    }
                    if (v != null) {
                        onItemClickListener?.onItemClick(v, position)
                    }
                }
            })
        }

        if (onItemLongClickListener != null) {
            // Returns true, consuming the long press, whenever clicks are not blocked, even if the
            // view is null.
            holder.itemView.setOnLongClickListener { v: View? ->
                if (isClickBlocked()) {
                    return@setOnLongClickListener false
                }

                if (v != null) {
                    onItemLongClickListener?.onItemLongClick(v, position)
                }

                true
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: View, position: Int)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(item: View, position: Int)
    }
}
