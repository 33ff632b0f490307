/*
 * Shows the recognized text of a scanned document one page at a time: a ViewPager2 of page images
 * decides which page's OCR text appears, and a two-column grid list lets the user pick pages for
 * translation, copying or Word export. Shared state lives in the activity-scoped
 * TextScanDetailViewModel. Its LiveData streams (scan files, operation messages, per-page text
 * results, export completion) all lead back to refreshTextScanDetailPageView. That method is the
 * main place that sets the title, the page indicator and which of the loading, content, empty or
 * VIP cover panels is visible. mCurrentSelectMode switches between normal viewing and the
 * selection layout, and mCurrentOperatorMode must be set before that switch because it decides
 * what the selection action does.
 */
package com.elravia.exampaper.module.detail.textscan.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamFragmentTextScanDetlBinding
import com.elravia.exampaper.home.ExamTabPageActivity
import com.elravia.exampaper.home.tablet.ExamHomeTabTypes
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.basetool.widget.ExamDocMoreOpDialog
import com.elravia.exampaper.module.basetool.widget.ExamDocRenameDialog
import com.elravia.exampaper.module.capture.ExamCaptureActivity
import com.elravia.exampaper.module.detail.common.ExamTextEditActivity
import com.elravia.exampaper.module.detail.common.ExamTxtTransActivity
import com.elravia.exampaper.module.detail.textscan.adapter.TextScanDetailAdapter
import com.elravia.exampaper.module.detail.textscan.adapter.TextScanListAdapter
import com.elravia.exampaper.module.detail.textscan.vmodel.TextScanDetailViewModel
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import exam.capture.params.ExamCaptureParams
import exam.document.helpers.ExamDocumentHelper
import exam.trailusage.ExamTrailCaseHelper
import app.account2.AccountManager
import click.DebouncedClickListener

/**
 * 图文扫描结果详情
 */
class TextScanDetlFragment : TextScanBasicFragment<ExamFragmentTextScanDetlBinding>() {
    /**
     * The three operator codes are only compared against mCurrentOperatorMode, so their values
     * just need to be distinct. Any other value labels the action button "分享", and
     * onRealOperatorActionClicked then gathers text but matches no branch.
     */
    companion object {
        private const val OPERATOR_TRANSLATE = 0            // 翻译功能
        private const val OPERATOR_COPY_TEXT = 1            // 复制功能
        private const val OPERATOR_EXPORT_WORD = 2          // 导出Word
    }

    /**
     * True while the page-selection list layout is shown. It makes back close that layout instead
     * of leaving, and it stops refreshTextScanDetailPageView from overwriting the "已选择N项" title.
     */
    private var mCurrentSelectMode = false
    /**
     * Must be set before changeCurrentDetailToSelectionMode is called, because that method reads
     * it to label the action button.
     */
    private var mCurrentOperatorMode = OPERATOR_TRANSLATE

    private var mImageAdapter: TextScanDetailAdapter? = null
    private var mListAdapter: TextScanListAdapter? = null

    private val mViewModel: TextScanDetailViewModel by activityViewModels()
    /**
     * Pending page to jump to, with -1 meaning none. It is stored when directToPosition runs
     * before pages are available and is consumed once in onVisibleToUser.
     */
    private var mDirectPosition: Int = -1
    /**
     * Page index whose text a retry requested. When it is 0 or more, the thumbnail result is
     * written to this page rather than to whichever page is current when the result arrives.
     */
    private var mRetryPosition: Int = -1

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts, as
     * the Activity Result API requires; the edited text comes back through
     * dealWithTextEditCallBack.
     */
    private val mTextEditLauncher = registerForActivityResult(ExamTextEditActivity.TextEditContract()) { result ->
        dealWithTextEditCallBack(result)
    }

    /**
     * Jumps at once only when the fragment is active and the adapter already holds pages;
     * otherwise it remembers the position. For example, a call with 3 before the data loads stores
     * 3, and onVisibleToUser later applies it.
     */
    fun directToPosition(position: Int) {
        if (isActive && mImageAdapter != null && mImageAdapter!!.itemCount > 0) {
            binding.textScanDetailViewPager.currentItem = position
        } else {
            this.mDirectPosition = position
        }
    }

