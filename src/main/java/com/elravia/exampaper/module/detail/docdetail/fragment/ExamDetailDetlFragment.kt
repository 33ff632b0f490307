/*
 * Drives a document detail screen with a pager of the document's scanned pages, a two-column grid
 * for picking pages, and a toolbar of per-page actions. Data arrives through the activity-scoped
 * view model's documentLoaded, progressState, thumbnailState and resultMessage live data. Their
 * observers refill both adapters, refresh the title and tools, and close the loading dialog that
 * click handlers open when a view model call returns true. mSelectMode swaps the pager for the
 * grid: share and save-to-album enter it, and selectButton sends the chosen paths with
 * mOperateMode to performOperation. Most actions first require AccountManager.hasPremium and
 * otherwise open the VIP charge screen, while the document's fileType picks the visible tools and
 * an automatic processing step.
 */
package com.elravia.exampaper.module.detail.docdetail.fragment

import app.account2.AccountManager
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import exam.capture.params.ExamCaptureParams
import click.DebouncedClickListener
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamFragmentDocumentDetlBinding
import com.elravia.exampaper.home.ExamTabPageActivity
import com.elravia.exampaper.home.tablet.ExamHomeTabTypes
import com.elravia.exampaper.module.basetool.constant.ExamFilterType
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.basetool.widget.ExamAddWaterMkDialog
import com.elravia.exampaper.module.basetool.widget.ExamDocMoreOpDialog
import com.elravia.exampaper.module.capture.ExamCaptureActivity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.detail.common.ExamTextShowActivity
import com.elravia.exampaper.module.detail.common.ExamTxtTransActivity
import com.elravia.exampaper.module.detail.docdetail.DocDetailListener
import com.elravia.exampaper.module.detail.docdetail.adapter.ExamDocumentDetlAdapter
import com.elravia.exampaper.module.detail.docdetail.adapter.ExamDocumentListAdapter
import com.elravia.exampaper.module.detail.docdetail.vmodel.ExamDocumentDetailViewModel
import com.elravia.exampaper.module.detail.docdetail.widget.ExamImageShowTabView
import com.elravia.exampaper.module.imgedit.ExamImageEditActivity
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import convert.ExamConvertTypeResolver
import exam.document.helpers.ExamDocumentHelper
import java.text.DecimalFormat
import exam.trailusage.ExamTrailCaseHelper

/**
 * Fragment whose view is built by inflateBinding; all listeners and observers are registered once
 * in onViewInitialized, using the fragment itself as lifecycle owner.
 */
class ExamDetailDetlFragment : ExamDetailBaseFragment<ExamFragmentDocumentDetlBinding>() {

    /**
     * Pager adapter holding one item per page; every per-page tool reads the current page through
     * getItem(normalViewPager.currentItem), so its list must match scanFiles.
     */
    private var mDetlAdapter: ExamDocumentDetlAdapter? = null
    /**
     * Grid adapter fed the same scanFiles list as the pager; its selected paths are what
     * selectButton hands to performOperation.
     */
    private var mListAdapter: ExamDocumentListAdapter? = null
    /**
     * Obtained with activityViewModels, so document and scanFiles live in the activity's scope and
     * are shared with any other fragment of the same activity that asks for this type.
     */
    private val mViewModel: ExamDocumentDetailViewModel by activityViewModels()

    /**
     * Page requested while the pager could not take it yet; -1 means nothing is pending. Set by
     * directToPosition and consumed once by onVisibleToUser.
     */
    private var mDirectPosition = -1

    /**
     * Pads page numbers to at least two digits: index 0 shows "01", index 9 shows "10", and index
     * 99 shows "100" since the pattern only fixes a minimum width.
     */
    private val mDecimalFormat = DecimalFormat("00")

