/*
 * Shows the translated text of one scanned document next to its cropped source image, and lets the
 * user edit, copy, export, save, rename or delete it. The view model loads the document and its
 * scan file. Each new scan-file value refreshes the screen and then either starts a translation
 * (when there is no translated text yet) or restores the saved language pair. The view model's
 * message and task-finished streams close the loading dialog that each async request opens. Most
 * tools first check AccountManager.hasPremium() and open the charge screen, with a source tag,
 * when it fails.
 */
package com.elravia.exampaper.module.detail.translate

import app.account2.AccountManager
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.view.isVisible
import click.DebouncedClickListener
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamActivityTextTransDetailBinding
import com.elravia.exampaper.home.ExamTabPageActivity
import com.elravia.exampaper.home.tablet.ExamHomeTabTypes
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.basetool.objects.ExamLanguageData
import com.elravia.exampaper.module.basetool.widget.ExamDocMoreOpDialog
import com.elravia.exampaper.module.basetool.widget.ExamDocRenameDialog
import com.elravia.exampaper.module.basetool.widget.ExamLanSelectDialog
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.detail.common.ExamTextEditActivity
import com.elravia.exampaper.module.detail.translate.vmodel.TextTransDetailViewModel
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.usual.rxevent.DataChangedEvent
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog
import event.EventBus
import exam.document.helpers.ExamDocumentHelper
import image.loader.load
import storage.StorageDirs
import exam.support.ExamTranslateManager
import exam.trailusage.ExamTrailCaseHelper

/**
 * 文本翻译详情界面
 *
 * 查看翻译后的文档内容, 支持编辑翻译结果, 支持相关文档快速导出
 */
class TextTransDetailActivity : KiiBaseActivity<ExamActivityTextTransDetailBinding>() {

    companion object {
        const val KEY_DOCUMENT_ID = "document_id"

        /**
         * Does nothing when the context is null or the id is null or empty, so the screen never
         * opens without a document id.
         */
        fun start(context: Context?, documentId: String?) {
            if (context == null || documentId.isNullOrEmpty()) return
            val extras = Bundle()
            extras.putString(KEY_DOCUMENT_ID, documentId)
            AppUtils.startActivityWithExtras(context, TextTransDetailActivity::class.java, extras)
        }
    }

    /**
     * Read from the launch extras in onArgumentsReceived. It is null when the extra is missing,
     * and it is passed as-is to the view model's load calls.
     */
    private var documentId: String? = null

    internal val viewModel: TextTransDetailViewModel by viewModels()
    private var loadingDialog: ExamUsualLoadingDialog? = null
    /**
     * These defaults hold only until loadLanguagesFromScan finds languages stored on the scan
     * file. The language picker and the translation calls both read them.
     */
    internal var sourceLanguage: ExamLanguageData? = ExamTranslateManager.autoLanguage
    internal var targetLanguage: ExamLanguageData? = ExamTranslateManager.lastLanguage
    /**
     * Opens the text editor through TextEditContract. The edited string comes back to
     * saveEditedText, which ignores a null or empty result.
     */
    internal val languageLauncher: ActivityResultLauncher<String?> =
        registerForActivityResult(ExamTextEditActivity.TextEditContract()) {
            saveEditedText(it)
        }

    override fun createBinding(inflater: LayoutInflater): ExamActivityTextTransDetailBinding {
        return ExamActivityTextTransDetailBinding.inflate(inflater)
    }

    override fun onArgumentsReceived(arguments: Bundle?) {
        documentId = arguments?.getString(KEY_DOCUMENT_ID)
    }

    override fun onInitData() {
        // A type 0 event must name this document, and a type 1 event must name the file the view
        // model holds. Either one reloads the scan files, and that re-runs the scan-file observer
        // in initViews. A null event matches neither branch.
        EventBus.subscribe(this, DataChangedEvent::class.java) {
            if (it?.type == 0 && it.effectId == documentId) {
                viewModel.loadScanFilesAsync(documentId)
            } else if (it?.type == 1 && viewModel.isCurrentFile(it.effectId)) {
                viewModel.loadScanFilesAsync(documentId)
            }
        }
    }

