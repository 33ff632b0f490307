/*
 * Shows the OCR text of one scan file and offers translate, copy, Word export and in-place
 * editing. The scan file id from the arguments resolves the scan file and, through its paperId,
 * the owning document; without a scan file the screen closes in initViews. Tapping the text
 * launches ExamTextEditActivity through editLauncher, and a non-empty result is written to the
 * entity, saved together with the document and shown. Export hands the text to GenerateWordHelper
 * with an ExportCallback, which later dismisses the loading dialog this activity shows.
 */
package com.elravia.exampaper.module.detail.common

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamActivityTextShowBinding
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog
import exam.document.helpers.ExamDocumentHelper
import java.io.File
import click.DebouncedClickListener
import app.imagehelper.GenerateWordHelper

class ExamTextShowActivity : KiiBaseActivity<ExamActivityTextShowBinding>() {
    companion object {
        /**
         * Returns without launching when the context is null or the id is null or empty, so the
         * screen never starts without an id to look up.
         */
        fun start(from: Context?, scanFileId: String?) {
            if (from == null) {
                return
            }
            if (scanFileId.isNullOrEmpty()) {
                return
            }
            val args = Bundle()
            args.putString(ARG_SCAN_FILE_ID, scanFileId)
            AppUtils.startActivityWithExtras(from, ExamTextShowActivity::class.java, args)
        }

        const val ARG_SCAN_FILE_ID = "args_scan_file_id"
    }

    private var scanFile: ExamScanFileEntity? = null
    private var document: ExamDocumentEntity? = null
    override fun createBinding(inflater: LayoutInflater): ExamActivityTextShowBinding {
        return ExamActivityTextShowBinding.inflate(inflater)
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun onArgumentsReceived(args: Bundle?) {
        val scanFileId = args?.getString(ARG_SCAN_FILE_ID)
        scanFile = ExamDocumentHelper.findScanFileById(scanFileId)
        // The document lookup depends on the scan file found first; if that is null, paperId is
        // null too.
        document = ExamDocumentHelper.findDocumentById(scanFile?.paperId)
    }

    override fun initViews() {
        if (scanFile == null) {
            closeActivity()
            return
        }
        binding.textShowTextView.text = scanFile?.ocrText
        binding.textShowTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                closeActivity()
            }
        })
        binding.textShowToolsTranslate.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                ExamTxtTransActivity.start(this@ExamTextShowActivity, scanFile?.ocrText)
            }
        })
        binding.textShowToolsCopy.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                SystemUtils.copyToClipboard(this@ExamTextShowActivity, scanFile?.ocrText)
                ToastUtils.showShortToast("已复制到剪切板")
            }
        })
        binding.textShowToolsExport.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                exportWord()
            }
        })
        binding.textShowTextView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                editLauncher.launch(scanFile?.ocrText)
            }
        })
    }

    /**
     * Registered as a property initializer so that registration happens during construction,
     * before the activity reaches STARTED, as the Activity Result API requires.
     */
    private val editLauncher = registerForActivityResult(ExamTextEditActivity.TextEditContract()) { result ->
        applyEditedText(result)
    }

    private fun applyEditedText(text: String?) {
        // Null (a cancelled editor) and empty text are both ignored, so the stored text is never
        // cleared through this path.
        if (text.isNullOrEmpty()) {
            return
        }
        scanFile?.ocrText = text
        ExamDocumentHelper.updateDocumentAndScanFile(document, scanFile)
        binding.textShowTextView.text = scanFile?.ocrText
    }

    private fun closeActivity() {
        finish()
    }

    private fun exportWord() {
        val wordFile = scanFile?.getDocxFile() ?: return
        // Loading is shown only after generate reports true, and ExportCallback removes the dialog
        // when onComplete arrives. A false return shows the failure toast here instead.
        if (exportToWord(this, scanFile?.ocrText, wordFile)) {
            showLoading()
            return
        }
        ToastUtils.showShortToast("导出Word失败~")
    }

    private fun exportToWord(from: Context?, text: String?, saveTarget: File?): Boolean {
        if (from == null || text.isNullOrEmpty()) {
            return false
        }
        if (saveTarget == null) {
            return false
        }
        val words = arrayListOf(text)
        return GenerateWordHelper(words, saveTarget, ExportCallback(from, this)).generate()
    }

    private var loadingDialog: ExamUsualLoadingDialog? = null
    /**
     * Dismisses any earlier dialog first so that loadingDialog tracks at most one instance.
     */
    private fun showLoading() {
        dismissLoading()
        loadingDialog = ExamUsualLoadingDialog()
        loadingDialog?.setCancelOutside(false)
        loadingDialog?.show(supportFragmentManager, "loading")
    }

    /**
     * Public so that ExportCallback can call it; allowing state loss lets the dismissal go through
     * even after the activity has saved its state.
     */
    fun dismissLoading() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    override fun getStatusBarView(): View {
        return binding.textShowStatusBar
    }

    override fun getNavigationBarColor(): Int? {
        return Color.WHITE
    }
}
