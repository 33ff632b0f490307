/*
 * Shows a scanned-image document next to the result of converting it to Word, Excel or PPT, and
 * lets the user switch between the two, retry the conversion, export, rename or delete. The
 * Launcher packs a document id and a convert type into extras. onArgumentsReceived hands them to
 * ImgConvertDetailViewModel, and initViews then builds the screen from the view model's state.
 * isImageListMode and the view model's hasWordOutput together decide what refreshViews shows. A
 * loading dialog opens only when the view model accepts a conversion and closes when
 * successLiveData emits.
 */
package com.elravia.exampaper.module.pdftools

import app.account2.AccountManager
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import click.DebouncedClickListener
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.NetworkUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamActivityImgConvertDetailBinding
import com.elravia.exampaper.home.ExamTabPageActivity
import com.elravia.exampaper.home.tablet.ExamHomeTabTypes
import com.elravia.exampaper.module.basetool.constant.ExamConvertType
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.basetool.widget.ExamDocMoreOpDialog
import com.elravia.exampaper.module.basetool.widget.ExamDocRenameDialog
import com.elravia.exampaper.module.pdftools.adapter.ExamImgConvertAdapter
import com.elravia.exampaper.module.pdftools.vmodel.ImgConvertDetailViewModel
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog
import convert.ExamConvertTypeResolver
import exam.document.helpers.ExamDocumentHelper
import app.imagehelper.FileShareHelper
import exam.trailusage.ExamTrailCaseHelper
import app.util.putEnum

/**
 * 图片转换详情
 */
class ImgConvertDetailActivity : KiiBaseActivity<ExamActivityImgConvertDetailBinding>() {

    /**
     * Holds the extra keys; launch writes them and onArgumentsReceived reads them back, so both
     * sides must use the same keys.
     */
    companion object Launcher {
        const val DOCUMENT_ID_KEY = "document_id"
        const val CONVERT_TYPE_KEY = "convert_type"

        /**
         * @param context context为null不进行跳转
         */
        fun launch(context: Context?, docId: String?, type: Int) {
            // The int type is resolved before the guard, so an unrecognized type gives null and no
            // screen is opened, just like a null context or an empty docId.
            val convertType = ExamConvertTypeResolver.resolve(type)
            if (context == null || docId.isNullOrEmpty() || convertType == null) return
            val exampaper = Bundle()
            exampaper.putString(DOCUMENT_ID_KEY, docId)
            // onArgumentsReceived reads this key back with getString and ExamConvertType.valueOf,
            // so the stored form must be the enum constant's name.
            exampaper.putEnum(CONVERT_TYPE_KEY, convertType)
            AppUtils.startActivityWithExtras(context, ImgConvertDetailActivity::class.java, exampaper)
        }
    }

    /**
     * Null until initViews creates it.
     */
    private var adapter: ExamImgConvertAdapter? = null

    /**
     * True shows the image list tab and false shows the converted-document tab; the tabs, the
     * conversion observer and the initial state in initViews all set it.
     */
    private var isImageListMode = true

    /**
     * The single loading dialog currently on screen; showLoadingDialog replaces it and
     * dismissDialog clears it.
     */
    private var dialog: ExamUsualLoadingDialog? = null
    /**
     * Nulling the field after dismissing makes repeated calls harmless.
     */
    private fun dismissDialog() {
        dialog?.dismissAllowingStateLoss()
        dialog = null
    }