    override fun initViews() {
        // Starts the async document load. Its results arrive through the LiveData observers
        // registered below.
        viewModel.loadDocumentAsync(documentId)

        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                closeActivity()
            }
        })

        // Both branches run after refreshViews, so the screen already matches the new value. With
        // no translated text, keepOld = false lets startTranslate go ahead, because there is no
        // cached text to protect.
        viewModel.getScanFiles().observe(this@TextTransDetailActivity) {
            refreshViews()
            if (it?.titleText.isNullOrEmpty()) {
                startTranslate(keepOld = false)
            } else {
                loadLanguagesFromScan()
            }
        }

        // data.second is the toast text. The loading dialog closes even when that text is empty.
        viewModel.getMessages().observe(this@TextTransDetailActivity) { data ->
            dismissLoadingDialog()
            if (!data.second.isNullOrEmpty()) {
                ToastUtils.showShortToast(data.second)
            }
        }
        // A false or null result counts as failure: the empty panel is shown together with a
        // failure toast.
        viewModel.getTaskFinished().observe(this@TextTransDetailActivity) {
            dismissLoadingDialog()
            if (it == true) {
                showResultView()
                refreshViews()
            } else {
                showErrorView()
                ToastUtils.showShortToast("文字翻译失败，请稍后重试~")
            }
        }

        refreshLanguageNames()
        // Both language buttons share one premium gate. includeAuto = true means the source side,
        // where automatic detection can be chosen.
        binding.languageFrom.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.LAUNCHER.start(this@TextTransDetailActivity, "trans_select_language")
                    return
                }
                showLanguagePicker(includeAuto = true)
            }
        })
        binding.languageTo.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.LAUNCHER.start(this@TextTransDetailActivity, "trans_select_language")
                    return
                }
                showLanguagePicker(includeAuto = false)
            }
        })
        binding.compareView.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                // Toggles the original image over the result and swaps the button label to match
                // its new state.
                if (binding.textTransDetailOriginImage.isVisible) {
                    binding.textTransDetailOriginImage.visibility = View.GONE
                    binding.compareView.text = "原图校对"
                } else {
                    binding.textTransDetailOriginImage.visibility = View.VISIBLE
                    binding.compareView.text = "关闭原图"
                }
            }
        })
        binding.moreView.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                showMoreOperatorDialog()
            }
        })
        binding.toolsCopy.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.LAUNCHER.start(this@TextTransDetailActivity, "trans_copy")
                    return
                }
                val text = binding.showView.text?.toString()
                SystemUtils.copyToClipboard(this@TextTransDetailActivity, text)
                ToastUtils.showShortToast("已复制到剪切板~")
            }
        })
        binding.toolsExport.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.LAUNCHER.start(this@TextTransDetailActivity, "trans_export")
                    return
                }
                // Passes the current scan-file value, which may still be null. exportWord reports
                // that case as a failure.
                exportWord(viewModel.getScanFiles().value)
            }
        })
        binding.toolsSaveToAlbum.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.LAUNCHER.start(this@TextTransDetailActivity, "trans_retry")
                    return
                }
                handleMoreOperator(ExamMoreOperator.SAVE_TO_ALBUM)
            }
        })
        // Delete has no premium check, unlike the other tool buttons.
        binding.toolsDelete.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                handleMoreOperator(ExamMoreOperator.DELETE)
            }
        })
        binding.retryView.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.LAUNCHER.start(this@TextTransDetailActivity, "trans_retry")
                    return
                }
                // Unlike startTranslate, this ignores the boolean from startTranslation and opens
                // no loading dialog. The loading panel stays up until the task-finished observer
                // swaps it out.
                showTranslatingView()
                viewModel.startTranslation(this@TextTransDetailActivity, sourceLanguage, targetLanguage)
            }
        })
        binding.showView.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                // The editor opens only when there is text to edit.
                val text = binding.showView.text?.toString()
                if (!text.isNullOrEmpty()) {
                    languageLauncher.launch(text)
                }
            }
        })

        // Applies whatever scan value is already present. If the load has not finished, the empty
        // panel shows until the observer fires.
        refreshViews()
        loadLanguagesFromScan()
        binding.textTransDetailCoverView.setCoverButtonClickListener {
            ExamVipChargeActivity.LAUNCHER.start(this@TextTransDetailActivity, "yyy_trans_detail")
        }
        // The cover is visible only after startTranslate was blocked by the premium check. A
        // change in VIP info then retries the translation with keepOld = true.
        AccountManager.getVipInfoLiveData().observe(this@TextTransDetailActivity) {
            if (binding.textTransDetailCoverView.isVisible) {
                startTranslate(keepOld = true)
            }
        }
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun getNavigationBarColor(): Int? {
        return Color.WHITE
    }

    override fun getStatusBarView(): View {
        return binding.textTransDetailStatusBar
    }

    /**
     * The VIP badges on copy, export and save show only when the view model reports
     * needsConversion and the account has no premium.
     */
    fun updateActionVisibility() {
        if (viewModel.needsConversion && !AccountManager.hasPremium()) {
            binding.toolsCopyVip.visibility = View.VISIBLE
            binding.toolsExportVip.visibility = View.VISIBLE
            binding.toolsSaveToAlbumVip.visibility = View.VISIBLE
        } else {
            binding.toolsCopyVip.visibility = View.GONE
            binding.toolsExportVip.visibility = View.GONE
            binding.toolsSaveToAlbumVip.visibility = View.GONE
        }
    }

    /**
     * A language is replaced only when findLanguage matches the stored value. A failed lookup, or
     * no scan value at all, keeps the current choice. The labels are refreshed in every case.
     */
    fun loadLanguagesFromScan() {
        val scanEntity = viewModel.getScanFiles().value
        if (scanEntity != null) {
            sourceLanguage = ExamTranslateManager.findLanguage(scanEntity.textFirst) ?: sourceLanguage
            targetLanguage = ExamTranslateManager.findLanguage(scanEntity.textSecond) ?: targetLanguage
        }
        refreshLanguageNames()
    }

    @SuppressLint("SetTextI18n")
    fun refreshViews() {
        updateActionVisibility()
        val scanEntity = viewModel.getScanFiles().value
        binding.textTransDetailOriginImage.load(scanEntity?.getCutFile()?.absolutePath)
        val translateText = scanEntity?.titleText
        if (translateText.isNullOrEmpty()) {
            showErrorView()
        } else {
            showResultView()
            binding.showView.text = translateText
        }
    }

    internal fun refreshLanguageNames() {
        binding.languageFrom.text = sourceLanguage?.chinese
        binding.languageTo.text = targetLanguage?.chinese
    }

    /**
     * The four show functions below each leave exactly one of the loading, content, empty and
     * cover panels visible.
     */
    internal fun showTranslatingView() {
        binding.loadingView.visibility = View.VISIBLE
        binding.contentView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.textTransDetailCoverView.visibility = View.GONE
    }

    private fun showResultView() {
        binding.loadingView.visibility = View.GONE
        binding.contentView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        binding.textTransDetailCoverView.visibility = View.GONE
    }

    private fun showCoverView() {
        binding.loadingView.visibility = View.GONE
        binding.contentView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.textTransDetailCoverView.visibility = View.VISIBLE
    }

    private fun showErrorView() {
        binding.loadingView.visibility = View.GONE
        binding.contentView.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
        binding.textTransDetailCoverView.visibility = View.GONE
    }

    /**
     * Closes any earlier dialog first, so the field tracks only one at a time. Tapping outside
     * does not close the new one.
     */
    private fun showLoadingDialog() {
        dismissLoadingDialog()
        loadingDialog = ExamUsualLoadingDialog().apply {
            setCancelOutside(false)
            show(supportFragmentManager, "loading")
        }
    }

    private fun dismissLoadingDialog() {
        // Uses the state-loss variant because view model results can arrive after the activity
        // state has been saved.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    /**
     * Writes the edited text onto the scan entity in place, then saves it together with the
     * document. The view is updated from the entity, not straight from the argument.
     */
    private fun saveEditedText(text: String?) {
        if (text.isNullOrEmpty()) return
        val scanEntity = viewModel.getScanFiles().value
        scanEntity?.titleText = text
        ExamDocumentHelper.updateDocumentAndScanFile(viewModel.getDocument(), scanEntity)
        binding.showView.text = scanEntity?.titleText
    }

    /**
     * The current selection comes from the side being edited. LanguageSelectHandler receives that
     * side flag together with this activity.
     */
    internal fun showLanguagePicker(includeAuto: Boolean) {
        ExamLanSelectDialog().apply {
            setIncludeAuto(includeAuto)
            setCurrentSelect(if (includeAuto) sourceLanguage else targetLanguage)
            setIsImgDetect(true)
            setCallback(LanguageSelectHandler(includeAuto, this@TextTransDetailActivity))
            show(supportFragmentManager, "show_select_language")
        }
    }

    fun startTranslate(keepOld: Boolean = true) {
        // Translation is allowed when the account has premium or the view model reports
        // needsConversion, and only then is trial use 3 recorded. Otherwise the cover panel
        // replaces all content and nothing is requested.
        if (AccountManager.hasPremium() || viewModel.needsConversion) {
            ExamTrailCaseHelper.recordTrailUse(3)
        } else {
            showCoverView()
            return
        }

        val scanEntity = viewModel.getScanFiles().value
        val hasCache = !scanEntity?.titleText.isNullOrEmpty()
        // Example: the scan observer calls this with keepOld = false when titleText is empty, so
        // hasCache is false and the request goes ahead. A call with keepOld = false and existing
        // text returns here.
        if (!keepOld && hasCache) {
            return
        }
        // If startTranslation returns false, no view or dialog changes. With cached text, the
        // content panel stays visible under the loading dialog instead of switching to the loading
        // panel.
        if (viewModel.startTranslation(this, sourceLanguage, targetLanguage)) {
            if (!hasCache) {
                showTranslatingView()
            }
            showLoadingDialog()
        }
    }

    internal fun closeActivity() {
        finish()
    }

    fun showDeleteConfirm() {
        ExamUsualImageDialog().apply {
            setContentString("是否确定删除当前文档？")
            setCancelString("取消")
            setConfirmString("确认删除")
            setContentGravity(Gravity.CENTER)
            setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
                // The checked flag is ignored. With no document loaded, confirming does nothing.
                // Otherwise the document is deleted, the file tab opens, and this screen closes
                // before the toast shows.
                override fun onConfirm(checked: Boolean) {
                    val document = viewModel.getDocument() ?: return
                    ExamDocumentHelper.deleteDocument(document)
                    ExamTabPageActivity.start(this@TextTransDetailActivity, ExamHomeTabTypes.TAB_TYPE_FILE)
                    closeActivity()
                    ToastUtils.showShortToast("文档已删除~")
                }
            })
            show(supportFragmentManager, "delete_op")
        }
    }

    private fun showRenameDialog() {
        // Returns without a dialog when the document is not loaded yet. RenameHandler receives the
        // document to rename.
        val document = viewModel.getDocument() ?: return
        ExamDocRenameDialog().apply {
            setCurrentName(document.name)
            setRenameCallback(RenameHandler(document))
            show(supportFragmentManager, "rename_op")
        }
    }

    internal fun exportWord(scanEntity: ExamScanFileEntity?) {
        val path = StorageDirs.getExportFile()
        val original = scanEntity?.ocrText
        val translated = scanEntity?.titleText
        // Fails with a toast when there is no export path or when either the OCR text or the
        // translation is empty. Both are needed to build the export text.
        if (path == null || original.isNullOrEmpty() || translated.isNullOrEmpty()) {
            ToastUtils.showShortToast("导出Word失败~")
            return
        }
        // Example: an original of "A" and a translation of "B" give "原文：", a rule line, "A", a
        // blank line, "译文：", a rule line, "B", and a trailing newline.
        val exportText = "原文：" +
                "\n=============================================================" +
                "\n${original}" +
                "\n\n译文：" +
                "\n=============================================================" +
                "\n${translated}" +
                "\n"
        // The loading dialog opens only when the view model accepts the export. Its result arrives
        // through the messages or task-finished observers, which close the dialog.
        if (viewModel.exportToWord(this@TextTransDetailActivity, exportText, path)) {
            showLoadingDialog()
        } else {
            ToastUtils.showShortToast("导出Word失败~")
        }
    }

    internal fun showMoreOperatorDialog() {
        ExamDocMoreOpDialog().apply {
            // Only rename is offered here. Delete and save-to-album have their own tool buttons.
            setOperatorData(listOf(ExamMoreOperator.RENAME))
            setCallback(object : ExamDocMoreOpDialog.OperatorCallback {
                override fun onOperatorSelected(operator: ExamMoreOperator) {
                    handleMoreOperator(operator)
                }
            })
            show(supportFragmentManager, "more_op")
        }
    }

    internal fun handleMoreOperator(operator: ExamMoreOperator) {
        when (operator) {
            ExamMoreOperator.DELETE -> showDeleteConfirm()
            ExamMoreOperator.RENAME -> showRenameDialog()
            // Save-to-album, export-PDF and share-picture all go to the view model and show the
            // loading dialog only when it accepts. Any other operator falls to the empty else
            // branch.
            ExamMoreOperator.SAVE_TO_ALBUM -> {
                if (viewModel.handleOperator(this, operator)) {
                    showLoadingDialog()
                }
            }
            ExamMoreOperator.EXPORT_PDF -> {
                if (viewModel.handleOperator(this, operator)) {
                    showLoadingDialog()
                }
            }
            ExamMoreOperator.SHARE_PICTURE -> {
                if (viewModel.handleOperator(this, operator)) {
                    showLoadingDialog()
                }
            }
            else -> {}
        }
    }
}
