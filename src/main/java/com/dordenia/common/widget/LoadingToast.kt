/*
 * A wrap-content dialog that shows a loading text. The text is kept in toastTips so it can be set
 * before the view exists: onInitializeView applies it when the view is built, and later
 * setToastTips calls update the label directly.
 */
package com.dordenia.common.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.databinding.CommonToastTipLoadingLayoutBinding

/**
 * 加载中的提示框
 */
class LoadingToast : KiiBaseDialog<CommonToastTipLoadingLayoutBinding>() {

    private var toastTips: String? = null

    fun setToastTips(tips: String?) {
        toastTips = tips
        // Before the view exists, only the stored text changes and onInitializeView shows it
        // later.
        if (isDialogActive && view != null) {
            binding.contentView.text = tips
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): CommonToastTipLoadingLayoutBinding {
        return CommonToastTipLoadingLayoutBinding.inflate(inflater, container, attachToRoot)
    }

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onInitializeView(savedInstanceState: Bundle?) {
        binding.contentView.text = toastTips
    }
}
