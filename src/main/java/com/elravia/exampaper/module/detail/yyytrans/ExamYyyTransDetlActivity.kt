/*
 * Shows a source text and its translation, with copy and export actions. The text and a vip flag
 * arrive as intent extras built by start() and read in onArgumentsReceived. initViews then wires
 * the observers and runs the access check. The check either shows the cover view or records a
 * trial use (case 24) and asks the view model to translate. The view model's LiveData results
 * close the shared loading dialog and fill the result view, show a retry prompt, or toast an
 * export message.
 */
package com.elravia.exampaper.module.detail.yyytrans

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamActivityYyytransDetlBinding
import com.elravia.exampaper.module.detail.yyytrans.vmodel.ExamYyyTransDetlViewModel
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog
import storage.StorageDirs
import exam.trailusage.ExamTrailCaseHelper
import app.account2.AccountManager
import click.DebouncedClickListener

/**
 * 文言文翻译详情页面
 */
class ExamYyyTransDetlActivity : KiiBaseActivity<ExamActivityYyytransDetlBinding>() {
    companion object {
        const val ARG_TEXT = "args_text"
        const val ARG_IVIP = "args_ivip"

        /**
         * Returns without starting anything when the context is null or the text is null or empty.
         * Passing ivip as true lets the caller skip the cover view.
         */
        fun start(context: Context?, text: String?, ivip: Boolean = false) {
            if (context == null || text.isNullOrEmpty()) return
            val intent = Intent(context, ExamYyyTransDetlActivity::class.java)
            intent.putExtra(ARG_TEXT, text)
            intent.putExtra(ARG_IVIP, ivip)
            AppUtils.startActivityIntent(context, intent)
        }
    }

    private val viewModel by viewModels<ExamYyyTransDetlViewModel>()
    private var argText: String? = null
    private var vip: Boolean = false

    override fun createBinding(inflater: LayoutInflater): ExamActivityYyytransDetlBinding {
        return ExamActivityYyytransDetlBinding.inflate(inflater)
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun onArgumentsReceived(bundle: Bundle?) {
        argText = bundle?.getString(ARG_TEXT)
        // A missing extra reads as false, and the elvis operator covers a null bundle, so vip
        // defaults to false.
        vip = bundle?.getBoolean(ARG_IVIP) ?: false
    }

    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                closeActivity()
            }
        })
        binding.srcView.text = argText
        binding.copyView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                SystemUtils.copyToClipboard(this@ExamYyyTransDetlActivity, binding.dstView.text?.toString())
                ToastUtils.showShortToast("已复制到剪切板")
            }
        })
        binding.exportView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                exportWord()
            }
        })
        // The loading dialog is dismissed on every export result. The second element of the pair
        // is shown as a toast only when it is non-empty.
        viewModel.exportResultData.observe(this) { result ->
            dismissLoading()
            if (!result.second.isNullOrEmpty()) {
                ToastUtils.showShortToast(result.second as String)
            }
        }
        // A null or empty translation is treated as a failure and opens the retry dialog instead
        // of clearing the result view.
        viewModel.resultTextData.observe(this) { text ->
            dismissLoading()
            if (!text.isNullOrEmpty()) {
                binding.dstView.text = text
            } else {
                showRetryDialog()
            }
        }
        binding.coverView.setCoverButtonClickListener { view ->
            ExamVipChargeActivity.start(this, "yyy_trans_detail")
        }

        // 监听VIP状态变化
        AccountManager.getVipInfoLiveData().observe(this) {
            // Acts only while the cover is visible, so a VIP change after translation has started
            // does not trigger a second translate. It also records trial case 24 before
            // translating.
            if (binding.coverView.isVisible && AccountManager.hasPremium()) {
                // 使用VIP特权，但是仍然统计翻译次数
                ExamTrailCaseHelper.recordTrailUse(24)
                binding.coverView.isVisible = false
                showLoadingDialog()
                viewModel.translate(argText)
            }
        }

        // 权限验证
        if (!vip && !AccountManager.hasPremium() && !ExamTrailCaseHelper.canUseTrail(24)) {
            binding.coverView.isVisible = true
        } else {
            // The trial use is recorded in every unlocked case, even for vip or premium callers.
            ExamTrailCaseHelper.recordTrailUse(24)
            binding.coverView.isVisible = false
            showLoadingDialog()
            viewModel.translate(argText)
        }
    }

    override fun getStatusBarView(): View {
        return binding.statusBar
    }

    private fun showRetryDialog() {
        val dialog = ExamUsualImageDialog()
        dialog.setShowCancel(true)
        dialog.setShowTitle(false)
        dialog.setContentString("文言文翻译出错，是否重试？")
        dialog.setConfirmString("重试")
        dialog.setCancelString("退出")
        // Tapping outside cannot dismiss the dialog, so the user must choose to retry the same
        // argText or close the page.
        dialog.setCancelOutside(false)
        dialog.setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
            override fun onCancel() {
                closeActivity()
            }

            override fun onConfirm(specialValue: Boolean) {
                showLoadingDialog()
                viewModel.translate(argText)
            }
        })
        dialog.show(supportFragmentManager, "tips_retry")
    }

    private var loadingDialog: ExamUsualLoadingDialog? = null
    private fun showLoadingDialog() {
        // Any previous loading dialog is dismissed first, so at most one is held in loadingDialog
        // at a time.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = ExamUsualLoadingDialog().apply { setWindowDimAmount(0f) }
        loadingDialog?.setCancelOutside(false)
        loadingDialog?.show(supportFragmentManager, "loading")
    }

    private fun dismissLoading() {
        loadingDialog?.dismissAllowingStateLoss()
        // Clearing the reference makes a second dismiss call a no-op.
        loadingDialog = null
    }

    private fun closeActivity() {
        finish()
    }

    private fun exportWord() {
        val exportFile = StorageDirs.getExportFile()
        val srcText = binding.srcView.text
        val dstText = binding.dstView.text
        // Export fails with a toast when there is no export file or either text is empty. For
        // example, before a translation arrives, dstView is still empty and export is refused.
        if (exportFile != null && !srcText.isNullOrEmpty() && !dstText.isNullOrEmpty()) {
            val sb = StringBuilder()
            sb.append("原文：").append("\n")
                .append("=============================================================").append("\n")
                .append(srcText).append("\n")
                .append("\n")
            sb.append("译文：").append("\n")
                .append("=============================================================").append("\n")
                .append(dstText).append("\n")
            // On success, the loading dialog stays up until exportResultData emits and its
            // observer dismisses it.
            val success = viewModel.exportWord(this, sb.toString(), exportFile)
            if (success) {
                showLoadingDialog()
            } else {
                ToastUtils.showShortToast("导出Word失败~")
            }
        } else {
            ToastUtils.showShortToast("导出Word失败~")
        }
    }

}
