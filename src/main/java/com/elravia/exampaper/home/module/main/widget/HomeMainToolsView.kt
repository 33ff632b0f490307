/*
 * Shows a titled grid of tool entries, four per row, with a More button, and forwards taps to a
 * single ToolsListener. The layout is inflated into this view itself in init, and the adapter
 * holds the integer tool codes. An item tap looks up the code at the tapped position before
 * calling back, while the More tap is debounced. Until setListener is called, every tap is
 * ignored.
 */
package com.elravia.exampaper.home.module.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.zalnevan.jbui.round.JBUIRoundLinearLayout
import com.elravia.exampaper.databinding.ExamViewHomeMainToolsBinding
import com.elravia.exampaper.home.module.main.adapter.HomeMainToolsAdapter
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import click.DebouncedClickListener

class HomeMainToolsView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
) : JBUIRoundLinearLayout(
    context, attr
) {

    /**
     * Both callbacks have empty default bodies, so an implementer overrides only the ones it
     * needs.
     */
    interface ToolsListener {
        fun onToolsClickedAction(type: Int?) {
        }

        fun onMoreClickedAction() {
        }
    }

    private var listener: ToolsListener? = null
    private val binding: ExamViewHomeMainToolsBinding
    private val adapter: HomeMainToolsAdapter

    /**
     * Passing this as the parent attaches the inflated layout directly as this view's children;
     * binding and adapter are both ready before any setter can run.
     */
    init {
        binding = ExamViewHomeMainToolsBinding.inflate(LayoutInflater.from(context), this)
        adapter = HomeMainToolsAdapter(context)

        orientation = LinearLayout.VERTICAL
        // Four columns, so for example six tools fill one row and half of a second.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                listener?.onToolsClickedAction(adapter.getItem(position))
            }
        })

        binding.moreView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                listener?.onMoreClickedAction()
            }
        })
    }

    fun setTitle(title: String?) {
        binding.titleView.text = title
    }

    /**
     * Null entries are dropped before they reach the adapter, e.g. [1, null, 3] shows two tools; a
     * null list is passed on as null.
     */
    fun setTools(tools: List<Int?>?) {
        adapter.replaceData(tools?.filterNotNull()?.toMutableList())
    }

    /**
     * Same effect as setTitle followed by setTools.
     */
    fun setToolsWithTitle(title: String?, tools: List<Int?>?) {
        binding.titleView.text = title
        adapter.replaceData(tools?.filterNotNull()?.toMutableList())
    }

    fun setListener(listener: ToolsListener?) {
        this.listener = listener
    }

    fun setShowMore(show: Boolean) {
        binding.moreView.isVisible = show
    }

    /**
     * Hides the whole title container, not just the text set by setTitle.
     */
    fun setTitleVisibility(isVisible: Boolean) {
        binding.titleContainer.isVisible = isVisible
    }
}
