package com.elravia.exampaper.module.detail.exammark.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import click.DebouncedClickListener
import com.zalnevan.jbui.round.JBUIRoundLinearLayout
import com.dordenia.common.utils.SystemUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamViewExamMarkingDragBinding
import com.elravia.exampaper.module.detail.exammark.adapter.ExamMarkingTagAdapter
import com.elravia.exampaper.module.detail.exammark.vmodel.ExamMarkingDetailViewModel
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import density.DensityUtil
import app.render.LatexSpan
import exam.marking.scan.ExamMarkingScanFileWrap
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class ExamExamMarkingDragView@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : JBUIRoundLinearLayout(context, attrs) {

    private val binding: ExamViewExamMarkingDragBinding = ExamViewExamMarkingDragBinding
        .inflate(LayoutInflater.from(context), this)

    /**
     * 页面状态区分枚举
     */
    private object DragState {
        val SMALL_SIZE = 0
        val BIG_SIZE = 1
    }

    private var dragState = DragState.SMALL_SIZE // 当前状态:默认最小化
    private val maxHeight: Float = DensityUtil.dpToPx(520) // 最大化高度
    private val minHeight: Float = DensityUtil.dpToPx(300) // 最小化高度
    private var currentHeight: Float = minHeight // 当前高度默认为最小化
    private var downY = 0f
    private var touchSlop = 0
    private var lastRawY = 0f
    private var dragging = false
    private var tagAdapter: ExamMarkingTagAdapter? = null
    private var curSelectPosition = 0

    private var scanFileWrap: ExamMarkingScanFileWrap? = null
    private var viewModel: ExamMarkingDetailViewModel? = null

    init {
        orientation = VERTICAL
        // 箭头图标点击
        binding.arrowImage.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                toggleDragState()
            }
        })
        // tag
        tagAdapter = ExamMarkingTagAdapter(context)
        binding.tagView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.tagView.adapter = tagAdapter
        tagAdapter?.setListener(object : ExamMarkingTagAdapter.TagSelectListener {
            override fun onTagClick(position: Int) {
                setCurSelectPosition(position)
            }
        })
        // 重试
        binding.rightRetry.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                viewModel?.correctItem(scanFileWrap, curSelectPosition)
                refreshIfSelected(curSelectPosition)
            }
        })
        binding.dragCoverButton.setOnClickListener(VipChargeClickListener(context))
        updateToggleIcon()
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private class VipChargeClickListener(
        private val context: Context
    ) : DebouncedClickListener() {
        override fun onDebouncedClick(view: View?) { ExamVipChargeActivity.start(context, "exam_marking_detail") }
    }

    /**
     * 当点击tag触发会触发次回调
     */
    fun setCurSelectPosition(position: Int) {
        curSelectPosition = position
        tagAdapter?.setSelectedPosition(position)
        viewModel?.correctItem(scanFileWrap, curSelectPosition)
        updateContent()
    }

    fun setCurrentScanFileWrap(curScanFileWrap: ExamMarkingScanFileWrap?) {
        this.scanFileWrap = curScanFileWrap
        binding.titleView.text = curScanFileWrap?.buildSummary()
        // 刷新列表
        tagAdapter?.replaceData(this.allTagData.toMutableList())

        curSelectPosition = 0
        setCurSelectPosition(curSelectPosition)
    }

    fun setViewModel(viewModel: ExamMarkingDetailViewModel?) { this.viewModel = viewModel }

    private val allTagData: List<ExamMarkingTagAdapter.TagItem>
        private get() {
            val result: MutableList<ExamMarkingTagAdapter.TagItem> = ArrayList<ExamMarkingTagAdapter.TagItem>()
            val scans = this.scanFileWrap?.items

            scans?.forEach { item ->
                val tagItem = ExamMarkingTagAdapter.TagItem()
                tagItem.setCorrect(item.isMarked())
                result.add(tagItem)
            }

            return result
        }

    private val viewWidth: Int
        private get() {
            val realWidth: Int = width - paddingLeft - paddingRight - DensityUtil.dpToPx(12 * 2).toInt()
            return if (realWidth > 0) realWidth else (SystemUtils
                .getScreenWidth() - DensityUtil.dpToPx(24 * 2) - DensityUtil.dpToPx(12 * 2)).toInt()
        }

    private fun animateHeight(targetHeight: Float) {
        heightAnimator?.cancel()
        heightAnimator = null
        val animator: ValueAnimator = ValueAnimator.ofFloat(currentHeight, targetHeight)
        animator.addUpdateListener { animation: ValueAnimator ->
            currentHeight = animation.getAnimatedValue() as Float
            requestLayout()
        }
        animator.setDuration(200)
        animator.start()
        heightAnimator = animator
    }

    private var heightAnimator: ValueAnimator? = null
    private fun toggleDragState() {

        // 根据当前状态更新视图
        if (DragState.SMALL_SIZE == dragState) {
            // 切换到大尺寸
            dragState = DragState.BIG_SIZE
            animateHeight(maxHeight)
        } else {
            // 切换到小尺寸
            dragState = DragState.SMALL_SIZE
            animateHeight(minHeight)
        }
        updateToggleIcon()
    }

    fun isCoverShown() = binding.examMarkDragCoverView.visibility == VISIBLE
    fun hideCoverView() {
        binding.examMarkDragCoverView.visibility = GONE
        binding.dragContentView.visibility = VISIBLE
    }

    fun showCoverView() {
        binding.examMarkDragCoverView.visibility = VISIBLE
        binding.dragContentView.visibility = GONE
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                lastRawY = ev.rawY
                downY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                if (dragState == DragState.SMALL_SIZE) {
                    val deltaY: Float = abs(ev.y - downY)
                    if (!dragging && deltaY > touchSlop) {
                        dragging = true
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return dragging || super.onInterceptTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val newHeight: Int = currentHeight.toInt()
        val newHeightMeasureSpec: Int = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_MOVE -> if (dragging) {
                val deltaY: Float = event.rawY - lastRawY
                lastRawY = event.rawY
                var targetHeight = currentHeight - deltaY
                if (targetHeight < minHeight) {
                    targetHeight = minHeight
                } else if (targetHeight > maxHeight) {
                    targetHeight = maxHeight
                }
                currentHeight = targetHeight
                requestLayout()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                if (currentHeight > (minHeight + maxHeight) / 2) {
                    dragState = DragState.BIG_SIZE
                    animateHeight(maxHeight)
                    updateToggleIcon()
                } else {
                    dragState = DragState.SMALL_SIZE
                    animateHeight(minHeight)
                    updateToggleIcon()
                }
            }
        }
        return true
    }

    private fun buildFormulaSpannable(text: String?): Spannable? {
        if (text == null || text.length == 0) {
            return null
        }
        val inputText: String = text.replace("\$\$", "\$")
        // 使用 SpannableStringBuilder 来追加文本并应用 span
        val spannableBuilder: SpannableStringBuilder = SpannableStringBuilder()
        var formulaStart = -1
        var i = 0
        val length: Int = inputText.length
        while (i < length) {
            val c: Char = inputText[i]
            val spannableLength: Int = spannableBuilder.length

            if (c == '$') {
                if (formulaStart >= 0) {
                    if (formulaStart < spannableLength) {
                        val latex: String = spannableBuilder.subSequence(formulaStart, spannableLength).toString()
                        spannableBuilder.setSpan(
                            LatexSpan(latex, viewWidth), formulaStart, spannableLength,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    formulaStart = -1
                } else {
                    formulaStart = spannableLength
                }
                i++
                continue
            }

            spannableBuilder.append(c)
            i++
        }

        val spannableText: Spannable = spannableBuilder
        return spannableText
    }

    fun refreshIfSelected(position: Int) {
        if (curSelectPosition == position) {
            updateContent()
        }
    }

    private fun updateContent() {
        val scan = this.scanFileWrap?.items?.getOrNull(curSelectPosition)

        val bitmap = viewModel?.buildCroppedBitmap(scan)
        if (bitmap == null) {
            binding.questionImageView.setImageDrawable(null)
        } else {
            binding.questionImageView.setImageBitmap(bitmap)
        }

        val reqState = scan?.item?.kiiReqState ?: 0
        if (reqState <= 0) { // 没有状态
            binding.rightLoading.visibility = GONE
            binding.rightEmpty.visibility = GONE
            binding.rightResult.visibility = VISIBLE
            val answerText = buildFormulaSpannable(scan?.item?.getAnswerText())
            if (answerText == null || answerText.length == 0) {
                if (scan?.item?.isCorrect() == true) {
                    binding.rightResult.text = "此题做答正确"
                    return
                }
            }
            binding.rightResult.text = answerText
        } else if (reqState == 2) { // 失败
            binding.rightLoading.visibility = GONE
            binding.rightEmpty.visibility = VISIBLE
            binding.rightResult.visibility = GONE
        } else if (reqState == 3) { // 成功
            binding.rightLoading.visibility = GONE
            binding.rightEmpty.visibility = GONE
            binding.rightResult.visibility = VISIBLE
            val answerText = buildFormulaSpannable(scan?.item?.getAnswerText())
            if (answerText == null || answerText.length == 0) {
                if (scan?.item?.isCorrect() == true) {
                    binding.rightResult.text = "此题做答正确"
                    return
                }
            }
            binding.rightResult.text = answerText
        } else {  // 请求中
            binding.rightLoading.visibility = VISIBLE
            binding.rightEmpty.visibility = GONE
            binding.rightResult.visibility = GONE
        }
    }

    private fun updateToggleIcon() {
        when (dragState) {
            DragState.BIG_SIZE -> binding.arrowImage.setImageResource(R.mipmap.paper_correct_down_image)
            DragState.SMALL_SIZE -> binding.arrowImage.setImageResource(R.mipmap.paper_correct_up_image)
        }
    }

}
