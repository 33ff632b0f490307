/*
 * Dialog for adding or editing a watermark text. Callers set the current watermark, apply-all
 * visibility and callback before showing. onInitializeView reads these once to choose between add
 * and edit mode. Confirm checks the trimmed text and passes it to the callback, together with the
 * apply-all selection. Cancel, shown only in edit mode, passes null instead of text. Both report
 * after dismissing.
 */
package com.elravia.exampaper.module.basetool.widget

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamDialogAddWatermkBinding
import click.DebouncedClickListener

class ExamAddWaterMkDialog : KiiBaseDialog<ExamDialogAddWatermkBinding>() {

    /**
     * Null or empty selects add mode with a preset default text and no cancel button. Otherwise
     * edit mode fills the field with this value.
     */
    private var mCurWaterMark: String? = null
    private var mCallback: WaterMarkCallback? = null
    /**
     * Defaults to showing the apply-all toggle. Its selected state is sent with both confirm and
     * cancel.
     */
    private var mApplyAllShow = true

    override fun onInitializeView(savedInstanceState: Bundle?) {
        val curWaterMark = mCurWaterMark
        if (curWaterMark.isNullOrEmpty()) {
            binding.titleView.text = "添加水印"
            binding.editView.setText("仅供办理业务，他用无效")
            binding.cancelView.setVisibility(View.GONE)
        } else {
            binding.titleView.text = "修改水印"
            binding.editView.setText(curWaterMark)
            binding.cancelView.setVisibility(View.VISIBLE)
        }
        binding.applyAllContainer.visibility = if (mApplyAllShow) View.VISIBLE else View.GONE

        binding.closeView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
        // Registered after setText, so the prefilled text does not trigger it, and the clear
        // button keeps its layout visibility until the first edit.
        binding.editView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    binding.clearView.visibility = View.GONE
                } else {
                    binding.clearView.visibility = View.VISIBLE
                }
            }
        })
        binding.clearView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                binding.editView.setText("")
            }
        })
        binding.cancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                dismissAllowingStateLoss()
                // Null as the watermark marks this as the cancel result. The apply-all state is
                // passed as it is.
                mCallback?.onConfirm(null, binding.applyAllContainer.isSelected)
            }
        })
        binding.applyAllContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                // The container's selected flag serves as the apply-all checkbox state read by
                // confirm and cancel.
                binding.applyAllContainer.isSelected = !binding.applyAllContainer.isSelected
            }
        })
        binding.confirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                // Trimming makes whitespace-only input count as empty.
                val text = binding.editView.text?.toString()?.trim()?.toString()
                if (text.isNullOrEmpty()) {
                    ToastUtils.showShortToast("请输入要添加的水印~")
                    return
                }
                // Resubmitting the unchanged watermark is allowed only when apply-all is selected,
                // e.g. to spread the existing text to every item.
                if (text == mCurWaterMark && !binding.applyAllContainer.isSelected) {
                    ToastUtils.showShortToast("请输入新的水印~")
                    return
                }

                dismissAllowingStateLoss()
                mCallback?.onConfirm(text, binding.applyAllContainer.isSelected)
            }
        })
    }

    fun setApplyAllShow(isShow: Boolean) {
        mApplyAllShow = isShow
    }

    fun setCallback(callback: WaterMarkCallback?) {
        mCallback = callback
    }

    fun setCurWaterMark(curWaterMark: String?) {
        mCurWaterMark = curWaterMark
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): ExamDialogAddWatermkBinding {
        return ExamDialogAddWatermkBinding.inflate(inflater, container, attachToParent)
    }

    interface WaterMarkCallback {
        /**
         * The empty default body means implementers need not override it.
         */
        fun onConfirm(waterMark: String?, applyAll: Boolean) {}
    }
}
