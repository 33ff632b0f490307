/*
 * Backs the text-recognition page grid, where each cell shows a page image, its two-digit page
 * number and a mark once the page has recognized text. A tap either toggles the page's selection
 * or is passed to ItemSelectionListener.onItemClick, depending on whether selection mode is on.
 * Selection is held as a list of scan ids, not positions, so it survives reordering. Each call
 * that changes the selection redraws every cell and then reports the selected count and the
 * all-selected flag through ItemSelectionListener.onSelectionChanged. moveItem changes the
 * adapter's own data list in place during a drag, and refreshData drops selections whose pages are
 * gone after the data is replaced.
 */
package com.elravia.exampaper.module.detail.textscan.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.databinding.ExamItemTextScanListBinding
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import image.loader.load
import java.text.DecimalFormat
import java.util.Collections

/**
 * 文字识别：页面网格，可多选、可拖拽排序；已识别的页面显示标记
 */
class TextScanListAdapter(context: Context) :
    BaseRecyclerAdapter<ExamScanFileEntity, TextScanListAdapter.TextScanListViewHolder>(context) {

    /**
     * Gets the new selected count after each selection change, and whether every page is now
     * selected.
     */
    interface ItemSelectionListener {
        fun onSelectionChanged(count: Int, allSelected: Boolean)

        /**
         * Called only when selection mode is off, with the adapter position that was tapped.
         */
        fun onItemClick(position: Int)
    }

    class TextScanListViewHolder(val binding: ExamItemTextScanListBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Page labels are padded to two digits: position 0 shows 01 and position 11 shows 12, while a
     * hundredth page shows 100.
     */
    private val indexFormat = DecimalFormat("00")

    // 是否处于选择模式
    private var selectionMode = false

    // 选中页面的 id
    private val selectedIds = mutableListOf<String>()

    /**
     * Public, so it can be set directly or through setOnItemSelectionListener, which does the same
     * thing.
     */
    var itemSelectionListener: ItemSelectionListener? = null

    init {
        setOnItemClickListener(object : OnItemClickListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onItemClick(view: View, position: Int) {
                val item = getItem(position) ?: return
                if (selectionMode) {
                    // A tap toggles the page: remove returns false when the id was not selected,
                    // and only then is it added, so an id is never stored twice by tapping.
                    if (!selectedIds.remove(item.scanId)) selectedIds.add(item.scanId)
                    // Every cell is redrawn because selecting a page also changes the all-selected
                    // state the caller reacts to.
                    notifyDataSetChanged()
                    notifySelection()
                } else {
                    itemSelectionListener?.onItemClick(position)
                }
            }
        })
    }

    fun setOnItemSelectionListener(listener: ItemSelectionListener?) {
        itemSelectionListener = listener
    }

    private fun notifySelection() {
        // Passes the current size and isAllSelected, so every caller must change selectedIds
        // before calling this.
        itemSelectionListener?.onSelectionChanged(selectedIds.size, isAllSelected())
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
        // The selection is cleared both when the mode is turned on and when it is turned off, so a
        // new selection session always starts empty.
        selectedIds.clear()
        notifyDataSetChanged()
        notifySelection()
    }

    /**
     * An empty list never counts as all selected. For example, with 0 pages and 0 selected this
     * returns false, not true.
     */
    fun isAllSelected(): Boolean = itemCount > 0 && selectedIds.size == itemCount

    @SuppressLint("NotifyDataSetChanged")
    fun selectAll() {
        selectedIds.clear()
        for (i in 0 until itemCount) {
            // Rebuilds from the current data, so ids of removed pages left over from earlier are
            // dropped.
            getItem(i)?.let { selectedIds.add(it.scanId) }
        }
        notifyDataSetChanged()
        notifySelection()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun deselectAll() {
        selectedIds.clear()
        notifyDataSetChanged()
        notifySelection()
    }

    /**
     * Same as deselectAll.
     */
    fun unselectAll() = deselectAll()

    /** 只选中 [scanId] 一页（null 为全不选） */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedId(scanId: String?) {
        selectedIds.clear()
        // An empty id is handled like null, so nothing is selected.
        if (!scanId.isNullOrEmpty()) selectedIds.add(scanId)
        notifyDataSetChanged()
        notifySelection()
    }

    /** 选中页面的 id，按列表顺序 */
    fun getSelectedIds(): List<String> {
        val ordered = ArrayList<String>()
        for (i in 0 until itemCount) {
            // Walks the data in order and keeps only the ids that are selected, so the result
            // follows the on-screen order and not the order of tapping. Stale ids that no longer
            // match a page are left out.
            getItem(i)?.scanId?.takeIf { selectedIds.contains(it) }?.let { ordered.add(it) }
        }
        return ordered
    }

    /** 拖拽排序：把 [from] 位置的页面移到 [to] */
    fun moveItem(from: Int, to: Int): Boolean {
        // The list from getData is changed in place, so the new order holds in the adapter's data
        // with no separate commit step.
        val items = getData() ?: return false
        // Returns false for any out-of-range index and changes nothing.
        if (from !in items.indices || to !in items.indices) return false
        if (from < to) {
            // Adjacent swaps shift the items in between by one place. For example, [A,B,C,D] moved
            // from 1 to 3 becomes [A,C,D,B], the same result as remove-and-insert.
            for (i in from until to) Collections.swap(items, i, i + 1)
        } else {
            for (i in from downTo to + 1) Collections.swap(items, i, i - 1)
        }
        // One move notification matches the single remove-and-insert the swaps produce.
        notifyItemMoved(from, to)
        return true
    }

    /** 数据更新后去掉已不存在的选中项并刷新 */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshData() {
        val existing = HashSet<String>()
        for (i in 0 until itemCount) getItem(i)?.let { existing.add(it.scanId) }
        // Keeps only the selections whose scan id still exists in the current data.
        selectedIds.retainAll(existing)
        notifyDataSetChanged()
        notifySelection()
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): TextScanListViewHolder =
        TextScanListViewHolder(ExamItemTextScanListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TextScanListViewHolder, position: Int) {
        val item = getItem(position) ?: return
        // getAvailablePath decides which file path of the entity is shown.
        holder.binding.imageView.load(item.getAvailablePath())
        holder.binding.pageView.text = indexFormat.format(position + 1)
        // The recognized mark is shown only when ocrText is non-empty.
        holder.binding.recodView.visibility = if (item.ocrText.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (selectionMode) {
            holder.binding.maskView.visibility = View.VISIBLE
            holder.binding.checkView.visibility = View.VISIBLE
            // The check state is read from selectedIds on every bind, so recycled cells always
            // reflect the current selection.
            holder.binding.checkView.isSelected = selectedIds.contains(item.scanId)
        } else {
            holder.binding.maskView.visibility = View.GONE
            holder.binding.checkView.visibility = View.GONE
            // Reset so a recycled cell does not carry a check mark into normal mode.
            holder.binding.checkView.isSelected = false
        }
    }
}
