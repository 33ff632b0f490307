/*
 * Plain tips dialog that shows a title and content at a width of the window minus 80 dp. The
 * setters only store values. onInitializeView applies them and skips any left null, so the
 * layout's own text and gravity remain.
 */
package com.elravia.exampaper.usual.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils
import com.elravia.exampaper.databinding.ExamDialogCommonTipsBinding
import density.DensityUtil

/**
 * 功能:提示对话框
 */
class ExamUsualTipsDialog : KiiBaseDialog<ExamDialogCommonTipsBinding>() {

    private var mTitleString: CharSequence? = null

    private var mContentString: CharSequence? = null

    /**
     * Null keeps the content gravity from the layout, unlike the image dialog, which always
     * applies a default.
     */
    private var mContentGravity:Int? = null

    fun setContentGravity(gravity:Int) {
        mContentGravity = gravity
    }

    override fun onInitializeView(savedInstanceState: Bundle?) {
        if (mTitleString != null) {
            binding.titleView.text = mTitleString
        }
        if (mContentString != null) {
            binding.contentView.text = mContentString
        }
        mContentGravity?.let {
            binding.contentView.gravity = it
        }
    }

    /**
     * Same width rule as the image dialog: a 720 px window at density 2 gives 720 - 160 = 560 px.
     */
    override fun getDialogWidth(): Int {
        return ScreenUtils.getWindowWidth() - DensityUtil.dpToPxValue(80f).toInt()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToRoot: Boolean
    ): ExamDialogCommonTipsBinding {
        return ExamDialogCommonTipsBinding.inflate(inflater, viewGroup, attachToRoot)
    }

    fun setTitleString(title: CharSequence?) {
        mTitleString = title
    }

    fun setContentString(content: CharSequence?) {
        mContentString = content
    }
}
