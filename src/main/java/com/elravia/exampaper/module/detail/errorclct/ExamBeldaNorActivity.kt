/*
 * Shows a scanned document's pages in a ViewPager2, lets the user adjust each page's crop area on
 * a hand-correction screen, and then saves the result under a chosen subject. start() packs the
 * document and scan files into the intent, and onArgumentsReceived hands them to the view model.
 * Selecting a page runs refreshPageVisibility, which checks premium or trial access and submits
 * the current unfinished item. The view model answers through countLiveData and subjectLiveData.
 * The single loadingDialog field is shown while a view model request is pending and dismissed by
 * those observers.
 */
package com.elravia.exampaper.module.detail.errorclct

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.account2.AccountManager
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
import com.elravia.exampaper.module.detail.errorclct.adapter.ExamBeldaNorAdapter
import com.elravia.exampaper.module.detail.errorclct.vmodel.ExamBeldaNorViewModel
import com.elravia.exampaper.module.detail.errorclct.widget.ExamErrorGuideDialog
import com.elravia.exampaper.module.imgedit.widget.ExamChooseSubtDialog
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog
import exam.trailusage.ExamTrailCaseHelper
import click.DebouncedClickListener

class ExamBeldaNorActivity : KiiBaseActivity<ExamActivityBeldaNorBinding>() {
    companion object {
        const val EXTRA_DOCUMENT = "document"
        const val EXTRA_SCANFILE = "scanfile"
        const val MODE_WRONG = 1
        const val MODE_ALL = 0

        /**
         * Returns silently when the context or document is null or the scan list is null or empty,
         * so the activity is never opened without pages.
         */
        fun start(context: Context?, document: ExamDocumentEntity?, scanFile: List<ExamScanFileEntity>?) {
            if(context == null || document == null || scanFile == null || scanFile.isEmpty()) return
            Intent(Intent.ACTION_VIEW).apply {
                putExtra(EXTRA_DOCUMENT, document)
                if(scanFile.isNotEmpty()) {
                    // putParcelableArrayListExtra takes an ArrayList, so the list is copied into
                    // one.
                    putParcelableArrayListExtra(EXTRA_SCANFILE, ArrayList<ExamScanFileEntity>().apply { addAll(scanFile) })
                }
                setClass(context, ExamBeldaNorActivity::class.java)
            }.also {
                AppUtils.startActivityIntent(context, it)
            }
        }
    }

    val viewModel by viewModels<ExamBeldaNorViewModel>()
    private var loadingDialog: ExamUsualLoadingDialog? = null
    private var adapter: ExamBeldaNorAdapter? = null
    /**
     * Tab filter shared with the adapter. It starts at MODE_ALL, so remohwTab is the selected tab
     * on first display.
     */
    private var mode: Int = MODE_ALL

    /**
     * Registered as a property so registration happens before the activity starts, as the Activity
     * Result API requires. The returned params carry the page position and whichPaper, which are
     * used to find the item to update.
     */
    private val handCLauncher = registerForActivityResult(ExamErrorHandCActivity.ExamErrorHandCContract()) { result ->
        onHandCResult(result)
    }

