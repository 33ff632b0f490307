/*
 * Shows one PDF document next to the result of converting it to Word, Excel, PPT, separate page
 * images or one tall image, and lets the user share, save, watermark, rename or delete that
 * result. The launch extras give a document id and a conversion type, both passed to
 * PdfConvertDetailViewModel, which owns the document and the conversion work. The activity only
 * switches views: isResultMode picks the source tab or the result tab, and updateModeViews plus
 * renderPreview redraw from the view model's state. Conversions run in the view model and report
 * back through two LiveData streams; each observer closes the loading dialog and redraws the
 * views.
 */
package com.elravia.exampaper.module.pdftools

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.account2.AccountManager
import app.imagehelper.BitmapSaver
import app.imagehelper.FileShareHelper
import app.util.putEnum
import com.davemorrissey.labs.subscaleview.ImageSource
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.NetworkUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamActivityPdfConvertDetailBinding
import com.elravia.exampaper.home.ExamTabPageActivity
import com.elravia.exampaper.home.tablet.ExamHomeTabTypes
import com.elravia.exampaper.module.basetool.constant.ExamConvertType
import convert.ExamConvertTypeResolver
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.basetool.widget.ExamAddWaterMkDialog
import com.elravia.exampaper.module.basetool.widget.ExamDocMoreOpDialog
import com.elravia.exampaper.module.basetool.widget.ExamDocRenameDialog
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.pdftools.adapter.ExamPdfImageAdapter
import com.elravia.exampaper.module.pdftools.vmodel.PdfConvertDetailViewModel
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import app.util.getEnum
import click.DebouncedClickListener
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog
import exam.document.helpers.ExamDocumentHelper
import exam.trailusage.ExamTrailCaseHelper

/**
 * The screen's state is this mode flag, the adapter and the loading dialog; the document and the
 * conversion type are read back from the view model each time they are needed.
 */
class PdfConvertDetailActivity : KiiBaseActivity<ExamActivityPdfConvertDetailBinding>() {

    private val viewModel: PdfConvertDetailViewModel by viewModels()
    /**
     * False shows the source PDF tab and true shows the converted result. It starts as
     * isDocumentReady(), the two tabs flip it, and a conversion-success event forces it to true.
     */
    private var isResultMode = false
    private var imageAdapter: ExamPdfImageAdapter? = null
    /**
     * Kept in a field so the retry path, the watermark path and both LiveData observers all reach
     * the same dialog.
     */
    private var loadingDialog: ExamUsualLoadingDialog? = null

    /**
     * Uses the state-loss variant because LiveData observers can call this while the activity is
     * saving its state. Clearing the field makes a second call do nothing.
     */
    private fun dismissLoadingDialog() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    @SuppressLint("SetTextI18n")
    private fun updateModeViews() {
        val isReady = viewModel.isDocumentReady()
        if (!isResultMode) {
            binding.pdfTab.isSelected = true
            binding.cvtTab.isSelected = false
            binding.toolsContainer.visibility = View.VISIBLE
            binding.shareButton.text = "导出PDF"
            binding.addMarkButton.visibility = View.GONE
            binding.saveButton.visibility = View.GONE
            binding.docView.visibility = View.GONE
            binding.imageList.visibility = View.GONE
            binding.scaleImageView.visibility = View.GONE
            binding.failureView.visibility = View.GONE
            binding.pdfView.visibility = View.VISIBLE
        } else {
            binding.pdfTab.isSelected = false
            binding.cvtTab.isSelected = true
            binding.shareButton.text = viewModel.getConvertType().exportTitle
            binding.pdfView.visibility = View.GONE
            // A result tab with no ready output shows the failure view with its retry button and
            // hides the tools bar.
            if (isReady) {
                binding.toolsContainer.visibility = View.VISIBLE
                when (viewModel.getConvertType()) {
                    ExamConvertType.PDF2EXCEL,
                    ExamConvertType.PDF2WORD,
                    ExamConvertType.PDF2PPTX -> {
                        binding.addMarkButton.visibility = View.GONE
                        binding.saveButton.visibility = View.GONE
                        binding.docView.visibility = View.VISIBLE
                        binding.imageList.visibility = View.GONE
                        binding.scaleImageView.visibility = View.GONE
                    }
                    ExamConvertType.PDF2IMAGE -> {
                        binding.addMarkButton.visibility = View.VISIBLE
                        binding.saveButton.visibility = View.VISIBLE
                        binding.docView.visibility = View.GONE
                        binding.imageList.visibility = View.VISIBLE
                        binding.scaleImageView.visibility = View.GONE
                    }
                    ExamConvertType.PDF2LMAGE -> {
                        binding.addMarkButton.visibility = View.VISIBLE
                        binding.saveButton.visibility = View.VISIBLE
                        binding.docView.visibility = View.GONE
                        binding.imageList.visibility = View.GONE
                        binding.scaleImageView.visibility = View.VISIBLE
                    }
                    else -> {
                        binding.addMarkButton.visibility = View.GONE
                        binding.saveButton.visibility = View.GONE
                    }
                }
                binding.failureView.visibility = View.GONE
            } else {
                binding.toolsContainer.visibility = View.GONE
                binding.docView.visibility = View.GONE
                binding.imageList.visibility = View.GONE
                binding.scaleImageView.visibility = View.GONE
                binding.failureView.visibility = View.VISIBLE
            }
        }
        // Runs in both modes, so the watermark label always matches the document's current text.
        updateWatermarkButton()
    }

