/*
 * Shows an essay passed in by intent together with a comment on it loaded by the view model,
 * behind a cover for users without access. The start function puts the text and a VIP flag into
 * extras, and onArgumentsReceived reads them back. initViews then wires the buttons and observers,
 * and decides whether to hide the cover and load now or wait for access. A loading dialog is shown
 * before each load and dismissed when the view model's error or result LiveData emits. A null
 * result opens a retry dialog that either reloads or closes the page.
 */
package com.elravia.exampaper.module.detail.corwrite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import app.account2.AccountManager
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamActivityCorwriteDetlBinding
import com.elravia.exampaper.module.detail.corwrite.vmodel.ExamCorWriteDetlViewModel
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog
import exam.trailusage.ExamTrailCaseHelper
import storage.StorageDirs
import click.DebouncedClickListener
import java.io.File

class ExamCorWriteDetlActivity : KiiBaseActivity<ExamActivityCorwriteDetlBinding>() {

    companion object Starter {

        const val ARG_TEXT = "args_text"
        const val ARG_IVIP = "args_ivip"

        /**
         * Returns without launching when the context is null or the text is null or empty, so the
         * page is not opened with nothing to show.
         */
        fun start(context: Context?, srcText: String?, isVip: Boolean =false) {
            if (context == null || srcText.isNullOrEmpty()) return
            val intent = Intent(context, ExamCorWriteDetlActivity::class.java)
            intent.putExtra(ARG_TEXT, srcText)
            intent.putExtra(ARG_IVIP, isVip)
            AppUtils.startActivityIntent(context, intent)
        }

    }

    /**
     * Holds at most one dialog: showLoading dismisses any previous one before replacing it, and
     * dismissLoading clears the reference, so a second dismiss does nothing.
     */
    private var loadingDialog: ExamUsualLoadingDialog? = null

    private var content: String? = null
    private var isVip: Boolean = false
    private val viewModel by viewModels<ExamCorWriteDetlViewModel>()

    private fun dismissLoading() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    private fun closePage() {
        finish()
    }

    override fun createBinding(inflater: LayoutInflater): ExamActivityCorwriteDetlBinding {
        return ExamActivityCorwriteDetlBinding.inflate(inflater)
    }

    /**
     * A missing bundle leaves content null and isVip false.
     */
    override fun onArgumentsReceived(bundle: Bundle?) {
        content = bundle?.getString(ARG_TEXT)
        isVip = bundle?.getBoolean(ARG_IVIP, false) ?: false
    }

    override fun getStatusBarView(): View = binding.statusBar

    override fun isImmersive(): Boolean = true

    /**
     * The dialog has no dim and cannot be dismissed by touching outside, so the page stays blocked
     * until a LiveData emission dismisses it.
     */
    private fun showLoading() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = ExamUsualLoadingDialog()
        loadingDialog?.setWindowDimAmount(0f)
        loadingDialog?.setCancelOutside(false)
        loadingDialog?.show(supportFragmentManager, "loading")
    }

    /**
     * Cancel closes the page, while confirm shows the loading dialog and reloads the same content,
     * which sends the flow back through the result observer.
     */
    private fun showRetryDialog() {
        val dialog = ExamUsualImageDialog()
        dialog.setShowCancel(true)
        dialog.setShowTitle(false)
        dialog.setContentString("文言文翻译出错，是否重试？")
        dialog.setConfirmString("重试")
        dialog.setCancelString("退出")
        dialog.setCancelOutside(false)
        dialog.setOnDialogCallback(object: ExamUsualImageDialog.ImageDialogCallback {

            override fun onCancel() {
                closePage()
            }

            override fun onConfirm(isRetry: Boolean) {
                showLoading()
                viewModel.load(content)
            }

        })
        dialog.show(supportFragmentManager, "tips_retry")
    }

    /**
     * Needs an export directory, the source text and the comment text already in pinView; if any
     * is missing it shows a toast and stops. Otherwise it builds plain text with two headed
     * sections, each under a line of '=' signs, and hands it to the view model. The loading dialog
     * is shown only when exportDocument returns true.
     */
    private fun exportWord() {
        val parentDir = StorageDirs.getExportDir()
        val srcText = content
        val comText = binding.pinView.text
        if (parentDir == null || srcText.isNullOrEmpty() || comText.isNullOrEmpty()) {
            ToastUtils.showToast("导出Word失败~")
            return
        }

        val sb = StringBuilder()
        sb.append("原作文：").append("\n")
        sb.append("=============================================================").append("\n")
        sb.append(srcText).append("\n").append("\n")
        sb.append("总评价：").append("\n")
        sb.append("=============================================================").append("\n")
        sb.append(comText).append("\n")
        if (viewModel.exportDocument(this, sb.toString(), parentDir)) {
            showLoading()
        } else {
            ToastUtils.showToast("导出Word失败~")
        }
    }

    override fun initViews() {
        binding.titleBack.setOnClickListener(object: DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                closePage()
            }
        })
        binding.exportView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // Users without premium are sent to the charge page with the tag
                // "cor_write_detail" instead of exporting; the two copy buttons below use the same
                // check.
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.LAUNCHER.start(this@ExamCorWriteDetlActivity, "cor_write_detail")
                    return
                }
                exportWord()
            }

        })
        binding.pinCopyView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.LAUNCHER.start(this@ExamCorWriteDetlActivity, "cor_write_detail")
                    return
                }
                val comText = binding.pinView.text?.toString()
                SystemUtils.copyToClipboard(this@ExamCorWriteDetlActivity, comText)
                ToastUtils.showToast("已复制到剪切板")
            }
        })
        binding.srcCopyView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.LAUNCHER.start(this@ExamCorWriteDetlActivity, "cor_write_detail")
                    return
                }
                val srcText = content
                SystemUtils.copyToClipboard(this@ExamCorWriteDetlActivity, srcText)
                ToastUtils.showToast("已复制到剪切板")
            }
        })

        // The second value of the pair is the message, and a toast appears only when it is
        // non-empty.
        viewModel.errorLiveData().observe(this) {
            dismissLoading()
            if (!it.second.isNullOrEmpty()) {
                ToastUtils.showToast(it.second)
            }
        }

        viewModel.resultLiveData().observe(this) {
            dismissLoading()
            // Null means the load failed, so the retry dialog is offered instead of a comment.
            if (it == null) {
                showRetryDialog()
            } else {
                binding.pinView.text = it.comment
            }
        }

        binding.srcView.text = content

        binding.coverView.setCoverButtonClickListener {
            ExamVipChargeActivity.LAUNCHER.start(this, "cor_write_detail")
        }
        // Unlocks the page when VIP info changes to premium while the cover is still visible. The
        // visibility check stops a second load after the page is already unlocked.
        AccountManager.getVipInfoLiveData().observe(this) {
            if (binding.coverView.visibility == View.VISIBLE && AccountManager.hasPremium()) {
                ExamTrailCaseHelper.recordTrailUse(26)
                binding.coverView.visibility = View.GONE
                showLoading()
                viewModel.load(content)
            }
        }
        // Loads at once when the VIP extra is set, the account is premium or a trial is available,
        // and records a trial use in each of these cases. Otherwise the cover stays visible until
        // its button or the VIP observer above unlocks it.
        if (isVip || AccountManager.hasPremium() || ExamTrailCaseHelper.canUseTrail(26)) {
            ExamTrailCaseHelper.recordTrailUse(26)
            binding.coverView.visibility = View.GONE
            showLoading()
            viewModel.load(content)
        } else  {
            binding.coverView.visibility = View.VISIBLE
        }
    }

}
