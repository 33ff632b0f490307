/*
 * Shows a translation screen that takes source text from launch extras, sends it for translation
 * and lets the user copy, edit or export the result. The starting text is stored in sourceText and
 * placed in the source view during initViews, then translate() reads it back from that view. The
 * translate step shows a loading dialog and calls the view model, and the transResultData observer
 * closes the dialog and shows the result. Picking a different source or target language runs
 * translate() again. The edit screen and Word export both work from the text currently shown in
 * the views.
 */
package com.elravia.exampaper.module.detail.common

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import app.imagehelper.FileShareHelper
import app.imagehelper.GenerateWordHelper
import click.DebouncedClickListener
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.NetworkUtils
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamActivityTxtTransBinding
import com.elravia.exampaper.module.basetool.objects.ExamLanguageData
import com.elravia.exampaper.module.basetool.widget.ExamLanSelectDialog
import com.elravia.exampaper.module.detail.common.vmodel.ExamTxtTransViewModel
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog
import exam.support.ExamTranslateManager
import storage.StorageDirs
import java.io.File

class ExamTxtTransActivity : KiiBaseActivity<ExamActivityTxtTransBinding>() {
    companion object {
        const val ARGS_TRANS_TEXT = "args_trans_text"

        /**
         * Puts the text under ARGS_TRANS_TEXT, which onArgumentsReceived reads back; a null
         * transText just leaves the source view empty.
         */
        fun start(context: Context?, transText: String?) {
            val extras = Bundle()
            extras.putString(ARGS_TRANS_TEXT, transText)
            AppUtils.startActivityWithExtras(context, ExamTxtTransActivity::class.java, extras)
        }
    }

    private var sourceText: String? = null

    /**
     * Replaces the shown translation with text returned from the edit screen; a null or empty
     * result keeps the current translation.
     */
    private val textEditLauncher = registerForActivityResult(ExamTextEditActivity.TextEditContract()) { result: String? ->
        showTranslation(result)
    }
    private fun showTranslation(result: String?) {
        if (!result.isNullOrEmpty()) {
            binding.textTransResultView.text = result
        }
    }

    private val viewModel: ExamTxtTransViewModel by viewModels()

    /**
     * The source side starts at the manager's auto language and the target at its last used
     * language; both can become null if the dialog returns null.
     */
    private var fromLanguage: ExamLanguageData? = ExamTranslateManager.autoLanguage
    private var toLanguage: ExamLanguageData? = ExamTranslateManager.lastLanguage
    /**
     * At most one loading dialog is referenced at a time; it is shared by translation and Word
     * export, and both paths close it through dismissLoadingDialog.
     */
    private var loadingDialog: ExamUsualLoadingDialog? = null