    private fun updateWatermarkButton() {
        val document = viewModel.document
        // A null document or empty text gives true, so the label asks the user to add a watermark.
        // Any non-empty text makes the label offer to change it.
        val showAdd = document?.watermarkText.isNullOrEmpty()
        binding.addMarkButton.text = if (showAdd) "添加水印" else "修改水印"
    }

    private fun showLoadingDialog() {
        // Any open dialog is dismissed first, so only one loading dialog exists and the field
        // always points at the one on screen.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = ExamUsualLoadingDialog().also {
            it.setCancelOutside(false)
            it?.show(supportFragmentManager, "loading")
        }
    }

    /**
     * The share button, the save button and the more-options dialog all route through here. Export
     * and save-to-album need premium; users without it are sent to the VIP charge page and nothing
     * is shared or saved.
     */
    private fun handleMoreOperator(operator: ExamMoreOperator) {
        when (operator) {
            ExamMoreOperator.RENAME -> showRenameDialog()
            ExamMoreOperator.DELETE -> showDeleteDialog()
            ExamMoreOperator.EXPORT_DOC -> {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.LAUNCHER.launch(this, "pdf_cvt_detail")
                    return
                }
                // the source tab shares the original PDF
                if (!isResultMode) {
                    FileShareHelper.shareFile(this, viewModel.getDocumentPath())
                    return
                }
                val document = viewModel.document
                // A PDF2IMAGE result is a folder of page images. Watermarked copies are shared
                // when that folder lists at least one file; otherwise the plain output folder is
                // shared. listFiles() returns null for a missing folder, which also falls back.
                if (viewModel.getConvertType() == ExamConvertType.PDF2IMAGE) {
                    var imgFiles = document?.watermarkDir?.listFiles()
                    if (imgFiles.isNullOrEmpty()) {
                        imgFiles = document?.procDir?.listFiles()
                    }
                    val paths: MutableList<String> = mutableListOf()
                    imgFiles?.forEach { one ->
                        paths.add(one.absolutePath)
                    }
                    FileShareHelper.shareImages(this, paths)
                } else if (viewModel.getConvertType() == ExamConvertType.PDF2LMAGE) {
                    // PDF2LMAGE shares the watermarked image only if that file exists on disk, and
                    // otherwise the unwatermarked process file.
                    val imgFile = document?.getWatermarkFile()?.takeIf { it.exists() }
                        ?: document?.processFile
                    FileShareHelper.shareFile(this, imgFile?.absolutePath)
                } else {
                    FileShareHelper.shareFile(this, document?.processFile?.absolutePath)
                }
            }
            ExamMoreOperator.SAVE_TO_ALBUM -> {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.LAUNCHER.launch(this, "pdf_cvt_detail")
                    return
                }
                val document = viewModel.document
                // Uses the same watermark-first lookup as export. Each file is saved under its own
                // file name.
                if (viewModel.getConvertType() == ExamConvertType.PDF2IMAGE) {
                    var imgFiles = document?.watermarkDir?.listFiles()
                    if (imgFiles.isNullOrEmpty()) {
                        imgFiles = document?.procDir?.listFiles()
                    }
                    imgFiles?.forEach { one ->
                        BitmapSaver.saveImageToAlbum(one.absolutePath, one.name)
                    }
                } else {
                    // This branch covers PDF2LMAGE. The save button is only visible for the two
                    // image types.
                    val imgFile = document?.getWatermarkFile()?.takeIf { it.exists() }
                        ?: document?.processFile
                    imgFile?.let { BitmapSaver.saveImageToAlbum(it.absolutePath, it.name) }
                }
                // Shown after the loops whatever they did, including when no file was found.
                ToastUtils.showShortToast("已保存到相册~")
            }
            else -> {}
        }
    }


    private fun showMoreDialog() {
        val opDialog = ExamDocMoreOpDialog()
        // Only rename and delete are offered here. Export is reached through the share button
        // instead.
        opDialog.setOperatorData(listOf(ExamMoreOperator.RENAME, ExamMoreOperator.DELETE))
        opDialog.setCallback(object : ExamDocMoreOpDialog.OperatorCallback {
            override fun onOperatorSelected(op: ExamMoreOperator) {
                handleMoreOperator(op)
            }
        })
        opDialog.show(supportFragmentManager, "more_op")
    }

    private fun showDeleteDialog() {
        val dialog = ExamUsualImageDialog()
        dialog.setContentString("是否确定删除当前文档？")
        dialog.setCancelString("取消")
        dialog.setConfirmString("确认删除")
        dialog.setContentGravity(Gravity.CENTER)
        dialog.setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
            override fun onConfirm(needAd: Boolean) {
                // If the document is gone, confirming does nothing and the page stays open.
                val document = viewModel.document ?: return
                ExamDocumentHelper.deleteDocument(document)
                // The home file tab is started before this page finishes, so the user lands on the
                // file list rather than the previous screen.
                ExamTabPageActivity.start(this@PdfConvertDetailActivity, ExamHomeTabTypes.TAB_TYPE_FILE)
                closePage()
                ToastUtils.showShortToast("已删除~")
            }
        })
        dialog.show(supportFragmentManager, "delete_op")
    }

    /**
     * Checks the network first. The loading dialog appears only when startConvertTask() reports
     * that a task really started, so a refused start leaves no dialog open that no observer would
     * close.
     */
    private fun retryConversion() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showShortToast("网络未连接，请稍后重试~")
            return
        }
        if (viewModel.startConvertTask()) {
            showLoadingDialog()
        }
    }

    override fun isImmersive(): Boolean = true

    override fun getStatusBarView(): View = binding.statusBar


    override fun createBinding(inflater: LayoutInflater): ExamActivityPdfConvertDetailBinding {
        return ExamActivityPdfConvertDetailBinding.inflate(inflater)
    }

    override fun getNavigationBarColor(): Int {
        return Color.WHITE
    }

    /**
     * A missing document id is still passed on as null. The conversion type falls back to PDF2WORD
     * when the extra is absent, but a null bundle gives a null type.
     */
    override fun onArgumentsReceived(extras: Bundle?) {
        val documentId: String? = extras?.getString(DOCUMENT_ID_KEY)
        viewModel.setDocumentById(documentId)
        val convertType = extras?.getEnum<ExamConvertType>(CONVERT_TYPE_KEY, ExamConvertType.PDF2WORD)
        viewModel.setConvertType(convertType)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // Every click handler uses DebouncedClickListener, so rapid repeat taps fire once.
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                closePage()
            }
        })
        binding.moreView.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                showMoreDialog()
            }
        })
        binding.shareButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                handleMoreOperator(ExamMoreOperator.EXPORT_DOC)
            }
        })
        binding.pdfTab.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                isResultMode = false
                updateModeViews()
            }
        })
        binding.cvtTab.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                isResultMode = true
                updateModeViews()
            }
        })
        imageAdapter = ExamPdfImageAdapter(this)
        binding.imageList.layoutManager = LinearLayoutManager(this)
        binding.imageList.adapter = imageAdapter

        binding.failureView.setEmptyDesc("转换失败，点击按钮重新转换")
        binding.failureView.setEmptyButtonVisible(true)
        binding.failureView.setEmptyImage(R.mipmap.exam_convert_failure_image)
        // Retrying from the failure view needs premium. The automatic first conversion at the end
        // of initViews can also run through a trial.
        binding.failureView.setRetryButtonListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.LAUNCHER.launch(this@PdfConvertDetailActivity, "pdf_cvt_detail")
                    return
                }
                retryConversion()
            }
        })

        binding.addMarkButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                showAddWatermarkDialog()
            }
        })
        binding.saveButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                handleMoreOperator(ExamMoreOperator.SAVE_TO_ALBUM)
            }
        })

        // A finished conversion always moves the screen to the result tab, whether it succeeded or
        // failed. On failure updateModeViews shows the failure view and a toast is added.
        viewModel.getConvertSuccessLiveData().observe(this) { success: Boolean ->
            dismissLoadingDialog()
            isResultMode = true
            updateModeViews()
            if (success) {
                renderPreview(viewModel.document)
            } else {
                ToastUtils.showShortToast("转换失败，请重试~")
            }
        }

        // Also fires after watermark-only runs. It refreshes the watermark label and the preview
        // but keeps the current tab.
        viewModel.getConvertFinishedLiveData().observe(this) {
            dismissLoadingDialog()
            updateWatermarkButton()
            renderPreview(viewModel.document)
        }


        binding.titleView.text = viewModel.getDocumentTitle()
        // Unknown types get the Word label, matching the PDF2WORD default used when reading the
        // extras.
        if (viewModel.getConvertType() == ExamConvertType.PDF2EXCEL) {
            binding.cvtTab.text = "Excel"
        } else if (viewModel.getConvertType() == ExamConvertType.PDF2WORD) {
            binding.cvtTab.text = "Word"
        } else if (viewModel.getConvertType() == ExamConvertType.PDF2IMAGE) {
            binding.cvtTab.text = "图片"
        } else if (viewModel.getConvertType() == ExamConvertType.PDF2LMAGE) {
            binding.cvtTab.text = "长图"
        } else if (viewModel.getConvertType() == ExamConvertType.PDF2PPTX) {
            binding.cvtTab.text = "PPT"
        } else {
            binding.cvtTab.text = "Word"
        }
        binding.pdfView.loadDocument(viewModel.getDocumentPath())

        // A document that already has output opens on the result tab. Otherwise it opens on the
        // source PDF.
        isResultMode = viewModel.isDocumentReady()
        updateModeViews()
        if (viewModel.isDocumentReady()) {
            renderPreview(viewModel.document)
        }

        // start converting right away for members, or when a trial use is still available
        if (!viewModel.isDocumentReady()) {
            if (AccountManager.hasPremium() || ExamTrailCaseHelper.canUseTrail(viewModel.getPageCount())) {
                ExamTrailCaseHelper.recordTrailUse(viewModel.getPageCount())
                retryConversion()
            }
        }
    }

    /**
     * Only fills the preview widget for the current type. updateModeViews decides which widget is
     * visible, so the two must run together for the preview to appear.
     */
    fun renderPreview(document: ExamDocumentEntity?) {
        if (document == null) return
        when (viewModel.getConvertType()) {
            ExamConvertType.PDF2EXCEL, ExamConvertType.PDF2WORD, ExamConvertType.PDF2PPTX -> {
                val documentFile = document.processFile
                binding.docView.loadDocument(documentFile?.absolutePath)
            }
            ExamConvertType.PDF2IMAGE -> {
                var imgFiles = document.watermarkDir?.listFiles()
                // Same watermark-first folder choice as export, so the preview shows the images
                // that would be shared.
                if (imgFiles.isNullOrEmpty()) {
                    imgFiles = document.procDir?.listFiles()
                }
                // Sorts with FileNameComparator when there is more than one file, because
                // listFiles() promises no order. A null array becomes null for the adapter.
                if (imgFiles != null && imgFiles.size > 1) {
                    imgFiles.sortWith(FileNameComparator())
                }
                imageAdapter?.replaceData(imgFiles?.toMutableList())
            }
            ExamConvertType.PDF2LMAGE -> {
                // Same rule as export: the watermarked tall image if it exists on disk, otherwise
                // the process file. No file means the image view is left unchanged.
                val imgFile = document.getWatermarkFile()?.takeIf { it.exists() }
                    ?: document.processFile
                imgFile?.let {
                    binding.scaleImageView.setImage(ImageSource.uri(it.absolutePath))
                }
            }
            else -> {}
        }
    }

    private fun showAddWatermarkDialog() {
        // Watermarks apply only to image output, so other types return without a dialog.
        if (viewModel.getConvertType() != ExamConvertType.PDF2IMAGE
            && viewModel.getConvertType() != ExamConvertType.PDF2LMAGE) {
            return
        }
        val document = viewModel.document
        val curMark: String? = document?.watermarkText
        val dialog = ExamAddWaterMkDialog()
        dialog.setCurWaterMark(curMark)
        // The apply-to-all choice is hidden, so the applyAll value from the callback is ignored
        // below.
        dialog.setApplyAllShow(false)
        dialog.setCallback(object : ExamAddWaterMkDialog.WaterMarkCallback {
            override fun onConfirm(watermarkText: String?, applyAll: Boolean) {
                // The loading dialog opens only when startConvert() accepted the request. Its end
                // is reported through the LiveData observers set up in initViews.
                if (viewModel.startConvert(watermarkText)) {
                    showLoadingDialog()
                }
            }
        })
        dialog.show(supportFragmentManager, "addWaterMark")
    }

    private fun showRenameDialog() {
        val document = viewModel.document ?: return
        val dialog = ExamDocRenameDialog()
        dialog.setCurrentName(document.name)
        // The callback gets both the document and this activity, which is why closePage and
        // updateTitle are public.
        dialog.setRenameCallback(RenameCallback(document, this))
        dialog.show(supportFragmentManager, "rename_op")
    }

    fun closePage() {
        finish()
    }

    fun updateTitle(title: String?) {
        binding.titleView.text = title
    }

    companion object {
        const val DOCUMENT_ID_KEY: String = "document_id"
        const val CONVERT_TYPE_KEY: String = "convert_type"

        /**
         * Takes a raw int code. Nothing starts if there is no context, the id is null or empty, or
         * ExamConvertTypeResolver cannot map the code.
         */
        fun start(context: Context?, docId: String?, type: Int) {
            val convertType = ExamConvertTypeResolver.resolve(type)
            if (context == null || docId.isNullOrEmpty() || convertType == null) {
                return
            }
            AppUtils.startActivityWithExtras(
                context, PdfConvertDetailActivity::class.java,
                Bundle().apply {
                    putString(DOCUMENT_ID_KEY, docId)
                    putEnum(CONVERT_TYPE_KEY, convertType)
                }
            )
        }

        /**
         * For callers that already hold an ExamConvertType, so no resolving step is needed and
         * only the context and id are checked.
         */
        fun startWithConvertType(context: Context?, docId: String?, convertType: ExamConvertType) {
            if (context == null || docId.isNullOrEmpty()) {
                return
            }
            AppUtils.startActivityWithExtras(
                context, PdfConvertDetailActivity::class.java,
                Bundle().apply {
                    putString(DOCUMENT_ID_KEY, docId)
                    putEnum(CONVERT_TYPE_KEY, convertType)
                }
            )
        }
    }

}
