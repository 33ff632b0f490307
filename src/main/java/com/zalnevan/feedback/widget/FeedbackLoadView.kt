/*
 * Footer view for a list, showing one line of text and passing taps on it to loadMoreAction.
 * Callers switch the text between loading, load-more and no-more through the three show methods.
 * Changing the text does not change what a tap does.
 */
package com.zalnevan.feedback.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.zalnevan.feedback.databinding.FeedbackLoadMoreViewLayoutBinding

import app.feedback.helper.LoadMoreAction

/**
 * 加载更多的视图
 */
class FeedbackLoadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: FeedbackLoadMoreViewLayoutBinding

    /**
     * Set by the owner; while it is null, taps do nothing.
     */
    var loadMoreAction: LoadMoreAction? = null

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        binding = FeedbackLoadMoreViewLayoutBinding.inflate(LayoutInflater.from(context), this)
        bindClickListener(context)
    }

    /**
     * 点击相应事件
     */
    private fun bindClickListener(context: Context) {
        // A tap calls onAction in every text state, including while loading and after the no-more
        // text is shown.
        binding.textView.setOnClickListener {
            loadMoreAction?.onAction()
        }
    }

    // 正在加载中...
    fun showLoadingText() {
        binding.textView.text = "正在加载..."
    }

    // 加载更多...
    fun showLoadMoreText() {
        binding.textView.text = "加载更多"
    }

    // 没有更多数据了...
    fun showNoMoreText() {
        binding.textView.text = "已经到底啦"
    }
}
