/*
 * Shows one question: a title, a badge, the problem HTML and a collapsible answer area.
 * bindQuestion sets the content and the answer visibility, and updateBadge sets the tag style and
 * number. The arrow and "see answer" controls only forward clicks to the ToggleListener and never
 * change visibility here. Visibility changes only when bindQuestion runs again. LayoutTransition
 * animates those show and hide changes.
 */
package com.elravia.exampaper.module.detail.errorclct.widget

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamViewErrorQuestionBinding
import com.elravia.exampaper.module.remote.objects.ExamQuestionData
import density.DensityUtil
import click.DebouncedClickListener

/**
 * 错题收集详情里，题目（某道具体题目的答案+题目）的布局
 */
class ExamErrQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    val binding = ExamViewErrorQuestionBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Id of the question whose HTML is currently rendered; used to skip re-rendering on repeated
     * binds.
     */
    private var lastQuestionId: String? = null

    init {
        layoutTransition = LayoutTransition()

        // Both controls call the same onToggle, so the listener cannot tell which one was tapped.
        binding.topArrowView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                listener?.onToggle()
            }
        })
        binding.topSeeAnswer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                listener?.onToggle()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    fun updateBadge(isMain: Boolean, index: Int) {
        binding.topTagNormal.visibility = if (isMain) GONE else VISIBLE
        binding.topTagSelect.visibility = if (isMain) VISIBLE else GONE

        if (index < 0) {
            binding.topTagSelect.setRoundBackgroundColor(Color.TRANSPARENT)
            binding.topTagSelect.setRoundStroke(DensityUtil.dpToPx(1).toInt(), Color.parseColor("#CCCCCC"))
            binding.topTagSelect.text = ""
        } else {
            binding.topTagSelect.setRoundBackgroundColor(Color.parseColor("#21A5FE"))
            binding.topTagSelect.setRoundStroke(DensityUtil.dpToPx(0).toInt(), Color.TRANSPARENT)
            binding.topTagSelect.text = (index + 1).toString()
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindQuestion(question: ExamQuestionData?, index: Int, isMain: Boolean = false) {
        binding.topTitleView.text = if (isMain) "题目" else "相似题${index + 1}"
        // The HTML is reloaded only when the id differs from the last one or none was stored. A
        // null question clears the stored id, so the next bind always reloads.
        if (lastQuestionId.isNullOrEmpty() || lastQuestionId != question?.questionId) {
            lastQuestionId = question?.questionId

            binding.problemView.setHtmlText(question?.problemHtml)
            val answerHtml = question?.answerHtml
            val explainHtml = question?.explainHtml
            // The placeholder is used only when both answer and explanation are null; if one
            // exists, setMoreHtml gets both.
            if (answerHtml == null && explainHtml == null) {
                binding.answerView.setHtmlText("暂无参考答案~")
            } else {
                binding.answerView.setMoreHtml(answerHtml, explainHtml)
            }
        }
        // The main question always shows its answer; a similar question shows it only when
        // isShowAnswer is true.
        if (!isMain && question?.isShowAnswer != true) {
            binding.topArrowView.setImageResource(R.mipmap.error_detail_close)
            binding.answerContainer.visibility = GONE
        } else {
            binding.topArrowView.setImageResource(R.mipmap.error_detail_open)
            binding.answerContainer.visibility = VISIBLE
        }
    }

    /**
     * 隐藏答案和展开图标
     */
    fun hideControls() {
        binding.topSeeAnswer.visibility = GONE
        binding.topArrowView.visibility = GONE
    }

    fun getAnswerBitmap(): Bitmap? {
        return binding.answerView.captureBitmap()
    }

    fun getProblemBitmap(): Bitmap? {
        return binding.problemView.captureBitmap()
    }

    private var listener: ToggleListener? = null

    interface ToggleListener {
        fun onToggle()
    }

    fun setListener(listener: ToggleListener?) {
        this.listener = listener
    }
}
