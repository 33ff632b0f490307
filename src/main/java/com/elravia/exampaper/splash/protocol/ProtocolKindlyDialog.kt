/*
 * Shows a consent dialog. Its body text is loaded from string resources, the app name is put in,
 * and spans are set over the service-agreement and privacy-policy labels. The cancel and confirm
 * views forward debounced clicks to listeners stored by the two setters. Those fields are read at
 * click time, so the setters may be called before or after onInitializeView. With no listener set,
 * a click does nothing.
 */
package com.elravia.exampaper.splash.protocol

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.agreement.AgreementLinkSpan
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.SystemUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamDialogProtocolKindlyBinding
import resource.ResourceManager
import click.DebouncedClickListener

class ProtocolKindlyDialog : KiiBaseDialog<ExamDialogProtocolKindlyBinding>() {

    private var mNegativeClickListener: View.OnClickListener? = null
    private var mPositiveClickListener: View.OnClickListener? = null

    /**
     * 需要高亮显示的文字
     *
     * @param text 整段文字
     *             Example：*{.}《*****服务协议》和《*****隐私政策》{.}*
     * @param serviceText 用户服务协议文字
     * @param privacyText 隐私协议文字
     * @return 可供TextView显示的SpannableString
     */
    private fun dealWithHighLightText(text: String?, serviceText: String?, privacyText: String?): SpannableString? {
        // Null or empty text yields null, which leaves the TextView blank.
        if (text.isNullOrEmpty()) {
            return null
        }

        val spannableString = SpannableString(text)
        if ((!serviceText.isNullOrEmpty()) || (!privacyText.isNullOrEmpty())) {
            if (!serviceText.isNullOrEmpty()) {
                // Only the first occurrence gets a span; e.g. in 请阅读《服务协议》和《隐私政策》, the label
                // 《服务协议》 is found at index 3 and spans [3, 9).
                val index = spannableString.indexOf(serviceText!!)
                if (index != -1) {
                    val length = serviceText.length
                    // Argument 0 marks the service label and 1 the privacy label; a label missing
                    // from the text is skipped without error.
                    spannableString.setSpan(
                        AgreementLinkSpan(0), index, index + length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            if (!privacyText.isNullOrEmpty()) {
                val index = spannableString.indexOf(privacyText!!)
                if (index != -1) {
                    val length = privacyText.length
                    spannableString.setSpan(
                        AgreementLinkSpan(1), index, index + length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        return spannableString
    }

    override fun onInitializeView(savedInstanceState: Bundle?) {
        binding.cancelView.setOnClickListener(object: DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                mNegativeClickListener?.onClick(v)
            }
        })
        binding.confirmView.setOnClickListener(object: DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                mPositiveClickListener?.onClick(v)
            }
        })

        // A missing app name becomes an empty string, so the placeholder is removed rather than
        // left in the text; replace swaps every occurrence.
        val appName: String = SystemUtils.getAppName(context) ?: ""
        val content: String? = ResourceManager.getString2(R.string.protocol_content_string)
            ?.replace("#[[APPNAME]]#", appName)
        val serviceText: String? = ResourceManager.getString2(R.string.protocol_service_agreement)
        val privacyText: String? = ResourceManager.getString2(R.string.protocol_privacy_agreement)
        // Labels are searched after the app name is put in, so span offsets refer to the final
        // text.
        binding.contentView.text = dealWithHighLightText(content, serviceText, privacyText)
        // LinkMovementMethod lets clickable spans in the TextView receive taps; without it they
        // are drawn but do not respond.
        binding.contentView.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setNegativeClickListener(l: View.OnClickListener?) {
        mNegativeClickListener = l
    }

    fun setPositiveClickListener(l: View.OnClickListener?) {
        mPositiveClickListener = l
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): ExamDialogProtocolKindlyBinding = ExamDialogProtocolKindlyBinding.inflate(inflater, container, attachToRoot)
}
