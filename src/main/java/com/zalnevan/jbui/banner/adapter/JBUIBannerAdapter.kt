/*
 * Base RecyclerView adapter that keeps its own copy of the items and leaves holder creation and
 * binding to subclasses. When looping with more than one item, it reports Int.MAX_VALUE pages and
 * maps each adapter position onto an item by modulo. setData and the loop setter both refresh the
 * whole list.
 */
package com.zalnevan.jbui.banner.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 轮播图的Adapter：[loop]时页数无限，位置按真实数据取模
 */
abstract class JBUIBannerAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private val items = mutableListOf<T>()

    var loop: Boolean = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    val realCount: Int
        get() = items.size

    /**
     * Looping needs at least two items. With one item the count is 1 and initialPosition is 0.
     */
    private val isLooping: Boolean
        get() = loop && realCount > 1

    /** 首次展示的位置：无限循环时从中间开始，且对应第一条数据 */
    val initialPosition: Int
        get() = if (isLooping) (Int.MAX_VALUE / 2).let { it - it % realCount } else 0

    /**
     * Example with four items: initialPosition is 1073741823 minus 1073741823 % 4, which is
     * 1073741820, and 1073741820 % 4 = 0. The start page therefore shows item 0 and leaves room to
     * swipe both ways.
     */
    fun toRealPosition(position: Int): Int = if (realCount == 0) 0 else position % realCount

    fun setData(data: List<T>?) {
        items.clear()
        if (data != null) {
            items.addAll(data)
        }
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T? = items.getOrNull(toRealPosition(position))

    override fun getItemCount(): Int = if (isLooping) Int.MAX_VALUE else realCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        val realPosition = toRealPosition(position)
        onBindHolder(holder, items[realPosition], realPosition)
    }

    abstract fun onCreateHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun onBindHolder(holder: VH, data: T, position: Int)
}
