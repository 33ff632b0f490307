/*
 * Shows scanned pages as numbered thumbnails and, in selection mode, tracks which pages are
 * checked by their scanId. Clicks go through the listener set in init: in selection mode a click
 * toggles the page's id and reports the new count, otherwise it forwards the position.
 * setSelectionMode, selectAll, clearSelection, selectSingle and pruneSelection each rewrite
 * selectedPaths and redraw every row. All of them except setSelectionMode report the count to the
 * SelectionListener. moveItem reorders the backing data and tells the list which row moved.
 */
package com.elravia.exampaper.module.detail.docdetail.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.databinding.ExamItemDocumentListBinding
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import image.loader.load
import java.text.DecimalFormat
import java.util.Collections

/**
 * 文档详情页面：图片列表
 */
class ExamDocumentListAdapter(context: Context) :
    BaseRecyclerAdapter<ExamScanFileEntity, ExamDocumentListAdapter.DocumentListViewHolder>(context) {

    class DocumentListViewHolder(val binding: ExamItemDocumentListBinding) :
        RecyclerView.ViewHolder(binding.root)

    // 是否显示选择框
    private var selectionMode = false

    // 选中的项
    private val selectedPaths = mutableListOf<String>()

    // 回调
    private var listener: SelectionListener? = null

    init {
        setOnItemClickListener(object : OnItemClickListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onItemClick(view: View, position: Int) {
                val entityItem = getItem(position) ?: return

                if (selectionMode) {
                    if (selectedPaths.contains(entityItem.scanId)) {
                        selectedPaths.remove(entityItem.scanId)
                    } else {
                        // An item whose scanId is null throws here the first time it is clicked,
                        // because of the !! assertion.
                        selectedPaths.add(entityItem.scanId!!)
                    }
                    notifyDataSetChanged()
                    val allSelected = selectedPaths.size == itemCount
                    listener?.onSelectionChanged(selectedPaths.size, allSelected)
                } else {
                    listener?.onItemClick(position)
                }
            }
        })
    }

    // 设置回调
    fun setSelectionListener(listener: SelectionListener?) {
        this.listener = listener
    }

    // 设置是否显示选择模式
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
        // Entering or leaving selection mode always starts with nothing checked, and no listener
        // call is made.
        selectedPaths.clear()
        notifyDataSetChanged()
    }

    // 获取选中的路径列表
    fun getSelectedPaths(): List<String> {
        // Returns the live list itself, so it reflects later selection changes.
        return selectedPaths
    }

    // 全选
    @SuppressLint("NotifyDataSetChanged")
    fun selectAll() {
        selectedPaths.clear()
        // Ids are added in list order, and items without a scanId are left out.
        for (i in 0 until itemCount) {
            getItem(i)?.scanId?.let { path ->
                selectedPaths.add(path)
            }
        }
        notifyDataSetChanged()
        listener?.onSelectionChanged(selectedPaths.size, true)
    }

    // 仅保留当前仍存在于数据集中的选中项
    @SuppressLint("NotifyDataSetChanged")
    fun pruneSelection() {
        // Walks the current data so the kept ids follow list order and ids of pages no longer
        // present are dropped, e.g. held [a, c] with data [b, c] leaves [c].
        val existing = mutableListOf<String>()
        for (i in 0 until itemCount) {
            getItem(i)?.scanId?.let { path ->
                if (selectedPaths.contains(path)) existing.add(path)
            }
        }
        selectedPaths.clear()
        selectedPaths.addAll(existing)
        notifyDataSetChanged()
        listener?.onSelectionChanged(selectedPaths.size, isAllSelected())
    }

    // 取消全选
    @SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        selectedPaths.clear()
        notifyDataSetChanged()
        listener?.onSelectionChanged(selectedPaths.size, false)
    }

    // 仅选中指定的一项
    @SuppressLint("NotifyDataSetChanged")
    fun selectSingle(path: String?) {
        selectedPaths.clear()
        // A null or empty path leaves the selection empty. With one item in the list, a single
        // pick counts as all selected.
        if (!path.isNullOrEmpty()) {
            selectedPaths.add(path)
        }
        notifyDataSetChanged()
        listener?.onSelectionChanged(selectedPaths.size, isAllSelected())
    }

    override fun onBindViewHolder(holder: DocumentListViewHolder, position: Int) {
        val item = getItem(position) ?: return

        if (selectionMode) {
            holder.binding.documentListPageView.visibility = View.GONE
            holder.binding.documentListMaskView.visibility = View.VISIBLE
            holder.binding.documentListCheckView.visibility = View.VISIBLE
            // Checked state is recomputed on every bind, which is why every selection change
            // redraws all rows.
            holder.binding.documentListCheckView.isSelected = selectedPaths.contains(item.scanId)
        } else {
            holder.binding.documentListPageView.visibility = View.VISIBLE
            holder.binding.documentListMaskView.visibility = View.GONE
            holder.binding.documentListCheckView.visibility = View.GONE
            holder.binding.documentListCheckView.isSelected = false
        }

        // 显示可用路径下的图片
        holder.binding.documentListImageView.load(item.getAvailablePath())
        // Shows a one-based page number padded to two digits: position 0 gives 01, position 11
        // gives 12, position 99 gives 100.
        holder.binding.documentListPageView.text = indexFormat.format(position + 1)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): DocumentListViewHolder {
        val binding = ExamItemDocumentListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DocumentListViewHolder(binding)
    }

    interface SelectionListener {
        fun onSelectionChanged(count: Int, allSelected: Boolean)
        fun onItemClick(position: Int)
    }

    // 判断是否全选
    fun isAllSelected(): Boolean {
        // An empty list with nothing selected counts as all selected, since 0 equals 0.
        return selectedPaths.size == itemCount
    }

    private val indexFormat:DecimalFormat = DecimalFormat("00")

    /**
     * Moves one item by swapping neighbours so the items between shift by one. For example, moving
     * from 1 to 3 swaps 1-2 then 2-3, which leaves the moved item at 3 and the old items 2 and 3
     * at 1 and 2. Returns false when there is no data or a swap throws, such as for an index
     * outside the list.
     */
    fun moveItem(fromPos: Int, toPos: Int): Boolean {
        // 1.修改数据源
        val data = getData() ?: return false
        try {
            // 循环实现移动,并保持其它item的位置不变
            if (fromPos < toPos) {
                for (i in fromPos until toPos) {
                    Collections.swap(data, i, i + 1)
                }
            } else {
                for (i in fromPos downTo toPos + 1) {
                    Collections.swap(data, i, i - 1)
                }
            }
            //  2.通知UI移动
            notifyItemMoved(fromPos, toPos)
            return true
        } catch (e: Throwable) {
            // 出现异常时返回 false
            return false
        }
    }
}
