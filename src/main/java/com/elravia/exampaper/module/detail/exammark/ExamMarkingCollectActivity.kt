/*
 * Shows the pages of a marked scan in a ViewPager2 so the user can collect wrong questions, adjust
 * their crop areas and save them. start packs a document, its scan files and optional marking
 * results into an Intent, and onArgumentsReceived unpacks them into the view model. initViews then
 * builds the adapter from viewModel.getItems(). Selecting a page with no processed file asks the
 * view model to mark it, and a loading dialog stays up until the progress LiveData calls
 * onSaveResult. Crop edits go to ExamErrorHandCActivity through editLauncher and come back through
 * onEditResult. Saving asks for a subject, runs batch marking, then opens the saved-errors page
 * and finishes once the subject LiveData fires.
 */
package com.elravia.exampaper.module.detail.exammark

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.exampaper.scan.ErrorBookHelper
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.AppUtils
import com.elravia.exampaper.databinding.ExamActivityBeldaNorBinding
import com.elravia.exampaper.module.basetool.constant.ExamGradeType
import com.elravia.exampaper.module.basetool.constant.ExamSemesterType
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.detail.errorclct.ExamErrorHandCActivity
import com.elravia.exampaper.module.detail.errorclct.ExamErrorSavedActivity
import com.elravia.exampaper.module.detail.errorclct.widget.ExamErrorGuideDialog
import com.elravia.exampaper.module.detail.exammark.adapter.ExamMarkingCollectAdapter
import com.elravia.exampaper.module.detail.exammark.vmodel.ExamMarkingCollectViewModel
import com.elravia.exampaper.module.imgedit.widget.ExamChooseSubtDialog
import com.elravia.exampaper.module.remote.objects.ExamMarkingResultItem
import click.DebouncedClickListener
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog
import exam.marking.scan.ExamMarkingScanFileWrap

/**
 * 批改结果的错题收集页面
 */
class ExamMarkingCollectActivity : KiiBaseActivity<ExamActivityBeldaNorBinding>() {
    /**
     * These keys are shared by start and onArgumentsReceived, so renaming one side alone silently
     * drops that extra.
     */
    companion object {
        const val KEY_DOCUMENT = "document"
        const val KEY_SCANFILE = "scanfile"
        const val KEY_MARKDATA = "markdata"

        fun start(
            context: Context?,
            document: ExamDocumentEntity?,
            scanFiles: List<ExamScanFileEntity>?,
            limits: List<ExamMarkingResultItem>?
        ) {
            // Nothing launches without a context, a document and at least one scan file. limits
            // may be null or empty, and then KEY_MARKDATA is simply left out.
            if (context == null || document == null || scanFiles == null || scanFiles.isEmpty()) {
                return
            }
            val intent = Intent(Intent.ACTION_VIEW)
            intent.putExtra(KEY_DOCUMENT, document)
            if (scanFiles.isNotEmpty()) {
                // The list is copied into an ArrayList because putParcelableArrayListExtra accepts
                // only that type.
                val files = ArrayList<ExamScanFileEntity>()
                files.addAll(scanFiles)
                intent.putParcelableArrayListExtra(KEY_SCANFILE, files)
            }
            if (limits != null && limits.isNotEmpty()) {
                val list = ArrayList<ExamMarkingResultItem>()
                list.addAll(limits)
                // This is stored as a Serializable ArrayList, which is why onArgumentsReceived
                // reads it with getSerializable and filters the elements by type.
                intent.putExtra(KEY_MARKDATA, list)
            }
            intent.setClass(context, ExamMarkingCollectActivity::class.java)
            AppUtils.startActivityIntent(context, intent)
        }
    }

    private var loadingDialog: ExamUsualLoadingDialog? = null
    private val viewModel: ExamMarkingCollectViewModel by viewModels()
    private var adapter: ExamMarkingCollectAdapter? = null
    /**
     * true selects originTab and false selects remohwTab. Every change is pushed to
     * adapter.setCheckMode, and the default false starts on remohwTab.
     */
    private var filterOriginal = false

    override fun createBinding(inflater: LayoutInflater): ExamActivityBeldaNorBinding {
        return ExamActivityBeldaNorBinding.inflate(inflater)
    }

