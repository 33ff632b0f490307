/*
 * Load-more footer that switches between a loading indicator and a text message. Each show method
 * sets both visibilities, so exactly one of the two is displayed whatever the previous state was.
 */
package com.elravia.exampaper.usual.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.elravia.exampaper.databinding.ExamViewUsualFooterBinding

class ExamUsualFooterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val binding = ExamViewUsualFooterBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Uses the same visibility pair as showNoMore and differs only in the text.
     */
    fun showLoadMore() {
        binding.loadingView.visibility = View.GONE
        binding.textView.visibility = View.VISIBLE
        binding.textView.text = "点我加载更多~"
    }

    fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
        binding.textView.visibility = View.GONE
    }

    fun showNoMore() {
        binding.loadingView.visibility = View.GONE
        binding.textView.visibility = View.VISIBLE
        binding.textView.text = "已经到底了哦~"
    }
}
