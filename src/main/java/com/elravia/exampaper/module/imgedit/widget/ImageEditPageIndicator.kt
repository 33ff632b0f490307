/*
 * Shows a current/total page label with previous and next arrows for a ViewPager2, and hides
 * itself when there are fewer than two pages. setViewPager hooks a page-change callback and an
 * adapter data observer into the pager. Both update currentPage and pageCount and then redraw
 * through updateIndicator. Pressing an arrow moves the pager, whose callback then updates the
 * label.
 */
package com.elravia.exampaper.module.imgedit.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zalnevan.jbui.round.JBUIRoundLinearLayout
import com.elravia.exampaper.databinding.ExamViewImgEditIndicatorBinding
import click.DebouncedClickListener

/**
 * Description: 页面指示器
 *
 */
class ImageEditPageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : JBUIRoundLinearLayout(context, attrs) {
    private val binding: ExamViewImgEditIndicatorBinding = ExamViewImgEditIndicatorBinding.inflate(LayoutInflater.from(context), this)

    private var viewPager: ViewPager2? = null
    private var pageCount: Int = 0
    private var currentPage: Int = 0

    init {
        binding.imgEditIndLeftView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // On the first page updateIndicator disables this arrow, so it does not request
                // index -1.
                viewPager?.setCurrentItem(currentPage - 1, true)
            }
        })
        binding.imgEditIndRightView.setOnClickListener(object :DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                viewPager?.setCurrentItem(currentPage + 1, true)
            }
        })
    }

    fun setViewPager(viewPager: ViewPager2?) {
        // A null argument is ignored, leaving any previously attached pager connected.
        if (viewPager == null) return

        // The old pager and its adapter are detached first so their events stop updating this
        // indicator; only the adapter present at this call is observed.
        this.viewPager?.unregisterOnPageChangeCallback(pageCallback)
        this.viewPager?.adapter?.unregisterAdapterDataObserver(mDataSetObserver)
        this.viewPager = viewPager
        viewPager.registerOnPageChangeCallback(pageCallback)
        viewPager.adapter?.registerAdapterDataObserver(mDataSetObserver)
        pageCount = viewPager.adapter?.getItemCount() ?: 0
        updateIndicator()
    }

    /**
     * This and mDataSetObserver are initialized after the init block, so setViewPager must not be
     * called during construction.
     */
    private val pageCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            this@ImageEditPageIndicator.currentPage = position
            updateIndicator()
        }
    }

    /**
     * Only onChanged is handled, so counts refresh on notifyDataSetChanged but not on item-range
     * notifications. A current page past the end is clamped, e.g. index 4 with a new count of 3
     * becomes 2.
     */
    private val mDataSetObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            viewPager?.adapter?.let {
                pageCount = it.itemCount
                if (currentPage >= pageCount) {
                    currentPage = pageCount - 1
                }
                updateIndicator()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateIndicator() {
        // Zero or one page hides the indicator, which also covers currentPage becoming -1 when the
        // adapter empties.
        if (pageCount <= 1) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        // With five pages, index 0 disables the left arrow and shows 1/5; index 4 disables the
        // right arrow and shows 5/5.
        binding.imgEditIndLeftView.isEnabled = currentPage >= 1 && currentPage < pageCount
        binding.imgEditIndRightView.isEnabled = currentPage >= 0 && currentPage < pageCount - 1
        binding.imgEditIndTextView.text = "${currentPage + 1}/$pageCount"
    }
}
