/*
 * Collects up to 2000 characters of typed or pasted text and passes them to a detail screen chosen
 * by the function type. start puts the type into the launch intent, and onArgumentsReceived reads
 * it back; initViews then uses it for the title, button label and hint, so funcType must be set
 * before initViews runs. The confirm button trims the input and shows a toast for empty text;
 * otherwise it launches the matching detail activity and finishes this one. A text watcher keeps
 * the character counter in step with the edit field.
 */
package com.elravia.exampaper.module.capture

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View

import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamActivityPasterInBinding
import com.elravia.exampaper.module.detail.corwrite.ExamCorWriteDetlActivity
import com.elravia.exampaper.module.detail.yyytrans.ExamYyyTransDetlActivity
import convert.ExamConvertTypeResolver
import click.DebouncedClickListener

class ExamPasterInActivity: KiiBaseActivity<ExamActivityPasterInBinding>() {

    // 24: classical text translation, 26: essay correction
    private var funcType = 24

    override fun createBinding(inflater: LayoutInflater): ExamActivityPasterInBinding {
        return ExamActivityPasterInBinding.inflate(inflater)
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun onArgumentsReceived(bundle: Bundle?) {
        // A missing bundle or key keeps the default of 24, so a caller that passes nothing gets
        // the translation setup.
        this.funcType = bundle?.getInt(KEY_FUNC_TYPE, funcType) ?: funcType
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        binding.pasterInTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                closePage()
            }
        })

        binding.pasterInTitleView.text = ExamConvertTypeResolver.getTitle(funcType)
        // Any type other than 24 or 26 gets the generic label and hint.
        when (funcType) {
            24 -> {
                binding.pasterInConfirmView.text = "提交翻译"
                binding.pasterInEditView.hint = "请输入或粘贴文言文..."
            }
            26 -> {
                binding.pasterInConfirmView.text = "提交批改"
                binding.pasterInEditView.hint = "请输入或粘贴作文..."
            }
            else -> {
                binding.pasterInConfirmView.text = "提交"
                binding.pasterInEditView.hint = "请输入或粘贴文字..."
            }
        }

        binding.pasterInConfirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // Whitespace-only input trims to empty and is rejected like an empty field, and
                // the detail page receives the trimmed text rather than the raw text.
                val text = getTrimmedText()
                if (text.isNullOrEmpty()) {
                    ToastUtils.showShortToast("请输入有效文字~")
                } else {
                    openDetailPage(text)
                }
            }
        })

        // The length filter also cuts pasted text at MAX_TEXT_LENGTH characters, so the counter
        // tops out at 2000/2000.
        binding.pasterInEditView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(
            MAX_TEXT_LENGTH
        ))
        binding.pasterInEditView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(p0: Editable?) {
                // This counts the untrimmed length, so leading and trailing spaces show in the
                // counter even though they are dropped on submit; a null Editable counts as 0.
                val curInputText = p0?.length ?: 0
                binding.pasterInDetlView.text = "$curInputText/$MAX_TEXT_LENGTH"
            }
        })
        // The initial counter is set here because the watcher only fires on later edits.
        binding.pasterInDetlView.text = "0/$MAX_TEXT_LENGTH"
    }

    override fun getStatusBarView(): View {
        return binding.pasterInStatusBar
    }

    private fun openDetailPage(text: String) {
        // Only 24 and 26 launch a detail screen; for any other type the page just closes and the
        // text is dropped.
        when (funcType) {
            24 -> ExamYyyTransDetlActivity.start(this, text)
            26 -> ExamCorWriteDetlActivity.start(this, text)
        }
        // Finishing after the launch takes this input screen off the back stack, so leaving the
        // detail page does not return here.
        closePage()
    }

    private fun closePage() {
        finish()
    }


    private fun getTrimmedText(): String? {
        // This returns null only when the field has no Editable, and the caller treats null and
        // empty the same way.
        return binding.pasterInEditView.text?.trim()?.toString()
    }


    companion object {
        const val KEY_FUNC_TYPE = "func_type"

        const val MAX_TEXT_LENGTH = 2000

        fun start(context: Context?, funcType: Int) {
            // A null context is ignored and nothing is launched.
            if (context == null) return
            val intent = Intent(context, ExamPasterInActivity::class.java)
            intent.putExtra(KEY_FUNC_TYPE, funcType)
            AppUtils.startActivityIntent(context, intent)
        }
    }
}
