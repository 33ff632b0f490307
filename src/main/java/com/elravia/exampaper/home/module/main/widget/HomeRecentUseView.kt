/*
 * Shows recently used documents as a vertical list with an empty-state placeholder and relays user
 * actions to a RecentListener. Plain row taps come from the base adapter's click listener. The
 * open and more-operation actions come from the adapter's own actionListener. The listener
 * therefore receives three kinds of document event plus the More tap. showRecent switches between
 * placeholder and list, and refresh redraws the current rows.
 */
package com.elravia.exampaper.home.module.main.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnevan.jbui.round.JBUIRoundConstraintLayout
import com.elravia.exampaper.databinding.ExamViewHomeRecentUseBinding
import com.elravia.exampaper.home.module.main.adapter.HomeMainRecentAdapter
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import click.DebouncedClickListener

class HomeRecentUseView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
) : JBUIRoundConstraintLayout(
    context,
    attr
) {

    interface RecentListener {
        fun onItemClicked(entity: ExamDocumentEntity?)

        fun onOperatorSelected(entity: ExamDocumentEntity?, operator: ExamMoreOperator)

        fun onDocumentOpened(entity: ExamDocumentEntity?)

        fun onMoreClicked()
    }

    private var listener: RecentListener? = null
    private val binding: ExamViewHomeRecentUseBinding
    private val adapter: HomeMainRecentAdapter

    init {
        binding = ExamViewHomeRecentUseBinding.inflate(LayoutInflater.from(context), this)
        adapter = HomeMainRecentAdapter(context)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.moreView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                listener?.onMoreClicked()
            }
        })
        // The More button starts hidden, so onMoreClicked can only fire after something makes it
        // visible again.
        binding.moreView.visibility = GONE
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Rows whose item is null are skipped here, whereas the actionListener callbacks
                // below pass the entity on even when it is null.
                val entity = adapter.getItem(position)
                if (entity != null) {
                    listener?.onItemClicked(entity)
                }
            }
        })
        adapter.actionListener = object : HomeMainRecentAdapter.OnItemActionListener {
            override fun onMoreOperate(entity: ExamDocumentEntity?, operator: ExamMoreOperator) {
                listener?.onOperatorSelected(entity, operator)
            }

            override fun onItemClick(entity: ExamDocumentEntity?) {
                listener?.onDocumentOpened(entity)
            }

        }

    }

    /**
     * Rebinds every row from the adapter's existing data without replacing it; the lint warning
     * about a full refresh is suppressed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        adapter.notifyDataSetChanged()
    }

    /**
     * A null or empty list shows the placeholder and leaves the adapter's previous rows in place,
     * only hidden. Any other list replaces the rows with a mutable copy and shows the list again.
     */
    fun showRecent(list: List<ExamDocumentEntity>?) {
        if (list.isNullOrEmpty()) {
            binding.emptyView.visibility = VISIBLE
            binding.recyclerView.visibility = GONE
        } else {
            binding.emptyView.visibility = GONE
            binding.recyclerView.visibility = VISIBLE
            adapter.replaceData(list.toMutableList())
        }
    }

    fun setRecentListener(listener: RecentListener?) {
        this.listener = listener
    }
}