    override fun createBinding(inflater: LayoutInflater): ExamActivityBeldaNorBinding {
        return ExamActivityBeldaNorBinding.inflate(inflater)
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun onArgumentsReceived(arguments: Bundle?) {
        // A null bundle passes nulls to bindDocument.
        viewModel.bindDocument(arguments?.getParcelable(EXTRA_DOCUMENT), arguments?.getParcelableArrayList<ExamScanFileEntity>(
            EXTRA_SCANFILE)?.toList())
    }

    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                showBackConfirmDialog()
            }
        })

        binding.originTab.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                mode = MODE_WRONG
                updateTabSelection()
                adapter?.filterMode = mode
            }
        })

        binding.remohwTab.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                mode = MODE_ALL
                updateTabSelection()
                adapter?.filterMode = mode
            }
        })
        updateTabSelection()

        // Each position the view model reports is redrawn in the adapter, and a picked subject
        // ends the screen.
        viewModel.countLiveData.observe(this) { onItemUpdated(it) }
        viewModel.subjectLiveData.observe(this) { onSavedSubjectPicked(it) }

        adapter = ExamBeldaNorAdapter(this).apply {
            filterMode = mode
        }
        adapter?.setListener(object : ExamBeldaNorAdapter.CollectListener {
            override fun onAction() {
                updateSaveButton()
            }

            // Requires premium. The item's current cut corner for whichPaper is sent as the
            // starting rect, and position travels with it so applyHandCResult can find the same
            // item.
            override fun onItemChanged(whichPaper: Int, position: Int) {
                if(!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.start(this@ExamBeldaNorActivity, "pai_error_detail")
                    return
                }
                val item = adapter?.getItem(position) ?: return
                // Without a processed file on disk there is no image to edit, so the click is
                // ignored.
                val path = item.scanFile.getProcFile()?.absolutePath ?: return
                if(path.isEmpty()) return
                val corner = item.getCutCorner(whichPaper)
                ExamErrorHandCActivity.ErrorHandCParams().apply {
                    setImagePath(path)
                    setRect(corner?.bounds)
                    setWhichPaper(whichPaper)
                    setPosition(position)
                }.also {
                    handCLauncher.launch(it)
                }
            }
        })
        binding.viewPager.adapter = adapter
        // Keeps one neighbouring page on each side attached.
        binding.viewPager.offscreenPageLimit = 1

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // 延迟刷新当前页的可见性
                postRunnable({ refreshPageVisibility() }, 120)
            }
        })
        binding.indicator.setViewPager(binding.viewPager)
        // Data is loaded after the adapter and indicator are attached to the pager.
        adapter?.replaceData(viewModel.items)

        binding.toolsManual.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                // Works on the visible page and uses the item's computeCropRect instead of a
                // per-paper corner; it launches only when that rect is non-null.
                val position = binding.viewPager.currentItem
                val item = adapter?.getItem(position)
                val path = item?.scanFile?.getProcFile()?.absolutePath
                if(path.isNullOrEmpty()) return
                ExamErrorHandCActivity.ErrorHandCParams().apply {
                    setImagePath(path)
                    setRect(item?.computeCropRect)
                    setPosition(position)
                }.also {
                    if(it.getRect() == null) return
                    handCLauncher.launch(it)
                }
            }
        })
        binding.toolsSave.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View) {
                if(!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.start(this@ExamBeldaNorActivity, "pai_error_detail")
                    return
                }
                showChooseSubjectDialog()
            }
        })
        // Sets the initial label and enabled state from the view model's count before any page is
        // processed.
        updateSaveButton()

        // 封面按钮点击跳转付费页
        binding.beldaNorViewCover.setCoverButtonClickListener {
            ExamVipChargeActivity.start(this@ExamBeldaNorActivity, "pai_error_detail")
        }

        // 账户状态变化时，封面可见则刷新页面可见性
        AccountManager.getVipInfoLiveData().observe(this) {
            if (binding.beldaNorViewCover.visibility == View.VISIBLE) {
                refreshPageVisibility()
            }
        }
    }

    override fun onBackPressed() {
        showBackConfirmDialog()
    }

    override fun getStatusBarView(): View {
        return binding.beldaNorStatusBar
    }

    /**
     * Only the confirm button leaves the screen; cancelling keeps the user's selections.
     */
    fun showBackConfirmDialog() {
        ExamUsualImageDialog().apply {
            setTitleString("温馨提示")
            setContentString("返回将放弃当前所有选题，确定返回吗？")
            setConfirmString("确定")
            setCancelString("取消")
            setShowCancel(true)
            setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
                override fun onConfirm(isAuto: Boolean) {
                    finishWithCleanup()
                }
            })
        }.show(supportFragmentManager, "back_press")
    }

    /**
     * Releases the view model's document before finishing; the save path ends here too.
     */
    fun finishWithCleanup() {
        viewModel.releaseDocument()
        finish()
    }

    /**
     * The save button is refreshed after every result because a changed rect may change the view
     * model's total.
     */
    private fun onHandCResult(result: ExamErrorHandCActivity.ErrorHandCParams?) {
        applyHandCResult(result)
        updateSaveButton()
    }

    /**
     * A null result or a null rect leaves the item unchanged. The !! relies on getRect having
     * returned non-null just above. Only the one page is redrawn.
     */
    fun applyHandCResult(result: ExamErrorHandCActivity.ErrorHandCParams?) {
        if(result == null) return
        if(result.getRect() == null) return
        val item = adapter?.getItem(result.getPosition()) ?: return
        item.setCutCornerRect(result.getRect()!!, result.getWhichPaper())
        adapter?.notifyItemChanged(result.getPosition())
    }

    /**
     * 关闭加载对话框
     */
    private fun dismissLoadingDialog() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    /**
     * The first value of the pair is ignored. A null position only closes the loading dialog. The
     * guide is checked after every update but shows only once.
     */
    private fun onItemUpdated(data: Pair<*, Int?>) {
        dismissLoadingDialog()
        data.second?.let { adapter?.notifyItemChanged(it) }
        showErrorGuide()
    }

    /**
     * Opens the saved screen with the picked subject, which may be null when the dialog was
     * cancelled, then closes this screen.
     */
    private fun onSavedSubjectPicked(data: Pair<*, ExamSubjectType?>) {
        dismissLoadingDialog()
        ExamErrorSavedActivity.start(this, 21, data.second)
        finishWithCleanup()
    }

    private fun updateTabSelection() {
        binding.originTab.isSelected = (mode == MODE_WRONG)
        binding.remohwTab.isSelected = (mode == MODE_ALL)
    }

    /**
     * Dismisses any earlier dialog first, so the field always points at the one on screen.
     */
    private fun showLoadingDialog() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = ExamUsualLoadingDialog().apply {
            setWindowDimAmount(0f)
        }
        loadingDialog?.setCancelOutside(false)
        loadingDialog?.show(supportFragmentManager, "loading")
    }

    fun showChooseSubjectDialog() {
        ExamChooseSubtDialog().also { dialog ->
            dialog.setCallback(object : ExamChooseSubtDialog.Callback {
                override fun onChooseDialogReady(dialog: KiiBaseDialog<*>) {
                    dialog.show(supportFragmentManager, "show_dialog")
                }

                // Both confirm and cancel go through filter; cancel passes nulls. The loading
                // dialog appears only when filter returns true, and the result then arrives
                // through subjectLiveData.
                override fun onConfirm(
                    subjectType: ExamSubjectType,
                    gradeType: ExamGradeType,
                    semesterType: ExamSemesterType
                ) {
                    if(viewModel.filter(subjectType, gradeType, semesterType)) showLoadingDialog()
                }

                override fun onCancel() {
                    if(viewModel.filter(null, null, null)) showLoadingDialog()
                }
            })
        }.show(supportFragmentManager, "choose_st")
    }

    /**
     * For example, a count of 3 shows "保存（3）" with the button enabled at full opacity. A count of
     * 0 or less disables it and draws it at half opacity.
     */
    @SuppressLint("SetTextI18n")
    fun updateSaveButton() {
        val size = viewModel.getTotalCount()
        binding.toolsSave.text = "保存（${size}）"
        if(size <= 0) {
            binding.toolsSave.isEnabled = false
            binding.toolsSave.alpha = .5f
            return
        }
        binding.toolsSave.isEnabled = true
        binding.toolsSave.alpha = 1f
    }

    /**
     * Runs after each page change and on account changes while the cover is visible.
     */
    fun refreshPageVisibility() {
        // 非会员且不可试用时显示封面
        if(!AccountManager.hasPremium() && !ExamTrailCaseHelper.canUseTrail(viewModel.getDocumentId())) {
            binding.beldaNorViewCover.visibility = View.VISIBLE
            binding.viewPager.visibility = View.GONE
            return
        }
        // A trial use is recorded every time a page is shown to a user who lacks premium but can
        // still use the trial, and also for premium users.
        ExamTrailCaseHelper.recordTrailUse(viewModel.getDocumentId())
        binding.beldaNorViewCover.visibility = View.GONE
        binding.viewPager.visibility = View.VISIBLE
        val position = binding.viewPager.currentItem
        val item = adapter?.getItem(position)
        // Only an uncompleted item is submitted. The loading dialog is shown when submitItem
        // returns true and is closed by onItemUpdated.
        if(item != null && !item.isCompleted && viewModel.submitItem(item, position)) showLoadingDialog()
    }

    /**
     * The flag is set before the dialog is shown, so the guide appears at most once even if
     * showing it fails.
     */
    fun showErrorGuide() {
        if(ErrorBookHelper.isGuideShown()) return
        ErrorBookHelper.markGuideShown()
        val dialog = ExamErrorGuideDialog()
        dialog.setCancelOutside(false)
        dialog.setLottieData(listOf("lottie_errc_first.zip", "lottie_errc_second.zip"))
        dialog.setWindowDimAmount(.65f)
        dialog.show(supportFragmentManager, "errc_guide")
    }
}
