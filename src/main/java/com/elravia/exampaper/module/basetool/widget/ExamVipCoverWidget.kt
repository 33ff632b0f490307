/*
 * Overlay placed over detail content. It inflates its layout into itself, consumes touches so the
 * content below cannot be used, and forwards only its button click to a listener the caller sets.
 */
package com.elravia.exampaper.module.basetool.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.elravia.exampaper.databinding.ExamViewVipCoverWidgetBinding

/**
 * 详情内容上的会员遮罩：盖住内容并拦截触摸，按钮点击交给调用方（打开会员充值）。
 */
class ExamVipCoverWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = ExamViewVipCoverWidgetBinding.inflate(LayoutInflater.from(context), this)

    init {
        // 遮罩下的内容不可点
        isClickable = true
    }

    fun setCoverButtonClickListener(listener: View.OnClickListener?) {
        binding.examVipCoverButton.setOnClickListener(listener)
    }
}