    override fun getStatusBarView(): View {
        return binding.beldaNorStatusBar
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun onArgumentsReceived(args: Bundle?) {
        val doc = args?.getParcelable<ExamDocumentEntity>(KEY_DOCUMENT)
        val scanFiles = args?.getParcelableArrayList<ExamScanFileEntity>(KEY_SCANFILE)
        // Elements that are not ExamMarkingResultItem are dropped, and a missing extra gives an
        // empty list rather than null.
        val limits = ArrayList<ExamMarkingResultItem>()
        val markdata = args?.getSerializable(KEY_MARKDATA)
        if (markdata is ArrayList<*>) {
            for (item in markdata) {
                if (item is ExamMarkingResultItem) {
                    limits.add(item)
                }
            }
        }
        // doc and scanFiles can still be null here if the extras were absent; they are passed to
        // the view model as they are.
        viewModel.loadData(doc, scanFiles?.toList(), limits)
    }

    /**
     * A back press never finishes directly; only the confirm button in the dialog calls
     * finishActivity.
     */
    override fun onBackPressed() {
        showBackDialog()
    }

    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                showBackDialog()
            }
        })
        binding.originTab.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                filterOriginal = true
                updateFilterButtons()
                adapter?.setCheckMode(filterOriginal)
            }
        })
        binding.remohwTab.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                filterOriginal = false
                updateFilterButtons()
                adapter?.setCheckMode(filterOriginal)
            }
        })

        updateFilterButtons()
        // The progress pair carries the index of the page whose marking finished. The subject pair
        // arrives after the batch save.
        viewModel.getProgress().observe(this) { data -> onSaveResult(data) }
        viewModel.getSubjectData().observe(this) { data -> onExportResult(data) }

        adapter = ExamMarkingCollectAdapter(this)
        adapter?.setCheckMode(filterOriginal)
        adapter?.setListener(object : ExamMarkingCollectAdapter.CollectActionListener {
            override fun onAddClick() {
                updateSaveButton()
            }

            // position is the question index within a page and index is the page index. They are
            // stored as itemIndex and position, so applyEditResult can find the same question
            // again.
            override fun onItemChanged(position: Int, index: Int) {
                val wrap = adapter?.getItem(index) as? ExamMarkingScanFileWrap
                val path = wrap?.scanFile?.getProcFile()?.absolutePath
                // A tap on a page without a processed file is ignored.
                if (path.isNullOrEmpty()) {
                    return
                }
                val item = wrap.getItemAt(position)
                val params = ExamErrorHandCActivity.ErrorHandCParams()
                params.path = path
                params.setCropRect(item?.box)
                params.itemIndex = position
                params.position = index
                editLauncher.launch(params)
            }
        })
        binding.viewPager.adapter = adapter
        // This keeps one neighbouring page on each side alive while swiping.
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val item = adapter?.getItem(position) as? ExamMarkingScanFileWrap ?: return
                // Marking is requested only for pages that lack a processed file. The loading
                // dialog appears only if startMarking returns true.
                if (!item.hasProcessedFile()) {
                    if (viewModel.startMarking(item, position)) {
                        showLoadingDialog()
                    }
                }
            }
        })
        binding.indicator.setViewPager(binding.viewPager)
        // A mutable copy is given to the adapter, separate from the view model's list.
        adapter?.replaceData(viewModel.getItems().toMutableList())

        binding.toolsManual.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                // The manual tool works on the current page and sets no itemIndex, unlike
                // onItemChanged.
                val index = binding.viewPager.currentItem
                val wrap = adapter?.getItem(index) as? ExamMarkingScanFileWrap
                val path = wrap?.scanFile?.getProcFile()?.absolutePath
                if (path.isNullOrEmpty()) {
                    return
                }
                val params = ExamErrorHandCActivity.ErrorHandCParams()
                params.path = path
                val cropRect = wrap.computeCropRect()
                params.setCropRect(cropRect)
                params.position = index
                // If no crop rect ends up stored in params, for example when computeCropRect
                // returns null, the tap does nothing.
                if (params.getCropRect() != null) {
                    editLauncher.launch(params)
                }
            }
        })
        binding.toolsSave.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                showSubjectDialog()
            }
        })
        updateSaveButton()
    }

    @SuppressLint("SetTextI18n")
    private fun updateSaveButton() {
        // For example, a total of 0 shows "保存（0）" disabled at half alpha, while a total of 3 shows
        // "保存（3）" enabled at full alpha.
        val total = viewModel.getTotalCount()
        binding.toolsSave.text = "保存（$total）"
        if (total <= 0) {
            binding.toolsSave.isEnabled = false
            binding.toolsSave.alpha = 0.5f
        } else {
            binding.toolsSave.isEnabled = true
            binding.toolsSave.alpha = 1.0f
        }
    }

    private fun updateFilterButtons() {
        binding.originTab.isSelected = filterOriginal
        binding.remohwTab.isSelected = !filterOriginal
    }

    private fun showSubjectDialog() {
        val dialog = ExamChooseSubtDialog()
        dialog.setCallback(object : ExamChooseSubtDialog.Callback {
            override fun onCancel() {
                // Cancelling the chooser still starts the batch save, with null subject, grade and
                // semester.
                if (viewModel.startBatchMarking(null, null, null)) {
                    showLoadingDialog()
                }
            }

            override fun onConfirm(st: ExamSubjectType, gt: ExamGradeType, et: ExamSemesterType) {
                if (viewModel.startBatchMarking(st, gt, et)) {
                    showLoadingDialog()
                }
            }

            // A dialog handed back by the chooser is shown through this activity's fragment
            // manager.
            override fun onChooseDialogReady(dialog: KiiBaseDialog<*>) {
                dialog.show(supportFragmentManager, "show_dialog")
            }
        })
        dialog.show(supportFragmentManager, "choose_st")
    }

    private fun showBackDialog() {
        val dialog = ExamUsualImageDialog()
        dialog.setTitleString("温馨提示")
        dialog.setContentString("返回将放弃当前所有选题，确定返回吗？")
        dialog.setConfirmString("确定")
        dialog.setCancelString("取消")
        dialog.setShowCancel(true)
        dialog.setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
            override fun onConfirm(cancelable: Boolean) {
                finishActivity()
            }
        })
        dialog.show(supportFragmentManager, "back_press")
    }

    private fun finishActivity() {
        finish()
    }

    private fun showLoadingDialog() {
        // Any earlier loading dialog is dismissed first, so only one is tracked. A second marking
        // request before the first result replaces it.
        loadingDialog?.dismissAllowingStateLoss()
        val dialog = ExamUsualLoadingDialog()
        dialog.setWindowDimAmount(0F)
        this.loadingDialog = dialog
        dialog.setCancelOutside(false)
        dialog.show(supportFragmentManager, "loading")
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    /**
     * data.second must be an Int page index, or the cast throws.
     */
    private fun onSaveResult(data: Pair<*, *>) {
        dismissLoadingDialog()
        val index = data.second as Int
        adapter?.notifyItemChanged(index)
        showErrorGuideDialog()
    }

    private fun showErrorGuideDialog() {
        val helper = ErrorBookHelper
        // The guide shows at most once: the flag is set before showing, so dismissing it does not
        // bring it back.
        if (helper.isGuideShown()) {
            return
        }
        helper.markGuideShown()
        val dialog = ExamErrorGuideDialog()
        dialog.setCancelOutside(false)
        val lotties = ArrayList<String>()
        lotties.add("lottie_errc_first.zip")
        lotties.add("lottie_errc_second.zip")
        dialog.setLottieData(lotties)
        dialog.setWindowDimAmount(0.65F)
        dialog.show(supportFragmentManager, "errc_guide")
    }

    private fun onExportResult(data: Pair<*, *>) {
        dismissLoadingDialog()
        // data.second must be an ExamSubjectType, or the cast throws.
        val subject = data.second as ExamSubjectType
        ExamErrorSavedActivity.start(this, 30, subject)
        // Finishing right after starting the saved page means back navigation does not return
        // here.
        finishActivity()
    }

    /**
     * The save count is refreshed even when the result is null or is ignored by applyEditResult.
     */
    private fun onEditResult(params: ExamErrorHandCActivity.ErrorHandCParams?) {
        applyEditResult(params)
        updateSaveButton()
    }

    private fun applyEditResult(params: ExamErrorHandCActivity.ErrorHandCParams?) {
        if (params == null) {
            return
        }
        val cropRect = params.getCropRect()
        if (cropRect == null) {
            return
        }
        // params.position is the page index set by onItemChanged or the manual tool.
        val wrap = adapter?.getItem(params.position) as? ExamMarkingScanFileWrap
        if (wrap == null) {
            return
        }
        // itemIndex picks which question on the page receives the new rect before that page is
        // redrawn.
        wrap.setCropRect(cropRect, params.itemIndex)
        adapter?.notifyItemChanged(params.position)
    }

    /**
     * The launcher is registered as a field initializer so registration happens before the
     * activity starts, as the Activity Result API requires.
     */
    private val editLauncher = registerForActivityResult(ExamErrorHandCActivity.ExamErrorHandCContract()) { params ->
        onEditResult(params)
    }

}