    /**
     * True while the grid replaces the pager; back handling, the selection title and the
     * documentLoaded observer all branch on it.
     */
    private var mSelectMode: Boolean = false
    /**
     * Operation applied to the grid selection when selectButton is pressed; the share and
     * save-to-album tools set it just before entering selection mode.
     */
    private var mOperateMode = ExamMoreOperator.SHARE_PICTURE

    /**
     * Filter chosen in the tab view; passed to the pager adapter when it is created and again on
     * every tab change.
     */
    private var mCurShowType = ExamFilterType.PRINT_BLACK

    /**
     * Always returns true, so back is never passed on. In selection mode it only leaves the grid;
     * otherwise a scanFiles list of exactly one item calls refresh, and any other count, including
     * a null list, calls showLoading on mDetailControl.
     */
    override fun onBackPressedAction(): Boolean {
        if (mSelectMode) {
            restoreCurrentDetailToSelectionMode()
            return true
        }

        if (mViewModel.scanFiles?.size == 1) {
            mDetailControl?.refresh()
        } else {
            mDetailControl?.showLoading()
        }
        return true
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewInitialized(view: View) {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                onBackPressedAction()
            }
        })

        mDetlAdapter = ExamDocumentDetlAdapter(requireContext())
        mDetlAdapter?.setFilterType(mCurShowType)
        binding.normalViewPager.adapter = mDetlAdapter
        // Keeps one page on each side of the visible one built by the pager.
        binding.normalViewPager.offscreenPageLimit = 1

        // Each page change updates the page number and the watermark and clean-paper tool states
        // for the newly shown page.
        binding.normalViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                refreshDocumentDetlTitleView()
            }
        })
        binding.normalIndicator.setViewPager(binding.normalViewPager)

        binding.normalTabView.setCurType(mCurShowType)
        binding.normalTabView.setListener(object : ExamImageShowTabView.ImageShowTabListener {
            override fun onTypeSelected(selectType: ExamFilterType) {
                mCurShowType = selectType
                mDetlAdapter?.setFilterType(mCurShowType)
            }
        })

        mListAdapter = ExamDocumentListAdapter(requireContext())
        // The grid is always in selection mode; entering or leaving mSelectMode only changes which
        // container is visible and what selectSingle preselects.
        mListAdapter?.setSelectionMode(true)
        binding.selectRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.selectRecyclerView.adapter = mListAdapter
        mListAdapter?.setSelectionListener(object : ExamDocumentListAdapter.SelectionListener {
            @SuppressLint("SetTextI18n")
            override fun onSelectionChanged(count: Int, allSelected: Boolean) {
                // Outside selection mode any selection callback resets the title to the pager's
                // 1-based page number instead of a count.
                if (mSelectMode) {
                    binding.titleView.text = "已选择" + count + "项"
                    binding.selectAll.text = if (allSelected) "取消全选" else "全选"
                } else {
                    val position = binding.normalViewPager.currentItem
                    binding.titleView.text = mDecimalFormat.format(position + 1)
                }
            }

            override fun onItemClick(position: Int) {
            }
        })

        // Order matters: tool visibility first, then the mode-specific visibility, which also
        // toggles the text tools by file type. Both adapters then get their own mutable copy of
        // scanFiles and pruneSelection runs on the grid, and only after that is the title
        // refreshed, so getItem reads the new list.
        mViewModel.documentLoaded.observe(this) {
            refreshCurrentDetailToolsVisible()
            if (mSelectMode) {
                changeCurrentDetailToSelectionMode()
            } else {
                restoreCurrentDetailToSelectionMode()
            }

            mDetlAdapter?.replaceData(mViewModel.scanFiles?.toMutableList())
            mListAdapter?.replaceData(mViewModel.scanFiles?.toMutableList())
            mListAdapter?.pruneSelection()

            refreshDocumentDetlTitleView()

            val type = mViewModel.document?.fileType
            // Premium users and editable documents skip the cover: the trial use is recorded for
            // the file type and checkThisShouldAndProcessed starts the type's automatic step.
            // Otherwise the cover stays until the VIP observer below sees premium.
            if (AccountManager.hasPremium() || mViewModel.editable) {
                ExamTrailCaseHelper.recordTrailUse(type)
                binding.ddfDetlNormalViewCover.visibility = View.GONE
                checkThisShouldAndProcessed()
            } else {
                binding.ddfDetlNormalViewCover.visibility = View.VISIBLE
            }
        }

        // Any progress update redraws both lists completely and closes the loading dialog opened
        // by export, delete, rename or performOperation calls.
        mViewModel.progressState.observe(this) {
            mDetlAdapter?.notifyDataSetChanged()
            mListAdapter?.notifyDataSetChanged()

            dismissLoadingDialog()
        }

        binding.addView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.start(context, "smart_scan_detail")
                    return
                }

                val document = mViewModel.document ?: return
                val position = binding.normalViewPager.currentItem
                // Capture parameters carry the document, its fileType and the current page index;
                // the edit tool below builds the same parameters with operator 0 and passes the
                // position to the editor instead.
                val params = ExamCaptureParams().apply {
                    this.function = document.fileType
                    this.from = 2
                    this.operator = 1
                    this.document = document
                    this.index = position
                }
                val intent = Intent(context, ExamCaptureActivity::class.java)
                params.saveToIntent(intent)
                AppUtils.startActivityIntent(context, intent)
            }

        })

        binding.moreView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                startShowMoreOperatorDialog()
            }

        })

        binding.toolsShare.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.start(context, "smart_scan_detail")
                    return
                }

                // Share enters selection mode with the current page preselected by scanId; if the
                // item is not an ExamScanFileEntity, selectSingle receives null.
                val position = binding.normalViewPager.currentItem
                val obj = mDetlAdapter?.getItem(position)
                var selectId: String? = null
                if (obj is ExamScanFileEntity) {
                    selectId = obj.scanId
                }
                mOperateMode = ExamMoreOperator.SHARE_PICTURE
                changeCurrentDetailToSelectionMode(selectId)
            }
        })

        binding.toolsSaveToAlbum.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.start(context, "smart_scan_detail")
                    return
                }

                val position = binding.normalViewPager.currentItem
                val obj = mDetlAdapter?.getItem(position)
                var selectId: String? = null
                if (obj is ExamScanFileEntity) {
                    selectId = obj.scanId
                }
                // Same flow as share, differing only in the operation stored for selectButton.
                mOperateMode = ExamMoreOperator.SAVE_TO_ALBUM
                changeCurrentDetailToSelectionMode(selectId)
            }
        })

        binding.toolsEdit.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.start(context, "smart_scan_detail")
                    return
                }

                val document = mViewModel.document ?: return
                val params = ExamCaptureParams().apply {
                    this.function = document.fileType
                    this.from = 2
                    this.operator = 0
                    this.document = document
                }
                val position = binding.normalViewPager.currentItem
                ExamImageEditActivity.start(context, params, position)
            }

        })

        binding.toolAddmark.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.start(context, "smart_scan_detail")
                    return
                }

                startToShowAddWaterMarkDialog()
            }
        })

        binding.toolsRemoveMark.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.start(context, "smart_scan_detail")
                    return
                }

                val current = binding.normalViewPager.currentItem
                val obj = mDetlAdapter?.getItem(current)
                if (obj is ExamScanFileEntity) {
                    // Only pages that are not yet isPrintReady are sent, and the dialog opens only
                    // when exportEntities returns true, leaving progressState to close it.
                    if (!obj.isPrintReady() && mViewModel.exportEntities(obj)) {
                        showLoadingDialog()
                    }
                }
            }
        })

        binding.toolsCleanPaper.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.start(context, "smart_scan_detail")
                    return
                }

                val position = binding.normalViewPager.currentItem
                val obj = mDetlAdapter?.getItem(position)
                if (obj is ExamScanFileEntity) {
                    // Same guard as remove-mark but through deleteEntities;
                    // refreshDocumentDetlTitleView draws both tools at half alpha for print-ready
                    // pages.
                    if (!obj.isPrintReady() && mViewModel.deleteEntities(obj)) {
                        showLoadingDialog()
                    }
                }
            }
        })


        binding.toolsRecotext.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.start(context, "smart_scan_detail")
                    return
                }

                val current = binding.normalViewPager.currentItem
                val scanFile = mDetlAdapter?.getItem(current)
                if (scanFile is ExamScanFileEntity) {
                    // Cached ocrText skips recognition and opens the text screen by scanId.
                    // Otherwise loadThumbnail is started with no extra argument, and the
                    // thumbnailState observer opens the screen once text arrives.
                    if (!scanFile.ocrText.isNullOrEmpty()) {
                        ExamTextShowActivity.start(context, scanFile.scanId)
                        return
                    }

                    showLoadingDialog()
                    mViewModel.loadThumbnail(requireContext(), scanFile)
                    return
                }

                // Reached only when the item at the current position is not an ExamScanFileEntity.
                ToastUtils.showShortToast("提取文字出错，请重试~")
            }
        })
        binding.toolsTranslate.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.start(context, "smart_scan_detail")
                    return
                }

                val current = binding.normalViewPager.currentItem
                val scanFile = mDetlAdapter?.getItem(current)
                if (scanFile is ExamScanFileEntity) {
                    if (!scanFile.ocrText.isNullOrEmpty()) {
                        ExamTxtTransActivity.start(context, scanFile.ocrText)
                        return
                    }

                    showLoadingDialog()
                    // Translation passes 1 here while extraction passes nothing; the
                    // thumbnailState observer treats 0 as extraction and any other value as
                    // translation.
                    mViewModel.loadThumbnail(requireContext(), scanFile, 1)
                    return
                }
                ToastUtils.showShortToast("翻译文字出错，请重试~")
            }
        })
        // first: 0 for text extraction, otherwise translation; second: the recognized text
        mViewModel.thumbnailState.observe(this) {
            dismissLoadingDialog()
            val type = it.first
            val text = it.second
            if (!text.isNullOrEmpty()) {
                val current = binding.normalViewPager.currentItem
                val scanFile = mDetlAdapter?.getItem(current) as? ExamScanFileEntity
                scanFile?.ocrText = text
                ExamDocumentHelper.updateDocumentAndScanFile(mViewModel.document, scanFile, false)
                if (type == 0) {
                    ExamTextShowActivity.start(context, scanFile?.scanId)
                } else {
                    ExamTxtTransActivity.start(context, scanFile?.ocrText)
                }
            } else {
                if (type == 0) {
                    ToastUtils.showShortToast("文字提取失败，请稍后重试~")
                } else {
                    ToastUtils.showShortToast("文字翻译失败，请稍后重试~")
                }
            }
        }

        mViewModel.resultMessage.observe(this) {
            // Acts only when mDetailControl.handleFragmentBack(this) returns true: it closes the
            // loading dialog, toasts any non-empty message, then runs back handling, which leaves
            // selection mode or refreshes or shows loading.
            if (mDetailControl?.handleFragmentBack(this) == true) {
                dismissLoadingDialog()
                val text = it.second
                if (!text.isNullOrEmpty()) {
                    ToastUtils.showShortToast(text)
                }
                onBackPressedAction()
            }
        }

        // Both text tools start visible; later loads hide them in selection mode and for file
        // types 18, 17, 4, 20 and 19.
        binding.toolsRecotext.visibility = View.VISIBLE
        binding.toolsTranslate.visibility = View.VISIBLE
        binding.selectAll.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // A fully selected grid is cleared, while a partial or empty selection becomes
                // all; the selection listener then updates the button label and count.
                if (mListAdapter?.isAllSelected() == true) {
                    mListAdapter?.clearSelection()
                } else {
                    mListAdapter?.selectAll()
                }
            }
        })
        binding.selectButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.start(context, "smart_scan_detail")
                    return
                }

                val selectPaths = mListAdapter?.getSelectedPaths()
                // When performOperation returns true the loading dialog stays until progressState;
                // when false, back handling leaves selection mode at once.
                if (mViewModel.performOperation(context, selectPaths?.toMutableList(), mOperateMode)) {
                    showLoadingDialog()
                } else {
                    onBackPressedAction()
                }
            }
        })

        // The cover button only opens the charge screen; the cover itself is removed by the VIP
        // observer below.
        binding.ddfDetlNormalViewCover.setCoverButtonClickListener { v: View? ->
            ExamVipChargeActivity.start(context, "smart_scan_detail")
        }

        // Acts only while the cover is visible, and hides it on premium, so trial use is recorded
        // and the type step runs once per covered load rather than on every VIP emission.
        AccountManager.getVipInfoLiveData().observe(this) {
            if (binding.ddfDetlNormalViewCover.visibility == View.VISIBLE) {
                val documentType = mViewModel.getDocumentType()
                if (AccountManager.hasPremium()) {
                    binding.ddfDetlNormalViewCover.visibility = View.GONE
                    ExamTrailCaseHelper.recordTrailUse(documentType)
                    checkThisShouldAndProcessed()
                }
            }
        }
    }

    /**
     * Applies a position stored by directToPosition. The field is cleared before the change is
     * handed to postRunnable, so the jump runs at most once.
     */
    override fun onVisibleToUser() {
        val position = mDirectPosition
        if (position >= 0) {
            mDirectPosition = -1
            postRunnable({ binding.normalViewPager.currentItem = position })
        }
    }


    fun directToPosition(position: Int) {
        // Jumps at once only when isActive and the pager adapter has items; otherwise the position
        // is stored, and a later call overwrites an earlier pending one.
        if (isActive && mDetlAdapter != null && mDetlAdapter!!.getItemCount() > 0) {
            binding.normalViewPager.currentItem = position
        } else {
            mDirectPosition = position
        }
    }


    /**
     * Outside selection mode the title is the 1-based page number. For a page that is not an
     * ExamScanFileEntity, the watermark label and tool alphas fall back to the no-watermark,
     * not-print-ready state.
     */
    private fun refreshDocumentDetlTitleView() {
        val position = binding.normalViewPager.currentItem
        binding.titleView.text = mDecimalFormat.format(position + 1)

        val obj = mDetlAdapter?.getItem(position)
        if (obj is ExamScanFileEntity) {
            if (obj.hasWatermark()) {
                binding.toolAddmark.text = "修改水印"
            } else {
                binding.toolAddmark.text = "添加水印"
            }
            if (obj.isPrintReady()) {
                binding.toolsCleanPaper.alpha = 0.5f
                binding.toolsRemoveMark.alpha = 0.5f
            } else {
                binding.toolsCleanPaper.alpha = 1f
                binding.toolsRemoveMark.alpha = 1f
            }
        } else {
            binding.toolAddmark.text = "添加水印"
            binding.toolsCleanPaper.alpha = 1f
            binding.toolsRemoveMark.alpha = 1f
        }
    }

    override fun provideNavigationBarColor(): Int {
        return Color.WHITE
    }

    override fun provideStatusBarView(): View {
        return binding.ddfDetlStatusBar
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ExamFragmentDocumentDetlBinding {
        return ExamFragmentDocumentDetlBinding.inflate(inflater, parent, attach)
    }

    override fun isStatusBarDarkMode(): Boolean {
        return true
    }

    private fun refreshCurrentDetailToolsVisible() {
        val type = mViewModel.document?.fileType

        // The VIP badges on share and save-to-album appear only for editable documents while the
        // user lacks premium.
        if (mViewModel.editable && !AccountManager.hasPremium()) {
            binding.toolsShareVip.visibility = View.VISIBLE
            binding.toolsSaveToAlbumVip.visibility = View.VISIBLE
        } else {
            binding.toolsShareVip.visibility = View.GONE
            binding.toolsSaveToAlbumVip.visibility = View.GONE
        }

        // File type 4 never gets the filter tabs, even when the resolver supports it.
        if (ExamConvertTypeResolver.isSupportedType(type) && type != 4) {
            binding.normalTabView.visibility = View.VISIBLE
        } else {
            binding.normalTabView.visibility = View.GONE
        }
        // Exactly one of the three page tools is shown per type: 17 gets remove-mark, 4 and 19 get
        // clean-paper, and 18 plus any unlisted or null type get add-watermark.
        when (type) {
            17 -> {
                binding.toolsCleanPaper.visibility = View.GONE
                binding.toolAddmark.visibility = View.GONE
                binding.toolsRemoveMark.visibility = View.VISIBLE
            }

            18 -> {
                binding.toolsCleanPaper.visibility = View.GONE
                binding.toolAddmark.visibility = View.VISIBLE
                binding.toolsRemoveMark.visibility = View.GONE
            }

            4, 19 -> {
                binding.toolsCleanPaper.visibility = View.VISIBLE
                binding.toolAddmark.visibility = View.GONE
                binding.toolsRemoveMark.visibility = View.GONE
            }

            else -> {
                binding.toolsCleanPaper.visibility = View.GONE
                binding.toolAddmark.visibility = View.VISIBLE
                binding.toolsRemoveMark.visibility = View.GONE
            }
        }
    }


    // Starts the processing step that the document's file type calls for
    private fun checkThisShouldAndProcessed() {
        // Called after a load without the cover and after premium removes the cover. Type 18 opens
        // the watermark dialog with the apply-all option unless hasAnyFlagged is already true; 17
        // and 4 call the no-argument exportEntities and deleteEntities, and any other type does
        // nothing.
        val type = mViewModel.document?.fileType
        if (type == 18) {
            if (mViewModel.hasAnyFlagged()) return
            startToShowAddWaterMarkDialog(true)
        } else if (type == 17) {
            if (mViewModel.exportEntities()) {
                showLoadingDialog()
            }
        } else if (type == 4) {
            if (mViewModel.deleteEntities()) {
                showLoadingDialog()
            }
        }
    }

    private fun changeCurrentDetailToSelectionMode(selectId: String? = null) {
        // Hides the text tools, add, more and the pager, shows the grid, and makes selectId the
        // only selected page, or none when it is null.
        mSelectMode = true
        binding.toolsRecotext.visibility = View.GONE
        binding.toolsTranslate.visibility = View.GONE
        binding.addView.visibility = View.GONE
        binding.moreView.visibility = View.GONE
        binding.normalContainer.visibility = View.GONE
        binding.selectContainer.visibility = View.VISIBLE
        mListAdapter?.selectSingle(selectId)
    }

    private fun restoreCurrentDetailToSelectionMode() {
        // Leaves selection mode. The text tools stay hidden for file types 18, 17, 4, 20 and 19,
        // while a null type shows them. The grid selection is emptied through selectSingle(null).
        mSelectMode = false
        val type = mViewModel.document?.fileType
        if (type in listOf<Int?>(18, 17, 4, 20, 19)) {
            binding.toolsRecotext.visibility = View.GONE
            binding.toolsTranslate.visibility = View.GONE
        } else {
            binding.toolsRecotext.visibility = View.VISIBLE
            binding.toolsTranslate.visibility = View.VISIBLE
        }
        binding.addView.visibility = View.VISIBLE
        binding.moreView.visibility = View.VISIBLE
        binding.normalContainer.visibility = View.VISIBLE
        binding.selectContainer.visibility = View.GONE
        mListAdapter?.selectSingle(null)
    }

    private fun startShowMoreOperatorDialog() {
        val dialog = ExamDocMoreOpDialog()
        // Only export PDF and delete are offered; startDealWithMoreOperatorAction ignores any
        // other value through its else branch.
        dialog.setOperatorData(listOf(ExamMoreOperator.EXPORT_PDF, ExamMoreOperator.DELETE))
        dialog.setCallback(object : ExamDocMoreOpDialog.OperatorCallback {
            override fun onOperatorSelected(operator: ExamMoreOperator) {
                startDealWithMoreOperatorAction(operator)
            }
        })
        dialog.show(childFragmentManager, "more_op")
    }

    private fun startToConfirmDeleteCurrentPage() {
        val dialog = ExamUsualImageDialog()
        dialog.setContentString("是否确定删除当前页？")
        dialog.setCancelString("取消")
        dialog.setConfirmString("确认删除")
        dialog.setContentGravity(Gravity.CENTER)
        dialog.setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
            override fun onConfirm(cleanJunk: Boolean) {
                val document = mViewModel.document ?: return
                val position = binding.normalViewPager.currentItem
                val file = mDetlAdapter?.getItem(position) as? ExamScanFileEntity ?: return
                // When the document has one page and its did equals this page's paperId, the whole
                // document is deleted and the file tab opened; otherwise only this page is removed
                // from the document.
                if (document.pageSize == 1 && document.did == file.paperId) {
                    ExamDocumentHelper.deleteDocument(document)
                    ExamTabPageActivity.start(requireContext(), ExamHomeTabTypes.TAB_TYPE_FILE)
                    mDetailControl?.refresh()
                    ToastUtils.showShortToast("当前页已删除~")
                    return
                }

                ExamDocumentHelper.removeScanFileFromDocument(document, file)
            }
        })
        dialog.show(childFragmentManager, "delete_op")
    }

    private fun startDealWithMoreOperatorAction(operator: ExamMoreOperator) {
        when (operator) {
            ExamMoreOperator.DELETE -> {
                // Delete is the only more-menu action without the premium check; confirmation
                // happens in the dialog.
                startToConfirmDeleteCurrentPage()
            }

            ExamMoreOperator.EXPORT_PDF, ExamMoreOperator.SAVE_TO_ALBUM, ExamMoreOperator.SHARE_PICTURE -> {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.start(context, "smart_scan_detail")
                    return
                }

                val position = binding.normalViewPager.currentItem
                val obj = mDetlAdapter?.getItem(position)
                if (obj is ExamScanFileEntity) {
                    // Acts on the current page alone; a page without a scanId does nothing.
                    val selectId = obj.scanId ?: return

                    val toExport = arrayListOf<String>()
                    toExport.add(selectId)
                    if (mViewModel.performOperation(context, toExport, operator)) {
                        showLoadingDialog()
                    }
                }
            }

            else -> {}
        }
    }

    private fun startToShowAddWaterMarkDialog(isFlag: Boolean = false) {
        // The dialog starts with the current page's watermarkPath. isFlag comes from the automatic
        // type-18 step and decides whether the apply-all option is shown.
        val position = binding.normalViewPager.currentItem
        val obj = mDetlAdapter?.getItem(position)
        var file: ExamScanFileEntity? = null
        var selectId: String? = null
        if (obj is ExamScanFileEntity) {
            file = obj
            selectId = obj.watermarkPath
        }

        val dialog = ExamAddWaterMkDialog()
        dialog.setCurWaterMark(selectId)
        dialog.setApplyAllShow(isFlag)
        dialog.setCallback(object : ExamAddWaterMkDialog.WaterMarkCallback {
            override fun onConfirm(content: String?, isFlag: Boolean) {
                // This isFlag is the dialog's value and shadows the parameter; when it is true,
                // renameEntity gets null instead of the current page, otherwise the current page.
                if (mViewModel.renameEntity(content, if (isFlag) null else file)) {
                    showLoadingDialog()
                }
            }
        })
        dialog.show(childFragmentManager, "addWaterMark")
    }
}