    private val viewModel: ImgConvertDetailViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater): ExamActivityImgConvertDetailBinding {
        return ExamActivityImgConvertDetailBinding.inflate(inflater)
    }

    override fun onArgumentsReceived(arguments: Bundle?) {
        val docId = arguments?.getString(DOCUMENT_ID_KEY)
        // A null docId is passed to the view model without a check.
        viewModel.loadDocument(docId)

        // 无参数时不设置默认类型
        val convertType = if (arguments != null) {
            // A present but unknown name makes valueOf throw, and a missing key falls back to
            // IMG2WORD; only a null bundle leaves the type null.
            arguments.getString(CONVERT_TYPE_KEY)
                ?.let { ExamConvertType.valueOf(it) } ?: ExamConvertType.IMG2WORD
        } else {
            null
        }
        viewModel.setConvertType(convertType)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                finishActivity()
            }
        })
        binding.moreView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                showMoreOpDialog()
            }
        })
        binding.toolsShare.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                handleMoreOperator(ExamMoreOperator.EXPORT_DOC)
            }
        })
        binding.imgTab.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                isImageListMode = true
                refreshViews()
            }
        })
        binding.cvtTab.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                isImageListMode = false
                refreshViews()
            }
        })
        // The failure view is shown by refreshViews only on the conversion tab when no output
        // exists.
        binding.failureView.setEmptyDesc("转换失败，点击按钮重新转换")
        binding.failureView.setEmptyButtonVisible(true)
        binding.failureView.setEmptyImage(R.mipmap.exam_convert_failure_image)
        binding.failureView.setRetryButtonListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // A retry is gated on premium alone, while the automatic start below also accepts
                // a trial.
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.launch(this@ImgConvertDetailActivity, "image_convert_detail")
                } else {
                    startConvert()
                }
            }
        })

        // Every result closes the loading dialog and switches to the conversion tab; on failure
        // refreshViews then shows the failure view, because hasWordOutput is still false.
        viewModel.successLiveData.observe(this) { success ->
            dismissDialog()
            isImageListMode = false
            refreshViews()
            if (success) {
                showResultPreview()
            } else {
                ToastUtils.showShortToast("转换失败，请重试~")
            }
        }

        binding.titleView.text = viewModel.getDocument()?.name
        // Excel and PPT get their own labels; any other type, including none, is labelled Word.
        if (viewModel.getConvertType() == ExamConvertType.IMG2EXCEL) {
            // 图片转换excel
            binding.cvtTab.text = "Excel"
        } else if (viewModel.getConvertType() == ExamConvertType.IMG2PPTX) {
            // 图片转换ppt
            binding.cvtTab.text = "PPT"
        } else {
            // 图片转换word
            binding.cvtTab.text = "Word"
        }

        adapter = ExamImgConvertAdapter(this)
        binding.imageView.layoutManager = LinearLayoutManager(this)
        binding.imageView.adapter = adapter
        // Fills the image tab with the document's scanned pages.
        adapter?.replaceData(viewModel.getScanFiles())

        // Opens on the conversion tab when a result already exists and on the image tab otherwise,
        // and previews an existing result right away.
        isImageListMode = !viewModel.hasWordOutput()
        refreshViews()
        if (viewModel.hasWordOutput()) {
            showResultPreview()
        }

        // 尚未转换时自动开始转换
        if (!viewModel.hasWordOutput() && (AccountManager.hasPremium() || ExamTrailCaseHelper.canUseTrail(viewModel.documentId))) {
            ExamTrailCaseHelper.recordTrailUse(viewModel.documentId)
            startConvert()
        }
    }

    /**
     * Any earlier dialog is dismissed first so only one loading dialog is on screen at a time.
     */
    private fun showLoadingDialog() {
        dialog?.dismissAllowingStateLoss()
        dialog = ExamUsualLoadingDialog()
        dialog?.setCancelOutside(false) // 点击空白不可取消
        dialog?.show(supportFragmentManager, "loading")
    }

    override fun getStatusBarView(): View {
        return binding.statusBar
    }

    override fun getNavigationBarColor(): Int? {
        return Color.WHITE
    }

    override fun isImmersive(): Boolean {
        return true
    }

    /**
     * Derives tab selection and view visibility from isImageListMode and hasWordOutput; for
     * example, the conversion tab with no output hides the tool bar and the document view and
     * shows the failure view.
     */
    @SuppressLint("SetTextI18n")
    fun refreshViews() {
        val hasConvertResult = viewModel.hasWordOutput()

        if (isImageListMode) {
            binding.imgTab.isSelected = true
            binding.cvtTab.isSelected = false
            // The image tab always shows the tool bar, so its images can be exported even before a
            // conversion finishes.
            binding.toolsContainer.visibility = View.VISIBLE
            binding.toolsShare.text = "导出图片"
            binding.docView.visibility = View.GONE
            binding.failureView.visibility = View.GONE
            binding.imageView.visibility = View.VISIBLE
        } else {
            binding.imgTab.isSelected = false
            binding.cvtTab.isSelected = true
            // The share button's label follows the current convert type.
            binding.toolsShare.text = viewModel.getConvertType().exportTitle
            binding.imageView.visibility = View.GONE
            if (hasConvertResult) {
                binding.toolsContainer.visibility = View.VISIBLE
                binding.docView.visibility = View.VISIBLE
                binding.failureView.visibility = View.GONE
            } else {
                binding.toolsContainer.visibility = View.GONE
                binding.docView.visibility = View.GONE
                binding.failureView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Offers only rename and delete; export is reached through the toolsShare button instead.
     */
    private fun showMoreOpDialog() {
        // 更多操作按钮
        val opDialog = ExamDocMoreOpDialog()
        opDialog.setOperatorData(
            listOf(
                ExamMoreOperator.RENAME,
                ExamMoreOperator.DELETE
            )
        )
        opDialog.setCallback(object : ExamDocMoreOpDialog.OperatorCallback {
            override fun onOperatorSelected(operator: ExamMoreOperator) {
                handleMoreOperator(operator)
            }
        })
        opDialog.show(supportFragmentManager, "more_op")
    }

    /**
     * Rename and delete open their dialogs, export is gated on premium, and any other operator
     * does nothing.
     */
    private fun handleMoreOperator(operator: ExamMoreOperator) {
        when (operator) {
            ExamMoreOperator.DELETE -> showDeleteDialog()
            ExamMoreOperator.RENAME -> showRenameDialog()
            ExamMoreOperator.EXPORT_DOC -> {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.launch(this, "image_convert_detail")
                    return
                }
                if (isImageListMode) {
                    // 分享图片列表
                    val files = ArrayList<String>()
                    viewModel.getScanFiles()?.forEach {
                        val cutFile = it.getCutFile()
                        if (cutFile != null) {
                            files.add(cutFile.absolutePath)
                        }
                    }
                    FileShareHelper.shareImages(this, files)
                } else {
                    // 分享转换结果文件
                    val shareFile = viewModel.getDocument()?.processFile
                    FileShareHelper.shareFile(this, shareFile?.absolutePath)
                }
            }
            else -> {}
        }
    }

    private fun showDeleteDialog() {
        val imageDialog = ExamUsualImageDialog()
        imageDialog.setContentString("是否确定删除当前文档？")
        imageDialog.setCancelString("取消")
        imageDialog.setConfirmString("确认删除")
        imageDialog.setContentGravity(Gravity.CENTER)
        imageDialog.setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
            override fun onConfirm(isConfirm: Boolean) {
                // Nothing happens if the document is no longer loaded; otherwise it is deleted,
                // the home file tab is opened and this screen closes.
                val doc = viewModel.getDocument() ?: return
                ExamDocumentHelper.deleteDocument(doc)

                ExamTabPageActivity.start(this@ImgConvertDetailActivity, ExamHomeTabTypes.TAB_TYPE_FILE)
                finishActivity()

                ToastUtils.showShortToast("已删除~")
            }
        })
        imageDialog.show(supportFragmentManager, "delete_op")
    }

    private fun showRenameDialog() {
        // Rename is not offered when no document is loaded.
        val doc = viewModel.getDocument() ?: return
        val renameDialog = ExamDocRenameDialog()
        renameDialog.setCurrentName(doc.name)
        renameDialog.setRenameCallback(object : ExamDocRenameDialog.RenameCallback {
            override fun onRenameConfirmed(newName: String?) {
                // 重命名回调
                if (newName.isNullOrEmpty()) return
                // The loaded document object is changed in place and then saved, so the view model
                // sees the new name as well.
                doc.name = newName
                ExamDocumentHelper.updateDocument(doc)
                binding.titleView.text = newName

                ToastUtils.showShortToast("重命名成功~")
            }
        })
        renameDialog.show(supportFragmentManager, "rename_op")
    }

    /**
     * Without a network only a toast is shown; the loading dialog appears only when the view model
     * reports that a conversion started, and the successLiveData observer closes it.
     */
    fun startConvert() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showShortToast("网络未连接，请稍后重试~")
            return
        }

        if (viewModel.startConvert()) {
            showLoadingDialog()
        }
    }

    fun showResultPreview() {
        val doc = viewModel.getDocument()
        val file = doc?.processFile
        // When the output file is missing, the document view keeps whatever it showed before.
        if (file != null && file.exists()) {
            binding.docView.showDocument(file.absolutePath)
        }
    }

    /**
     * Used by the back button and after a delete.
     */
    fun finishActivity() {
        finish()
    }
}
