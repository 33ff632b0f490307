/*
 * Identity-verification screen that collects a name and an ID number and reports a Boolean outcome
 * to its caller. Submit is enabled only when both fields are non-empty after trimming and the
 * number has at least 6 characters. Submitting shows a loading dialog and asks the view model to
 * verify; the observed authResult hides the dialog and either shows a failure toast or finishes
 * with RESULT_OK. The back button finishes with RESULT_CANCELED, and IdentifyAuthContract turns
 * that into false.
 */
package com.elravia.exampaper.module.idauth

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import click.DebouncedClickListener
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamActivityIdentifyAuthBinding
import com.elravia.exampaper.module.idauth.vmodel.ExamIdentifyAuthViewModel
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog

class ExamIdentifyAuthActivity : KiiBaseActivity<ExamActivityIdentifyAuthBinding>() {

    companion object {
        const val ARG_IDAUTH_TYPE = "args_idauth_type"
        /**
         * Boolean extra key, written both on back and on success, and read by parseResult.
         */
        const val ARG_IDAUTH_RESULT = "args_idauth_result"
    }

    private var loadingDialog: ExamUsualLoadingDialog? = null

    private val viewModel: ExamIdentifyAuthViewModel by viewModels()

    /**
     * Launcher contract: the Int input is stored as the ARG_IDAUTH_TYPE extra, and the Boolean
     * output is the verification outcome.
     */
    class IdentifyAuthContract: ActivityResultContract<Int, Boolean>() {

        override fun createIntent(context: Context, input: Int): Intent {
            return buildIntent(context, input)
        }

        // Any result other than RESULT_OK with an intent maps to false, so a back press yields
        // false whatever extra it carries.
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return if(resultCode == RESULT_OK && intent != null) {
                intent.getBooleanExtra(ARG_IDAUTH_RESULT, false)
            } else {
                false
            }
        }

        fun buildIntent(context: Context, type: Int): Intent {
            return Intent(context, ExamIdentifyAuthActivity::class.java).apply {
                putExtra(ARG_IDAUTH_TYPE, type)
            }
        }

    }

    override fun createBinding(inflater: LayoutInflater): ExamActivityIdentifyAuthBinding {
        return ExamActivityIdentifyAuthBinding.inflate(inflater)
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun getStatusBarView(): View {
        return binding.statusBar
    }

    override fun initViews() {

        // Explicitly reports cancellation with a false result before finishing, so the caller
        // receives a definite outcome.
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val result = Intent().apply {
                    putExtra(ARG_IDAUTH_RESULT, false)
                }
                setResult(RESULT_CANCELED, result)
                closeActivity()
            }
        })
        binding.nameEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateSubmitEnabled()
            }
        })
        binding.numberEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateSubmitEnabled()
            }
        })
        binding.confirmButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                submitAuth()
            }
        })

        // Each emitted result dismisses the loading dialog shown by submitAuth, whether
        // verification succeeded or failed.
        viewModel.authResult.observe(this) { authResult ->
            handleAuthResult(authResult)
        }
    }

    private fun closeActivity() {
        finish()
    }

    private fun showLoading() {
        // Any existing dialog is dismissed first, so repeated submissions do not stack dialogs;
        // tapping outside cannot cancel the new one.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = ExamUsualLoadingDialog().apply {
            setCancelOutside(false)
        }
        loadingDialog?.show(supportFragmentManager, "loading")
    }

    private fun dismissLoading() {
        loadingDialog?.dismissAllowingStateLoss()
        // Clearing the reference makes later dismiss calls do nothing.
        loadingDialog = null
    }

    private fun updateSubmitEnabled() {
        val name = binding.nameEt.text?.trim()?.toString()
        val number = binding.numberEt.text?.trim()?.toString()

        // Example: the name "  Li  " trims to "Li"; the number "12345" has length 5, so the button
        // is disabled, while "123456" enables it.
        if (!name.isNullOrEmpty() && !number.isNullOrEmpty() && number.length >= 6) {
            binding.confirmButton.isEnabled = true
        } else {
            binding.confirmButton.isEnabled = false
        }
    }

    private fun submitAuth() {
        val name = binding.nameEt.text?.trim()?.toString()
        val number = binding.numberEt.text?.trim()?.toString()
        // Same rule as updateSubmitEnabled; the early return skips the error toast once
        // verification has been requested.
        if (!name.isNullOrEmpty() && !number.isNullOrEmpty() && number.length >= 6) {
            showLoading()
            viewModel.verifyIdentity(name, number)
            return
        }

        ToastUtils.showCenterToast("请输入正确的身份信息~")
    }

    private fun handleAuthResult(authResult: Boolean) {
        dismissLoading()
        // On failure the screen stays open with its fields intact, so the user can correct them
        // and submit again.
        if(!authResult) {
            ToastUtils.showCenterToast("认证失败，请输入正确的身份信息")
            return
        }

        setResult(RESULT_OK, Intent().apply {
            putExtra(ARG_IDAUTH_RESULT, true)
        })
        closeActivity()
    }

}
