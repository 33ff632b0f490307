/*
 * Shows a set of exam questions picked by ID and lets a premium user export them as pictures, a
 * PDF or a Word document, then share the files. launch packs the subject name and IDs into an
 * intent, onArgumentsReceived reads them back and hands them to the view model, and initViews
 * wires the view model's results to the screen. The loading flag fills the edit view, and
 * exportFiles closes the loading dialog and shares what was produced. The exported flag, set by
 * those results, decides whether leaving needs confirmation.
 */
package com.elravia.exampaper.module.detail.errorprint

import app.account2.AccountManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import click.DebouncedClickListener
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamActivityErrorPrintBinding
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import com.elravia.exampaper.module.detail.errorprint.vmodel.ExamErrorPrintViewModel
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog
import app.imagehelper.FileShareHelper
import exam.trailusage.ExamUsageManager

class ExamErrorPrintActivity : KiiBaseActivity<ExamActivityErrorPrintBinding>() {
    companion object {
        const val SUBJECT_TYPE_KEY = "subject_type"
        const val DOCUMENT_IDS_KEY = "document_ids"

        /**
         * Returns without doing anything when the context is null or the list is null or empty. A
         * null subjectType puts a null extra, and the title then falls back to the plain suffix.
         */
        fun launch(context: Context?, subjectType: ExamSubjectType?, documents: List<String>?) {
            if (null == context || null == documents || documents.isEmpty()) {
                return
            }

            // The list is copied into an ArrayList because putStringArrayListExtra accepts only
            // that type.
            val docIds = ArrayList<String>()
            docIds.addAll(documents)

            val intent = Intent(Intent.ACTION_VIEW)
            intent.putExtra(SUBJECT_TYPE_KEY, subjectType?.typeName)
            intent.putStringArrayListExtra(DOCUMENT_IDS_KEY, docIds)
            // setClass makes the intent explicit, so the ACTION_VIEW action does not affect which
            // screen opens.
            intent.setClass(context, ExamErrorPrintActivity::class.java)
            AppUtils.startActivityIntent(context, intent)
        }
    }

    private var subjectType: String? = null
    private val documentIds: MutableList<String> = ArrayList()
    private val viewModel by viewModels<ExamErrorPrintViewModel>()

    override fun createBinding(inflater: LayoutInflater): ExamActivityErrorPrintBinding {
        return ExamActivityErrorPrintBinding.inflate(inflater)
    }

    override fun getStatusBarView(): View {
        return binding.errorPrintStatusBar
    }

    override fun isImmersive(): Boolean {
        return true
    }

    /**
     * Reads the same two keys that launch writes. With no IDs it returns early, so no import is
     * requested and documentIds stays empty.
     */
    override fun onArgumentsReceived(savedInstance: Bundle?) {
        subjectType = savedInstance?.getString(SUBJECT_TYPE_KEY)
        val bundleIds = savedInstance?.getStringArrayList(DOCUMENT_IDS_KEY)
        if (bundleIds.isNullOrEmpty()) {
            return
        }
        documentIds.addAll(bundleIds)

        viewModel.importDocuments(documentIds, subjectType)
    }

    override fun onBackPressed() {
        showBackPressDialog()
    }

    private fun showBackPressDialog() {
        // Until an export has yielded files, leaving asks first, and only the dialog's confirm
        // closes the screen. Once exported is true, back closes at once.
        if (!exported) {
            val dialog = ExamUsualImageDialog()
            dialog.setTitleString("温馨提示")
            dialog.setContentString("尚未导出错题，返回后将不保存本次记录，是否确认返回？")
            dialog.setConfirmString("确定")
            dialog.setCancelString("取消")
            dialog.setShowCancel(true)
            dialog.setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
                override fun onConfirm(cancelable: Boolean) {
                    closeActivity()
                }
            })
            dialog.show(supportFragmentManager, "back_press")
            return
        }

        closeActivity()
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        ExamUsageManager.recordUsage(22, 1)

        binding.errorPrintTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                showBackPressDialog()
            }
        })

        // For a subject name X the title becomes "X错题练习集". A null or empty name gives just
        // "错题练习集".
        if (subjectType.isNullOrEmpty()) {
            binding.errorPrintTitleView.text = "错题练习集"
        } else {
            binding.errorPrintTitleView.text = subjectType + "错题练习集"
        }

        // Only a true value fills the edit view with viewModel.items. A false or null value leaves
        // it as it is.
        viewModel.loading.observe(this) { success ->
            if (success == true) {
                binding.errorPrintEditView.setErrorPrintData(viewModel.items)
            }
        }

        // LiveData hands a new observer the value it already holds, for example after the activity
        // is recreated. Capturing that value first lets the identity check recognise the replay.
        // The replay then only restores exported, without closing a dialog or sharing the files a
        // second time.
        val staleFiles = viewModel.exportFiles.value
        viewModel.exportFiles.observe(this) { files ->
            if (files != null && files === staleFiles) {
                exported = files.isNotEmpty()
                return@observe
            }
            // Any fresh result, failed or not, ends the loading dialog opened by a button.
            dismissLoadingDialog()

            // A null or empty list counts as failure and leaves exported unchanged.
            if (files.isNullOrEmpty()) {
                ToastUtils.showToast("导出失败~")
                return@observe
            }

            exported = true
            // One file goes through the single-file share. Two or more are shared together as a
            // list of absolute paths.
            if (files.size == 1) {
                FileShareHelper.shareFile(this, files[0].absolutePath)
                return@observe
            }

            val filePathList = files.map { it.absolutePath }
            FileShareHelper.shareFiles(this, filePathList)
        }

        // Exporting requires VIP; other users are sent to the charge page
        binding.errorPrintToolsShare.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.start(this@ExamErrorPrintActivity, "error_print_detail")
                    return
                }

                // Shows the loading dialog only when exportPdf returns true. The exportFiles
                // observer dismisses it when a result arrives. All three buttons follow this
                // pattern and differ only in the operator passed.
                if (viewModel.exportPdf(ExamMoreOperator.SHARE_PICTURE)) {
                    showLoadingDialog()
                }
            }
        })

        binding.errorPrintToolsPdf.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.start(this@ExamErrorPrintActivity, "error_print_detail")
                    return
                }

                if (viewModel.exportPdf(ExamMoreOperator.EXPORT_PDF)) {
                    showLoadingDialog()
                }
            }
        })

        binding.errorPrintToolsWord.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.start(this@ExamErrorPrintActivity, "error_print_detail")
                    return
                }

                if (viewModel.exportPdf(ExamMoreOperator.EXPORT_DOC)) {
                    showLoadingDialog()
                }
            }
        })
    }

    fun closeActivity() {
        finish()
    }

    /**
     * Set only by the exportFiles observer, and read by showBackPressDialog.
     */
    private var exported: Boolean = false

    private var loadingDialog: ExamUsualLoadingDialog? = null

    /**
     * dismissAllowingStateLoss lets this run even after the activity's state has been saved.
     */
    private fun dismissLoadingDialog() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    /**
     * Any earlier dialog is dismissed first, so repeated exports never stack dialogs. Touches
     * outside the dialog do not close it, so it stays up until a result arrives.
     */
    private fun showLoadingDialog() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = ExamUsualLoadingDialog()
        loadingDialog?.setCancelOutside(false)
        loadingDialog?.show(supportFragmentManager, "loading")
    }

}