    /**
     * Always returns true, so the back event counts as handled here. In selection mode it restores
     * the normal layout; otherwise it passes control to mDetailControl when that is set.
     */
    override fun onBackPressedAction(): Boolean {
        // 判断复制、全选等页面是否可见，如果可见，则关闭该页面，切换为普通的UI布局
        if (mCurrentSelectMode) {
            restoreCurrentDetailToSelectionMode()
        } else {
            mDetailControl?.refreshScan()
        }
        return true
    }

    override fun onViewInitialized(view: View) {
        // The title back button goes through the same logic as the system back key.
        binding.textScanDetailTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                onBackPressedAction()
            }
        })
        mImageAdapter = TextScanDetailAdapter(requireContext())
        binding.textScanDetailViewPager.adapter = mImageAdapter
        // Keeps one page built on each side, so swiping to a neighbour does not rebuild its image.
        binding.textScanDetailViewPager.offscreenPageLimit = 1
        // Every page change recomputes the "index/count" indicator and swaps the text panel to the
        // new page's OCR text.
        binding.textScanDetailViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // 刷新当前的布局显示
                refreshTextScanDetailPageView()
            }
        })
        mListAdapter = TextScanListAdapter(requireContext())
        // The list adapter always works in selection mode; the list itself is only visible while
        // mCurrentSelectMode is true.
        mListAdapter!!.setSelectionMode(true)
        binding.textScanFragListRecyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.textScanFragListRecyclerView.adapter = mListAdapter

        // 选择列表的回调数据
        mListAdapter?.setOnItemSelectionListener(object : TextScanListAdapter.ItemSelectionListener {
            @SuppressLint("SetTextI18n")
            override fun onSelectionChanged(count: Int, allSelected: Boolean) {
                // The title shows the selected count only in selection mode. For example, 2 of 5
                // pages chosen gives "已选择2項"-style text "已选择2项" with the button reading "全选", and
                // all 5 chosen switches the button to "取消全选".
                if (mCurrentSelectMode) {
                    binding.textScanDetailTitleView.text = "已选择${count}项"
                    binding.textScanFragListSelectAll.text = when {
                        allSelected -> "取消全选"
                        else -> "全选"
                    }
                } else {
                    binding.textScanDetailTitleView.text = mViewModel.document?.name
                }
            }

            override fun onItemClick(position: Int) {

            }
        })

        // 设置图片扫描文字数据
        mViewModel.scanFilesLiveData.observe(this) { pair ->
            mImageAdapter?.replaceData(pair.first?.toMutableList())
            // The pager receives pair.first, while the list receives mViewModel.scanFiles. When
            // pair.second is present it is the page to open, and only in that case does
            // whole-document text extraction start.
            mListAdapter?.replaceData(mViewModel.scanFiles?.toMutableList())
            if (null != pair.second) {
                // 直接跳转到对应位置
                binding.textScanDetailViewPager.currentItem = pair.second!!
                refreshTextScanDetailPageView()

                // 启动提取全部文字内容
                startToScanAllTextAction()
            } else {
                refreshTextScanDetailPageView()
            }
        }

        // 处理各个操作的返回结果
        mViewModel.messageLiveData.observe(this) { pair ->
            if (mDetailControl?.handleScanFragment(this) == true) {
                // Runs only when mDetailControl reports that it is handling this fragment. The
                // loading dialog opened for performOnSelected or exportWord is then closed, a
                // non-empty message is shown as a toast, and the screen goes back.
                dismissLoadingDialog()
                if (!pair.second.isNullOrEmpty()) {
                    ToastUtils.showShortToast(pair.second)
                }
                onBackPressedAction()
            }
        }

        // 设置识别到的文字信息
        mViewModel.thumbnailLiveData.observe(this) { pair ->
            if (!pair.second.isNullOrEmpty()) {
                // 更新数据库中已有的数据
                val scanFile = mImageAdapter?.getItem(if (mRetryPosition >= 0) mRetryPosition else binding.textScanDetailViewPager.currentItem)
                // The target page is the retried index when mRetryPosition is 0 or more, otherwise
                // the current pager page. Its OCR text is replaced, saved with false as the third
                // argument, and then shown by the refresh.
                scanFile?.ocrText = pair.second
                ExamDocumentHelper.updateDocumentAndScanFile(mViewModel.document, scanFile, false)

                // 更新当前页面的布局
                refreshTextScanDetailPageView()
            } else {
                // 文字提取失败，显示为空
                showEmptyView()
                // An empty result leaves the page's stored text unchanged and only shows the empty
                // panel.
                ToastUtils.showShortToast("文字提取失败，请稍后重试~")
            }
        }

        // Toggles the original-image pager. The label names what the next tap will do: while the
        // pager is hidden it reads "原图校对".
        binding.textScanDetailCompareView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // 显示/隐藏原图校对
                if (binding.textScanDetailViewPager.visibility == View.VISIBLE) {
                    binding.textScanDetailViewPager.visibility = View.GONE
                    binding.textScanDetailCompareView.text = "原图校对"
                } else {
                    binding.textScanDetailViewPager.visibility = View.VISIBLE
                    binding.textScanDetailCompareView.text = "关闭原图"
                }
            }
        })
        // Non-VIP users are sent to the charge screen. Otherwise the capture screen opens with the
        // document, its file type and the current page index, plus from = 2 and operator = 1 as
        // set here; nothing opens without a document.
        binding.textScanDetailAddView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                if (!AccountManager.isVip()) {
                    ExamVipChargeActivity.LAUNCHER.launch(context, "text_scan_detail")
                    return
                }
                val currDoc = mViewModel.document ?: return
                val currIndex = binding.textScanDetailViewPager.currentItem
                val params = ExamCaptureParams()
                params.function = currDoc.fileType
                params.from = 2
                params.operator = 1
                params.document = currDoc
                params.index = currIndex
                val intent = Intent(context, ExamCaptureActivity::class.java)
                params.saveToIntent(intent)
                AppUtils.startActivityIntent(context, intent)
            }
        })
        binding.textScanDetailMoreView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                startShowMoreOperatorDialog()
            }
        })
        // The copy, export and translate buttons each set the operator mode first and then enter
        // selection mode with the current page's scan id preselected.
        binding.textScanDetailToolsCopy.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                val scanFile = mImageAdapter?.getItem(binding.textScanDetailViewPager.currentItem)
                mCurrentOperatorMode = OPERATOR_COPY_TEXT
                changeCurrentDetailToSelectionMode(scanFile?.scanId)
            }
        })
        binding.textScanDetailToolsExport.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                val scanFile = mImageAdapter?.getItem(binding.textScanDetailViewPager.currentItem)
                mCurrentOperatorMode = OPERATOR_EXPORT_WORD
                changeCurrentDetailToSelectionMode(scanFile?.scanId)
            }
        })
        // Retry runs only for VIP users and only when the current page has no OCR text; a page
        // that already has text is left untouched.
        binding.textScanDetailRetryView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                if (!AccountManager.isVip()) {
                    ExamVipChargeActivity.LAUNCHER.launch(context, "text_scan_detail")
                    return
                }
                val scanFile = mImageAdapter?.getItem(binding.textScanDetailViewPager.currentItem)
                if (scanFile != null && scanFile.ocrText.isNullOrEmpty()) {
                    // Remembered so that the result lands on this page even if the user swipes
                    // away before it arrives.
                    mRetryPosition = binding.textScanDetailViewPager.currentItem
                    showLoadingView()
                    mViewModel.loadThumbnail(requireContext(), scanFile)
                }
            }
        })
        binding.textScanDetailToolsTranslate.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                val scanFile = mImageAdapter?.getItem(binding.textScanDetailViewPager.currentItem)
                mCurrentOperatorMode = OPERATOR_TRANSLATE
                changeCurrentDetailToSelectionMode(scanFile?.scanId)
            }
        })
        binding.textScanDetailShowView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // Tapping the text opens the editor only when there is text to edit.
                val text = binding.textScanDetailShowView.text?.toString()
                if (text?.isNotEmpty() == true) {
                    mTextEditLauncher.launch(text)
                }
            }
        })

        // 提取全部文字内容
        mViewModel.exportingLiveData.observe(this) {
            // 隐藏正在提取文字的动画
            hideScanningAnimation()
            // Fires when whole-document extraction finishes. The refresh then shows the current
            // page's text, which may now be present.
            refreshTextScanDetailPageView()
        }
        // Cancel stops the ViewModel export and restores the text panel at once, without waiting
        // for exportingLiveData.
        binding.textScanDetailScanningCancel.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // 取消提取文字内容
                mViewModel.cancelExport()

                // 隐藏正在扫描的动画
                hideScanningAnimation()

                // 刷新当前的图文识别的布局
                refreshTextScanDetailPageView()
            }
        })

        // 全选或清空列表内容
        binding.textScanFragListSelectAll.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // Selects every page, or clears all of them if every page is already selected,
                // based on the adapter's current state.
                if (mListAdapter?.isAllSelected() == true) {
                    mListAdapter?.unselectAll()
                } else {
                    mListAdapter?.selectAll()
                }
            }
        })

        // 当前选择模式下的操作
        binding.textScanFragListSelectShare.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                if (!AccountManager.isVip()) {
                    ExamVipChargeActivity.LAUNCHER.launch(context, "text_scan_detail")
                    return
                }
                onRealOperatorActionClicked()
            }
        })

        // 初始化时刷新一次当前的视图数据
        refreshTextScanDetailPageView()

        // 初始化时重置到普通视图状态
        restoreCurrentDetailToSelectionMode()

        // 购买会员后页面回调，触发扫描功能
        binding.textScanDetailCoverView.setCoverButtonClickListener {
            ExamVipChargeActivity.LAUNCHER.launch(context, "text_scan_detail")
        }
        // When VIP info changes while the cover panel is showing, extraction is started.
        // startToScanAllTextAction still returns early if neither VIP nor a trial allows it.
        AccountManager.getVipInfoLiveData().observe(this) { pair ->
            // 已经开通了VIP功能
            if (binding.textScanDetailCoverView.isVisible) {
                startToScanAllTextAction()
            }
        }
    }

    override fun onVisibleToUser() {
        // Applies a position stored by directToPosition exactly once. The field is cleared before
        // the jump, and the jump is handed to postRunnable rather than done directly.
        if (mDirectPosition >= 0) {
            val tempPosition = mDirectPosition
            mDirectPosition = -1
            postRunnable({
                binding.textScanDetailViewPager.currentItem = tempPosition
            })
        }
    }

    override fun provideNavigationBarColor(): Int = Color.WHITE

    override fun provideStatusBarView(): View = binding.textScanDetailStatusBar

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): ExamFragmentTextScanDetlBinding
        = ExamFragmentTextScanDetlBinding.inflateWithParent(inflater, container, attachToRoot)

    override fun isStatusBarDarkMode(): Boolean = true

    // 处理文本内容编辑回调
    private fun dealWithTextEditCallBack(content: String?) {
        // Null or empty editor results change nothing.
        if (content.isNullOrEmpty()) {
            return
        }

        // 更新文档及扫描数据
        val scanFile = mImageAdapter?.getItem(binding.textScanDetailViewPager.currentItem)
        // Writes the edited text to the current page's scan file and saves it without the false
        // argument used after OCR. It then sets the text directly instead of running a full
        // refresh.
        scanFile?.ocrText = content
        ExamDocumentHelper.updateDocumentAndScanFile(mViewModel.document, scanFile)
        binding.textScanDetailShowView.text = scanFile?.ocrText
    }

    // 展示提取全部文字的动画
    private fun showScanningAnimation() {
        // Hides the text panel while extraction runs; hideScanningAnimation is its exact inverse.
        binding.textScanDetailTextContainer.visibility = View.GONE
        binding.textScanDetailScanningView.visibility = View.VISIBLE
    }

    // 隐藏提取全部文字的动画
    private fun hideScanningAnimation() {
        binding.textScanDetailTextContainer.visibility = View.VISIBLE
        binding.textScanDetailScanningView.visibility = View.GONE
    }

    // 切换到普通列表布局
    private fun restoreCurrentDetailToSelectionMode() {
        // Resets every view that changeCurrentDetailToSelectionMode changed and clears the list
        // selection. The refresh then chooses between the title and the page indicator. It is also
        // called once during initialization to set the starting layout.
        mCurrentSelectMode = false

        binding.textScanDetailPageView.visibility = View.VISIBLE
        binding.textScanDetailTitleView.visibility = View.GONE

        binding.textScanDetailAddView.visibility = View.VISIBLE
        binding.textScanDetailMoreView.visibility = View.VISIBLE

        binding.textScanFragListRecyclerView.visibility = View.GONE
        binding.textScanFragDetlNormalModeContainer.visibility = View.VISIBLE
        binding.textScanFragDetlSelectModeContainer.visibility = View.GONE
        binding.textScanFragNormalContainer.visibility = View.VISIBLE

        mListAdapter?.setSelectedId(null)

        // 刷新当前的图文识别的布局
        refreshTextScanDetailPageView()
    }

    // 切换到翻译、复制、导出等布局
    private fun changeCurrentDetailToSelectionMode(scanId: String? = null) {
        // In selection mode the page indicator and the add/more buttons are hidden and the title
        // shows the selected count. scanId, when given, becomes the preselected list item; null
        // selects nothing.
        mCurrentSelectMode = true

        binding.textScanDetailPageView.visibility = View.GONE
        binding.textScanDetailTitleView.visibility = View.VISIBLE

        binding.textScanDetailAddView.visibility = View.GONE
        binding.textScanDetailMoreView.visibility = View.GONE

        binding.textScanFragListRecyclerView.visibility = View.VISIBLE
        binding.textScanFragDetlNormalModeContainer.visibility = View.GONE
        binding.textScanFragDetlSelectModeContainer.visibility = View.VISIBLE
        binding.textScanFragNormalContainer.visibility = View.GONE

        // 不同类型的模式使用不同的描述
        binding.textScanFragListSelectShare.text = when (mCurrentOperatorMode){
            OPERATOR_TRANSLATE -> "翻译"
            OPERATOR_COPY_TEXT -> "复制文字"
            OPERATOR_EXPORT_WORD -> "导出Word"
            else -> "分享"
        }
        mListAdapter?.setSelectedId(scanId)
    }

    // 刷新文本提取结果页面
    @SuppressLint("SetTextI18n")
    private fun refreshTextScanDetailPageView() {
        // The indicator and title update only outside selection mode. For example, on the third of
        // five pages it shows "3/5", while zero or one page shows the document name instead.
        val imageIndex = binding.textScanDetailViewPager.currentItem
        if (!mCurrentSelectMode) {
            // 只有一张图片时不显示指示器，而是显示文档名称
            val imageCount = mImageAdapter?.itemCount ?: 0
            if (imageCount <= 1) {
                binding.textScanDetailTitleView.visibility = View.VISIBLE
                binding.textScanDetailPageView.visibility = View.GONE

                binding.textScanDetailTitleView.text = mViewModel.document?.name
            } else {
                binding.textScanDetailTitleView.visibility = View.GONE
                binding.textScanDetailPageView.visibility = View.VISIBLE

                binding.textScanDetailPageView.text = "${imageIndex + 1}/${imageCount}"
            }
        }

        // Text is shown only with VIP or an available trial for this document; otherwise the cover
        // panel replaces it. A page with missing or empty OCR text, or an index with no item,
        // shows the empty panel.
        if (AccountManager.isVip() || ExamTrailCaseHelper.canUseTrail(mViewModel.getDocumentId())) {
            // 显示当前页面的详情数据
            val scanFile = mImageAdapter?.getItem(imageIndex)
            if (scanFile != null && scanFile.ocrText.isNullOrEmpty().not()) {
                showContentView()
                binding.textScanDetailShowView.text = scanFile.ocrText
            } else {
                showEmptyView()
            }
        } else {
            showCoverView()
        }
    }

    // 展示加载中的布局
    private fun showLoadingView() {
        // Each of the four show*View methods makes exactly one of the loading, content, empty and
        // cover panels visible and hides the other three.
        binding.textScanDetailLoadingView.visibility = View.VISIBLE
        binding.textScanDetailContentView.visibility = View.GONE
        binding.textScanDetailEmptyView.visibility = View.GONE
        binding.textScanDetailCoverView.visibility = View.GONE
    }

    // 展示扫描结果展示布局
    private fun showContentView() {
        binding.textScanDetailLoadingView.visibility = View.GONE
        binding.textScanDetailContentView.visibility = View.VISIBLE
        binding.textScanDetailEmptyView.visibility = View.GONE
        binding.textScanDetailCoverView.visibility = View.GONE
    }

    // 展示扫描失败，数据为空的布局
    private fun showEmptyView() {
        binding.textScanDetailLoadingView.visibility = View.GONE
        binding.textScanDetailContentView.visibility = View.GONE
        binding.textScanDetailEmptyView.visibility = View.VISIBLE
        binding.textScanDetailCoverView.visibility = View.GONE
    }

    // 展示VIP相关的封面展示布局
    private fun showCoverView() {
        binding.textScanDetailLoadingView.visibility = View.GONE
        binding.textScanDetailContentView.visibility = View.GONE
        binding.textScanDetailEmptyView.visibility = View.GONE
        binding.textScanDetailCoverView.visibility = View.VISIBLE
    }

    // 展示更多操作对话框
    private fun startShowMoreOperatorDialog() {
        // Offers save-to-album, rename and delete, and sends the chosen operator to
        // startDealWithMoreOperatorAction.
        val imageDialog = ExamDocMoreOpDialog().apply {
            setOperatorData(listOf(
                ExamMoreOperator.SAVE_TO_ALBUM,
                ExamMoreOperator.RENAME,
                ExamMoreOperator.DELETE
            ))
            setCallback(object : ExamDocMoreOpDialog.OperatorCallback {
                override fun onOperatorSelected(operator: ExamMoreOperator) {
                    startDealWithMoreOperatorAction(operator)
                }
            })
        }
        imageDialog.show(childFragmentManager, "more_op")
    }

    // 开始处理更多操作信息
    private fun startDealWithMoreOperatorAction(operator: ExamMoreOperator) {
        when (operator) {
            ExamMoreOperator.RENAME -> startToShowRenameDocDialog()
            ExamMoreOperator.DELETE -> startToConfirmDeleteCurrentPage()
            ExamMoreOperator.SAVE_TO_ALBUM,
            ExamMoreOperator.SHARE_PICTURE,
            ExamMoreOperator.EXPORT_PDF -> {
                // 将当前页的索引传到ViewModel中处理相关事务
                val itemIndex = binding.textScanDetailViewPager.currentItem
                // The ViewModel receives the current page as a one-element index list. The loading
                // dialog appears only if the ViewModel accepts the work, and messageLiveData later
                // closes it.
                if (mViewModel.performOnSelected(context, arrayListOf(itemIndex), operator)) {
                    showLoadingDialog()
                }
            }
            else -> {

            }
        }
    }

    // 展示重命名对话框
    private fun startToShowRenameDocDialog() {
        // Without a document, no dialog is shown.
        val currDoc = mViewModel.document ?: return
        val renameDialog = ExamDocRenameDialog().apply {
            setCurrentName(currDoc.name)
            setRenameCallback(RenameListener(currDoc, this@TextScanDetlFragment))
        }
        renameDialog.show(childFragmentManager, "rename_op")
    }

    // 展示删除对话框
    private fun startToConfirmDeleteCurrentPage() {
        val imageDialog = ExamUsualImageDialog().apply {
            setContentString("是否确定删除当前页？")
            setCancelString("取消")
            setConfirmString("确认删除")
            setContentGravity(Gravity.CENTER)
            setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
                override fun onCancel() {
                    super.onCancel()

                }

                override fun onConfirm(isConfirmButton: Boolean) {
                    val currDocument = mViewModel.document
                    if (currDocument == null) {
                        return
                    }
                    val currIndex = this@TextScanDetlFragment.binding.textScanDetailViewPager.currentItem
                    val scanFile = mImageAdapter?.getItem(currIndex)
                    if (scanFile == null) {
                        return
                    }

                    // Deleting the only page of a document whose did matches the page's paperId
                    // deletes the whole document, opens the file tab and tells mDetailControl to
                    // show the text scan. In every other case only this page is removed from the
                    // document.
                    if (currDocument.pageSize == 1 && currDocument.did == scanFile.paperId) {
                        ExamDocumentHelper.deleteDocument(currDocument)
                        ExamTabPageActivity.start(this@TextScanDetlFragment.context, ExamHomeTabTypes.TAB_TYPE_FILE)
                        mDetailControl?.showTextScan()
                        ToastUtils.showShortToast("当前页已删除~")
                    } else {
                        ExamDocumentHelper.removeScanFileFromDocument(currDocument, scanFile)
                    }
                }
            })
        }
        imageDialog.show(childFragmentManager, "delete_op")
    }

    // 开始将全部文档内容提取为文字内容
    private fun startToScanAllTextAction() {
        // 是否允许使用文字提取功能
        if (AccountManager.isVip() == false && ExamTrailCaseHelper.canUseTrail(mViewModel.getDocumentId()) == false) {
            return
        }
        // Trial use is recorded for this document before the export starts, including for VIP
        // users.
        ExamTrailCaseHelper.recordTrailUse(mViewModel.getDocumentId())

        // 开始显示文字识别动画
        if (mViewModel.startExport(requireContext())) {
            // The scanning view appears only when the ViewModel reports that the export started;
            // exportingLiveData or the cancel button hides it again.
            showScanningAnimation()
        }
    }

    // 具体的处理功能的方法
    private fun onRealOperatorActionClicked() {
        // Requires VIP and selection mode, and an empty selection is rejected with a toast before
        // any text is gathered.
        if (!AccountManager.isVip()) {
            ExamVipChargeActivity.LAUNCHER.launch(context, "text_scan_detail")
            return
        }
        if (!mCurrentSelectMode) {
            return
        }
        val scanIdArray = mListAdapter?.getSelectedIds()
        if (scanIdArray.isNullOrEmpty()) {
            ToastUtils.showShortToast("请至少选择一项~")
            return
        }

        // 获取需要操作的的文本
        val contentText = StringBuffer()
        // Selected pages with non-empty OCR text are joined in scanFiles order, not selection
        // order, with three blank lines between them. For example, "A" and "B" become A, three
        // empty lines, then B. Pages without text are skipped.
        mViewModel.scanFiles?.forEach { scanFile ->
            if (scanIdArray.contains(scanFile.scanId) && scanFile.ocrText?.isNotEmpty() == true) {
                if (contentText.isNotEmpty()) {
                    contentText.append("\n\n\n\n")
                }
                contentText.append(scanFile.ocrText)
            }
        }
        when (mCurrentOperatorMode) {
            OPERATOR_TRANSLATE -> {
                // Translation needs some text. If every selected page lacks it, a toast is shown
                // and selection mode stays open.
                if (contentText.isNotEmpty()) {
                    ExamTxtTransActivity.start(context, contentText.toString())
                    onBackPressedAction()
                } else {
                    ToastUtils.showShortToast("翻译文字出错，请重试~")
                }
            }
            OPERATOR_COPY_TEXT -> {
                // Copies the joined text, leaves selection mode and then confirms with a toast.
                SystemUtils.copyToClipboard(context, contentText.toString())
                onBackPressedAction()
                ToastUtils.showShortToast("已复制到剪切板~")
            }
            OPERATOR_EXPORT_WORD -> {
                val doc = mViewModel.document
                // Export stops without a message when the document or its docxFile is null. The
                // texts are collected again as a list, one entry per selected page with text,
                // instead of the joined string.
                val wordFile = doc?.docxFile ?: return
                val textList = arrayListOf<String>()
                mViewModel.scanFiles?.forEach { scanFile ->
                    if (scanIdArray.contains(scanFile.scanId) && scanFile.ocrText?.isNotEmpty() == true) {
                        textList.add(scanFile.ocrText!!)
                    }
                }
                val exportWord = mViewModel.exportWord(context, textList, wordFile)
                // On success the loading dialog stays open until messageLiveData closes it and
                // leaves selection mode; on failure a toast is shown and selection mode stays
                // open.
                if (exportWord) {
                    showLoadingDialog()
                } else {
                    ToastUtils.showShortToast("导出Word失败~")
                }
            }
        }
    }
}