    override fun getNavigationBarColor(): Int? {
        return Color.WHITE
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun getStatusBarView(): View {
        return binding.textTransStatusBar
    }

    override fun createBinding(inflater: LayoutInflater): ExamActivityTxtTransBinding {
        return ExamActivityTxtTransBinding.inflate(inflater)
    }

    override fun onArgumentsReceived(extras: Bundle?) {
        sourceText = extras?.getString(ARGS_TRANS_TEXT)
    }

    override fun initViews() {
        binding.textTransBackView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                finishActivity()
            }
        })

        refreshLanguageLabels()
        binding.textTransLanFrom.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                showLanguageSelector(true)
            }
        })
        binding.textTransLanTo.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                showLanguageSelector(false)
            }
        })
        binding.textTransCopySource.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // The source is copied even when empty; only the result copy checks for empty
                // text.
                val source = binding.textTransSourceView.text?.toString()
                SystemUtils.copyToClipboard(this@ExamTxtTransActivity, source)
                ToastUtils.showShortToast("已复制到剪切板~")
            }
        })
        binding.textTransCopyResult.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                val content = binding.textTransResultView.text?.toString()
                if (content.isNullOrEmpty()) {
                    ToastUtils.showShortToast("翻译为空~")
                    return
                }
                SystemUtils.copyToClipboard(this@ExamTxtTransActivity, content)
                ToastUtils.showShortToast("已复制到剪切板~")
            }
        })
        binding.textTransExportWord.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                exportWord()
            }
        })
        // Tapping the result opens the edit screen with the current translation, but only when
        // there is text to edit.
        binding.textTransResultView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                val content = binding.textTransResultView.text?.toString()
                if (!content.isNullOrEmpty()) {
                    textEditLauncher.launch(content)
                }
            }
        })

        // Every emission closes the loading dialog first; a null result means failure, shows a
        // toast and keeps the previous translation on screen.
        viewModel.transResultData.observe(this) { result: String? ->
            dismissLoadingDialog()
            if (result != null) {
                binding.textTransResultView.text = result
            } else {
                ToastUtils.showShortToast("翻译失败~")
            }
        }

        // This must come before translate() runs, because translate() reads the source from this
        // view and not from sourceText.
        binding.textTransSourceView.setText(sourceText)
    }

    override fun onPostRunnable() {
        translate()
    }

    private fun finishActivity() {
        finish()
    }

    private fun dismissLoadingDialog() {
        // Clearing the reference makes repeated calls harmless, since the observer, the export
        // callback and showLoadingDialog can each call this.
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    private fun refreshLanguageLabels() {
        binding.textTransLanFrom.text = fromLanguage?.chinese
        binding.textTransLanTo.text = toLanguage?.chinese
    }

    /**
     * The same dialog serves both sides; only the source side offers the auto option, and the
     * current choice for that side is preselected.
     */
    private fun showLanguageSelector(isFromLanguage: Boolean) {
        val languageDialog = ExamLanSelectDialog()
        languageDialog.setIncludeAuto(isFromLanguage)
        languageDialog.setCurrentSelect(if (isFromLanguage) fromLanguage else toLanguage)
        languageDialog.setCallback(object : ExamLanSelectDialog.LanguageSelectCallback {
            override fun onLanguageSelected(data: ExamLanguageData?) {
                val isChanged: Boolean
                if (isFromLanguage) {
                    // Uses != (equals), so choosing the language already selected refreshes the
                    // labels without translating again.
                    isChanged = fromLanguage != data
                    fromLanguage = data
                } else {
                    isChanged = toLanguage != data
                    toLanguage = data
                }
                refreshLanguageLabels()
                if (isChanged) {
                    translate()
                }
            }
        })
        languageDialog.show(supportFragmentManager, "show_select_language")
    }

    private fun showLoadingDialog() {
        // Closes any open dialog first so the field never loses track of one still showing; the
        // new one cannot be dismissed by tapping outside.
        dismissLoadingDialog()
        loadingDialog = ExamUsualLoadingDialog().apply {
            setCancelOutside(false)
        }
        loadingDialog?.setShowDesc("正在翻译...")
        loadingDialog?.show(supportFragmentManager, "format_dialog")
    }

    private fun exportWord() {
        val outputDir = StorageDirs.getExportDir()
        val sourceText = binding.textTransSourceView.text?.toString()
        val transText = binding.textTransResultView.text?.toString()

        // Export needs an export directory and both texts non-empty; otherwise it shows the
        // text-export failure toast and writes nothing.
        if (outputDir != null && !sourceText.isNullOrEmpty() && !transText.isNullOrEmpty()) {
            val sb = StringBuilder()
                .append("原文：\n")
                .append("=============================================================\n")
                .append(sourceText)
                .append("\n\n")
                .append("译文：\n")
                .append("=============================================================\n")
                .append(transText)
                .append("\n")

            // A true return means generation started, so the loading dialog is shown and later
            // closed by the helper's callback; false shows the Word failure toast at once.
            if (writeWordFile(this, sb.toString(), outputDir)) {
                showLoadingDialog()
                return
            }
            ToastUtils.showShortToast("导出Word失败~")
        } else {
            ToastUtils.showShortToast("导出文本失败~")
        }
    }

    /**
     * Returns false without creating a helper when any input is missing; otherwise it returns
     * whatever generate() reports.
     */
    private fun writeWordFile(context: Context?, text: String?, parentFile: File?): Boolean {
        if (context == null || text.isNullOrEmpty() || parentFile == null) {
            return false
        }

        val generateWordHelper = GenerateWordHelper(listOf(text), parentFile, object : GenerateWordHelper.Callback {
            override fun onComplete(success: Boolean, outputFile: File?) {
                // The file is shared only if the helper reports success and the file exists on
                // disk; every other outcome closes the dialog and shows a failure toast.
                if (success && outputFile != null && outputFile.exists()) {
                    FileShareHelper.shareFile(context, outputFile.absolutePath)
                    dismissLoadingDialog()
                } else {
                    dismissLoadingDialog()
                    ToastUtils.showShortToast("导出Word失败~")
                }
            }
        })
        return generateWordHelper.generate()
    }

    private fun translate() {
        val isNetworkAvailable  = NetworkUtils.isNetworkAvailable(this)
        // When offline, a toast is shown and no dialog or request is started.
        if (!isNetworkAvailable) {
            ToastUtils.showShortToastRes(R.string.exam_network_offline)
            return
        }
        // Surrounding whitespace is trimmed, so a source of only spaces sends nothing and shows no
        // loading dialog.
        val source = binding.textTransSourceView.text?.toString()?.trim()
        if (!source.isNullOrEmpty()) {
            // The dialog is opened before the request and closed by the transResultData observer
            // when a result or null arrives.
            showLoadingDialog()
            viewModel.translate(source, fromLanguage, toLanguage)
        }
    }
}
