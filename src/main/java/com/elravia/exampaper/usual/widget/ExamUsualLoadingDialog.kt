/*
 * Small fixed-width loading dialog whose only configurable part is its description text.
 * setShowDesc stores the text, and it is applied when the view initializes.
 */
package com.elravia.exampaper.usual.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dordenia.common.app.KiiBaseDialog
import com.elravia.exampaper.databinding.ExamDialogLoadingViewBinding
import density.DensityUtil

class ExamUsualLoadingDialog : KiiBaseDialog<ExamDialogLoadingViewBinding>()  {

    private var mShowDesc :String?= null

    /**
     * Fixed at 140 dp regardless of screen size, for example 420 px at density 3.
     */
    override fun getDialogWidth(): Int {
        return DensityUtil.dpToPxValue(140f).toInt()
    }

    override fun onInitializeView(savedInstanceState: Bundle?) {
       // A null description falls back to the built-in default text.
       binding.descView.text = mShowDesc?: "请稍候..."
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToRoot: Boolean
    ): ExamDialogLoadingViewBinding {
        return ExamDialogLoadingViewBinding.inflate(inflater, viewGroup, attachToRoot)
    }

    fun setShowDesc(desc :String?) {
        mShowDesc = desc
    }
}
