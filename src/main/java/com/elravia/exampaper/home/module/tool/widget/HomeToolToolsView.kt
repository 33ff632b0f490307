/*
 * Shows a titled card with a four-column grid of tool cells and an optional "more" control, and
 * passes taps to a single ToolsListener. The view inflates its layout into itself and connects the
 * adapter to the grid in init. Item clicks are turned into the tool type at the tapped position.
 * Callers fill the card through the setters. The listener is read only when a click happens, so it
 * can be set or replaced at any time after construction.
 */
package com.elravia.exampaper.home.module.tool.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.zalnevan.jbui.round.JBUIRoundLinearLayout
import com.elravia.exampaper.databinding.ExamViewHomeMainToolsBinding
import com.elravia.exampaper.home.module.tool.adapter.HomeToolToolsAdapter
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import click.DebouncedClickListener

/**
 * 首页工具区 包含标题和工具列表
 */
class HomeToolToolsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : JBUIRoundLinearLayout(context, attrs) {

    /**
     * Inflating with this as the parent attaches the layout's content directly under this linear
     * layout.
     */
    private val binding: ExamViewHomeMainToolsBinding =
        ExamViewHomeMainToolsBinding.inflate(LayoutInflater.from(context), this)
    private val adapter: HomeToolToolsAdapter = HomeToolToolsAdapter(context)

    init {
        orientation = VERTICAL

        // Four columns: for example, nine tools fill two full rows and one cell of a third row.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.adapter = adapter

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The type passed on may be null when getItem yields nothing for the position,
                // which is why the callback takes Int?.
                listener?.onToolsClickedAction(adapter.getItem(position))
            }
        })
        binding.moreView.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View?) {
                listener?.onMoreClickedAction()
            }
        })
    }

    /**
     * Declared after init, but only read inside click callbacks, which cannot run before
     * construction ends, so its null initializer never clears a listener set by a caller.
     */
    private var listener: ToolsListener? = null

    fun setListener(listener: ToolsListener?) {
        this.listener = listener
    }

    fun setTitle(title: String?) {
        binding.titleView.text = title
    }

    fun setTools(tools: List<Int>?) {
        // toMutableList hands the adapter a new list, so later changes to the caller's list do not
        // reach the grid.
        adapter.replaceData(tools?.toMutableList())
    }

    /**
     * Same effect as calling setTitle and then setTools.
     */
    fun setTitleAndTools(title: String?, tools: List<Int>?) {
        binding.titleView.text = title
        adapter.replaceData(tools?.toMutableList())
    }

    fun setShowMore(need: Boolean) {
        // GONE rather than INVISIBLE, so the hidden control takes up no space.
        binding.moreView.visibility = if (need) View.VISIBLE else View.GONE
    }

    fun setTitleVisibility(visible: Boolean) {
        binding.titleContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    interface ToolsListener {
        /**
         * Both callbacks have empty defaults, so an implementer overrides only the ones it needs.
         */
        fun onMoreClickedAction() {}

        fun onToolsClickedAction(type: Int?) {}
    }
}
