/*
 * Shows the 口算批改 result for one scanned page: the page image with right and wrong items marked, a
 * summary count, and a panel with each wrong item's crop, its recognised expression and its
 * computed answer. CorrectDetailViewModel holds the document, the scan file and the result lists.
 * The activity binds them from intent extras, observes correctResult and toastResult, and redraws
 * through refreshSummary. onPostRunnable starts correction when no results exist yet. Each start
 * is gated by premium status or a remaining trial, and a cover view is shown otherwise. Watermark
 * and rename changes are saved through ExamDocumentHelper, and save and share are delegated to the
 * view model.
 */
package com.elravia.exampaper.module.detail.papercort

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account2.AccountManager
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.SpanBuilder
import com.dordenia.common.utils.SystemUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamActivityPaperCorrectBinding
import com.elravia.exampaper.home.ExamTabPageActivity
import com.elravia.exampaper.home.tablet.ExamHomeTabTypes
import com.elravia.exampaper.home.widget.ExamCorrectImageView
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.basetool.widget.ExamAddWaterMkDialog
import com.elravia.exampaper.module.basetool.widget.ExamDocMoreOpDialog
import com.elravia.exampaper.module.basetool.widget.ExamDocRenameDialog
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.detail.papercort.adapter.CorrectTagAdapter
import com.elravia.exampaper.module.detail.papercort.vmodel.CorrectDetailViewModel
import com.elravia.exampaper.module.remote.objects.PaperCorrectInfo
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog
import exam.document.helpers.ExamDocumentHelper
import exam.support.AccessTokenStore
import exam.trailusage.ExamTrailCaseHelper
import java.text.SimpleDateFormat
import java.util.Locale
import click.DebouncedClickListener
import watermark.WatermarkDrawable

/**
 * description ：错题详情界面
 */
class ExamCorrectDetailActivity : KiiBaseActivity<ExamActivityPaperCorrectBinding>() {

    /**
     * The two launch paths set EXTRA_FROM_DETAIL differently, and onArgumentsReceived uses that
     * flag to choose between loading by ID and unpacking the parcelled entities.
     */
    companion object Launcher {
        const val EXTRA_DOCUMENT: String = "document"
        const val EXTRA_SCAN_FILE: String = "scanfile"

        const val EXTRA_FROM_DETAIL: String = "fromdetail"
        const val EXTRA_DOCUMENT_ID: String = "document_id"

        /**
         * Does nothing unless the context, document and scan file are all non-null and the
         * document's fileType is 5. No feedback is given in the other cases.
         */
        fun start(context: Context?, document: ExamDocumentEntity?, scanFile: ExamScanFileEntity? = null) {
            context?.let {
                if (document != null && scanFile != null && document.fileType == 5) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.putExtra(EXTRA_FROM_DETAIL, false)
                    intent.putExtra(EXTRA_DOCUMENT, document)
                    intent.putExtra(EXTRA_SCAN_FILE, scanFile)
                    intent.setClass(it, ExamCorrectDetailActivity::class.java)
                    AppUtils.startActivityIntent(it, intent)
                }
            }
        }

        /**
         * A null or empty ID returns from the whole function before any intent is built.
         */
        fun startByDocumentId(context: Context?, documentId: String?) {
            context?.let { c ->
                if (documentId.isNullOrEmpty()) return

                val intent = Intent(Intent.ACTION_VIEW)
                intent.putExtra(EXTRA_FROM_DETAIL, true)
                intent.putExtra(EXTRA_DOCUMENT_ID, documentId)
                intent.setClass(c, ExamCorrectDetailActivity::class.java)
                AppUtils.startActivityIntent(c, intent)
            }
        }
    }

    private val viewModel: CorrectDetailViewModel by viewModels()
    private var tagAdapter: CorrectTagAdapter? = null
    private var watermarkDrawable: WatermarkDrawable? = null
    private var loadingDialog: ExamUsualLoadingDialog? = null
    /**
     * Formats the document's update time for the header.
     */
    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault())

    override fun createBinding(inflater: LayoutInflater): ExamActivityPaperCorrectBinding {
        return ExamActivityPaperCorrectBinding.inflate(inflater)
    }

    override fun isImmersive(): Boolean = true
    override fun getStatusBarView(): View = binding.paperCorrectStatusBar
    override fun getNavigationBarColor(): Int? = Color.WHITE

    /**
     * With the flag set, only the ID is passed to loadByKey. Otherwise the parcelled entities are
     * bound, and a null bundle also takes this branch, passing two nulls.
     */
    override fun onArgumentsReceived(args: Bundle?) {
        if (args != null && args.getBoolean(EXTRA_FROM_DETAIL)) {
            val documentId = args.getString(EXTRA_DOCUMENT_ID)
            viewModel.loadByKey(documentId)
        } else {
            val document = args?.getParcelable<ExamDocumentEntity>(EXTRA_DOCUMENT)
            val scanFile = args?.getParcelable<ExamScanFileEntity>(EXTRA_SCAN_FILE)
            viewModel.bindScanFile(document, scanFile)
        }
    }

    /**
     * Reads viewModel.document and scanFile for the title, time, image and watermark, so it relies
     * on onArgumentsReceived having bound them first.
     */
    override fun initViews() {
        // The title back button does not always leave the page: like the system back key, it first
        // closes the answer panel if that is open.
        binding.paperCorrectTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                toggleAnswerPanel()
            }
        })

        binding.paperCorrectMoreView.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                showMoreOpDialog()
            }
        })

        viewModel.correctResult.observe(this) { result ->
            onCorrectionResult(result)
        }
        viewModel.toastResult.observe(this) { message ->
            onDialogMessage(message)
        }

        // Cancelling hides the scanning overlay at once and redraws the summary from whatever
        // results the view model holds at that moment.
        binding.paperCorrectScanningCancel.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                viewModel.cancel()
                binding.paperCorrectScanningView.visibility = View.GONE
                refreshSummary()
            }
        })

        tagAdapter = CorrectTagAdapter(this)
        binding.paperAnswerTagView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.paperAnswerTagView.adapter = tagAdapter
        tagAdapter?.setTagClickListener(object : CorrectTagAdapter.OnTagClickListener {
            override fun onTagClick(position: Int) {
                showCorrectInfo(position)
            }
        })

        // Opens the first wrong item if there is one. Otherwise the toast tells apart a page that
        // was never corrected from one whose correction found no wrong items.
        binding.paperCorrectToolsAnswer.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                if (viewModel.wrongInfos.isNotEmpty()) {
                    showAnswerPanel()
                    selectTag(0)
                    showCorrectInfo(0)
                } else if (viewModel.hasNoExamInfo()) {
                    ToastUtils.showShortToast("请先进行批改~")
                } else {
                    ToastUtils.showShortToast("未识别到错题~")
                }
            }
        })

        // The tapped position is used as an index into the wrong list, which keeps the image, the
        // tag strip and the detail panel on the same item.
        binding.paperCorrectShowImage.setPaperCorrectListener(object : ExamCorrectImageView.OnCorrectItemClickListener {
            override fun onItemClick(position: Int, item: PaperCorrectInfo) {
                showAnswerPanel()
                selectTag(position)
                showCorrectInfo(position)
            }
        })

        // Retry, watermark, save and share all send non-premium users to the charge screen with
        // the same source tag and stop there.
        binding.paperCorrectToolsRetry.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.start(this@ExamCorrectDetailActivity, "scan_correct_detail")
                    return
                }
                startCorrectionSession()
            }
        })
        binding.paperCorrectToolsAddmark.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.start(this@ExamCorrectDetailActivity, "scan_correct_detail")
                    return
                }
                showWatermarkDialog()
            }
        })
        binding.paperCorrectToolsSaveAlbum.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.start(this@ExamCorrectDetailActivity, "scan_correct_detail")
                    return
                }
                handleMoreOperator(ExamMoreOperator.SAVE_TO_ALBUM)
            }
        })
        binding.paperCorrectToolsShare.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.start(this@ExamCorrectDetailActivity, "scan_correct_detail")
                    return
                }
                handleMoreOperator(ExamMoreOperator.SHARE_PICTURE)
            }
        })

        // Falls back to the current time when no document is bound.
        binding.paperCorrectShowTime.text = dateFormat.format(viewModel.document?.updateTime ?: System.currentTimeMillis())
        binding.paperCorrectShowProvider.text = SystemUtils.getAppName(this)
        binding.paperCorrectShowImage.setPaperCorrectListener(object : ExamCorrectImageView.OnCorrectItemClickListener {
            override fun onItemClick(position: Int, item: PaperCorrectInfo) {
                showAnswerPanel()
                selectTag(position)
                showCorrectInfo(position)
            }
        })
        binding.paperAnswerArrowDown.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                hideAnswerPanel()
            }
        })
        // The page starts with counts drawn from the existing results and with the answer panel
        // closed.
        refreshSummary()
        hideAnswerPanel()

        binding.paperCorrectTitleView.text = viewModel.document?.name ?: "口算批改"
        binding.paperCorrectShowImage.setImageBitmapPath(viewModel.scanFile?.getCutFile()?.absolutePath)

        // The drawable paints the stored watermark text behind the image; showWatermarkDialog
        // updates it in place.
        watermarkDrawable = WatermarkDrawable()
        watermarkDrawable?.setWatermarkText(viewModel.scanFile?.watermarkPath)
        binding.paperCorrectWmarkImage.background = watermarkDrawable
        refreshWatermarkText()

        binding.paperCorrectCoverView.setCoverButtonClickListener { view ->
            openVipFromCover(view)
        }
        // Every VIP state emission reruns the gate while the cover is showing, so a purchase made
        // from the cover starts correction without another tap.
        AccountManager.getVipInfoLiveData().observe(this) {
            onCoverStateChanged(it)
        }
    }

    /**
     * Refreshes the access token first, then starts correction only for a page with no results
     * yet. Pages that were already corrected are shown as stored.
     */
    override fun onPostRunnable() {
        AccessTokenStore.ensureBaiAuth()
        if (viewModel.hasNoExamInfo()) {
            startCorrectionSession()
        }
    }

    private fun selectTag(position: Int) {
        tagAdapter?.setSelectedPosition(position)
        binding.paperAnswerTagView.scrollToPosition(position)
    }

    /**
     * Dismisses any earlier dialog before creating a new one, so only one is tracked. An outside
     * tap cannot close it, and it stays until dismissLoadingDialog runs.
     */
    private fun showLoadingDialog() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = ExamUsualLoadingDialog().apply {
            setCancelOutside(false)
        }
        loadingDialog?.show(supportFragmentManager, "loading")
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    private fun finishPage() {
        finish()
    }

    private fun showAnswerPanel() {
        binding.paperAnswerContainer.visibility = View.VISIBLE
    }

    private fun hideAnswerPanel() {
        binding.paperAnswerContainer.visibility = View.GONE
    }

    /**
     * Shared by the title back button and the back key: an open panel is closed, otherwise the
     * page finishes.
     */
    private fun toggleAnswerPanel() {
        if (binding.paperAnswerContainer.visibility == View.VISIBLE) {
            hideAnswerPanel()
        } else {
            finishPage()
        }
    }

    /**
     * The overlay is hidden and the summary redrawn for any result; only a null result shows the
     * failure toast.
     */
    private fun onCorrectionResult(result: Pair<*, *>?) {
        binding.paperCorrectScanningView.visibility = View.GONE
        refreshSummary()
        if (result == null) {
            ToastUtils.showShortToast("批改失败，请稍后重试~")
        }
    }

    /**
     * Every toastResult emission closes the loading dialog opened by handleMoreOperator. The
     * message is shown only when it is non-empty.
     */
    private fun onDialogMessage(result: Pair<*, String?>) {
        dismissLoadingDialog()
        val message = result.second
        if (!message.isNullOrEmpty()) {
            ToastUtils.showShortToast(message)
        }
    }

    /**
     * Example: 8 right and 3 wrong give "共识别11题，3题存疑" with the 3 in red, and the tag strip gets 3
     * tags.
     */
    private fun refreshSummary() {
        val rightList = viewModel.rightInfos
        val wrongList = viewModel.wrongInfos
        binding.paperCorrectShowImage.setPaperCorrectInfos(rightList, wrongList)
        val spanBuilder = SpanBuilder()
        spanBuilder.appendText("共识别")
        spanBuilder.appendText((rightList.size + wrongList.size).toString())
        spanBuilder.appendText("题，")
        spanBuilder.appendColored(wrongList.size.toString(), Color.parseColor("#EE2717"))
        spanBuilder.appendText("题存疑")
        binding.paperCorrectShowResult.text = spanBuilder.getBuilder()

        tagAdapter?.setItemCount(wrongList.size)
    }

    /**
     * Shows "--" placeholders when the index has no item or the item has no pos data. Otherwise
     * the crop, the cleaned title and the computed answer are shown.
     */
    private fun showCorrectInfo(position: Int) {
        val info = viewModel.wrongInfoAt(position)
        if (info == null || info.pos.isNullOrEmpty()) {
            binding.paperAnswerImageView.setImageDrawable(null)
            binding.paperAnswerRecoResult.text = "--"
            binding.paperAnswerRightResult.text = "--"
        } else {
            val bitmap = viewModel.cropCorrectBitmap(info)
            if (bitmap == null) {
                binding.paperAnswerImageView.setImageDrawable(null)
            } else {
                binding.paperAnswerImageView.setImageBitmap(bitmap)
            }
            // Spaces are removed and LaTeX operators replaced, e.g. "3 \times 4" becomes "3x4".
            // The answer below is computed from the raw title, not from this display form.
            val title = info.title?.trim()?.replace(" ", "")
                ?.replace("\\times", "x")
                ?.replace("\\div", "÷")
            binding.paperAnswerRecoResult.text = title
            binding.paperAnswerRightResult.text = viewModel.calculate(info.title)
        }
    }

    /**
     * Does not call the default handler; the page only finishes, through finishPage, when the
     * answer panel is already closed.
     */
    override fun onBackPressed() {
        toggleAnswerPanel()
    }

    // Without VIP and without a remaining trial the cover is shown instead of the result.
    private fun startCorrectionSession() {
        if (!AccountManager.hasPremium() && !ExamTrailCaseHelper.canUseTrail(viewModel.fileType)) {
            binding.paperCorrectCoverView.visibility = View.VISIBLE
            binding.paperCorrectShowContainer.visibility = View.GONE
            return
        }
        // Runs for every start that passes the gate, whether the user is premium or not.
        ExamTrailCaseHelper.recordTrailUse(viewModel.fileType)
        binding.paperCorrectCoverView.visibility = View.GONE
        binding.paperCorrectShowContainer.visibility = View.VISIBLE
        // The scanning overlay stays until correctResult emits or the user cancels. A false return
        // shows a toast and leaves the overlay hidden.
        if (viewModel.startPaperCorrect()) {
            binding.paperCorrectScanningView.visibility = View.VISIBLE
        } else {
            ToastUtils.showShortToast("口算批改失败~")
        }
    }

    /**
     * The label switches between adding and changing depending on whether a watermark is stored.
     * The VIP badges show only for non-premium users who still have a trial for this file type.
     */
    private fun refreshWatermarkText() {
        val watermarkPath = viewModel.scanFile?.watermarkPath
        var isEmptyMark = watermarkPath.isNullOrEmpty()
        binding.paperCorrectToolsAddmarkText.text = if (isEmptyMark) "添加水印" else "修改水印"
        if (ExamTrailCaseHelper.canUseTrail(viewModel.fileType) && !AccountManager.hasPremium()) {
            binding.paperCorrectToolsShareVip.visibility = View.VISIBLE
            binding.paperCorrectToolsAddmarkVip.visibility = View.VISIBLE
            binding.paperCorrectToolsSaveAlbumVip.visibility = View.VISIBLE
        } else {
            binding.paperCorrectToolsShareVip.visibility = View.GONE
            binding.paperCorrectToolsAddmarkVip.visibility = View.GONE
            binding.paperCorrectToolsSaveAlbumVip.visibility = View.GONE
        }
    }

    /**
     * On confirm, the new text updates the drawable and is stored on the scan file. It is then
     * saved with the document, and the label is refreshed. The apply-to-all option is hidden and
     * its flag is ignored.
     */
    private fun showWatermarkDialog() {
        val watermarkPath = viewModel.scanFile?.watermarkPath
        val dialog = ExamAddWaterMkDialog().apply {
            setCurWaterMark(watermarkPath)
            setApplyAllShow(false)
            setCallback(object : ExamAddWaterMkDialog.WaterMarkCallback {
                override fun onConfirm(waterMark: String?, applyAll: Boolean) {
                    watermarkDrawable?.setWatermarkText(waterMark)
                    viewModel.scanFile?.let { file ->
                        file.watermarkPath = waterMark
                        ExamDocumentHelper.updateDocumentAndScanFile(viewModel.document, file, false)
                    }
                    refreshWatermarkText()
                }
            })
        }
        dialog.show(supportFragmentManager, "addWaterMark")
    }

    private fun openVipFromCover(view: View?) {
        ExamVipChargeActivity.start(this, "scan_correct_detail")
    }

    /**
     * The VIP state value is not read; only the cover's visibility decides whether to retry.
     */
    private fun onCoverStateChanged(vipState: Pair<*, *>?) {
        if (binding.paperCorrectCoverView.isVisible) {
            startCorrectionSession()
        }
    }

    /**
     * Rename and delete are not premium-gated, but the export operators are. The loading dialog
     * appears only when the view model reports that it started work, and it closes on the next
     * toastResult.
     */
    private fun handleMoreOperator(operator: ExamMoreOperator) {
        when (operator) {
            ExamMoreOperator.RENAME -> showRenameDialog()
            ExamMoreOperator.DELETE -> showDeleteDialog()
            ExamMoreOperator.SAVE_TO_ALBUM,
            ExamMoreOperator.SHARE_PICTURE,
            ExamMoreOperator.EXPORT_PDF -> {
                if (!AccountManager.hasPremium()) {
                    ExamVipChargeActivity.start(this, "scan_correct_detail")
                    return
                }
                if (viewModel.handleMoreOperator(this, operator, binding.paperCorrectShowContainer)) {
                    showLoadingDialog()
                }
            }
            else -> {}
        }
    }

    /**
     * Nothing happens when no document is bound.
     */
    private fun showRenameDialog() {
        val document = viewModel.document ?: return
        val renameDialog = ExamDocRenameDialog().apply {
            setCurrentName(document.name)
            setRenameCallback(DocumentRenameCallback(document, this@ExamCorrectDetailActivity))
        }
        renameDialog.show(supportFragmentManager, "rename_op")
    }

    /**
     * Lets the nested DocumentRenameCallback, which has no implicit outer reference, reach the
     * title view.
     */
    fun bindingOf(): ExamActivityPaperCorrectBinding = binding

    private class DocumentRenameCallback(
            private val document: ExamDocumentEntity,
            private val activity: ExamCorrectDetailActivity,
    ) : ExamDocRenameDialog.RenameCallback {

        /**
         * A null or empty name is ignored. Otherwise the entity is renamed and saved, and the
         * title is updated.
         */
        override fun onRenameConfirmed(name: String?) {
            if (name.isNullOrEmpty()) return
            document.name = name

            ExamDocumentHelper.updateDocument(document)
            activity.bindingOf().paperCorrectTitleView.text = name

            ToastUtils.showShortToast("重命名成功~")
        }
    }

    /**
     * Offers only rename and delete here; save and share are reached from the toolbar.
     */
    private fun showMoreOpDialog() {
        val dialog = ExamDocMoreOpDialog().apply {
            setOperatorData(listOf(ExamMoreOperator.RENAME, ExamMoreOperator.DELETE))
            setCallback(object : ExamDocMoreOpDialog.OperatorCallback {
                override fun onOperatorSelected(operator: ExamMoreOperator) {
                    handleMoreOperator(operator)
                }
            })
        }
        dialog.show(supportFragmentManager, "more_op")
    }

    /**
     * On confirm, the document is deleted before navigating to the file tab and finishing. The
     * checkbox state is ignored, and a missing document skips all three steps.
     */
    private fun showDeleteDialog() {
        val dialog = ExamUsualImageDialog().apply {
            setContentString("是否确定删除当前文档？")
            setCancelString("取消")
            setConfirmString("确认删除")
            setContentGravity(Gravity.CENTER)
            setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
                override fun onConfirm(checked: Boolean) {
                    val document = viewModel.document ?: return
                    ExamDocumentHelper.deleteDocument(document)
                    ExamTabPageActivity.start(this@ExamCorrectDetailActivity, ExamHomeTabTypes.TAB_TYPE_FILE)
                    finishPage()
                    ToastUtils.showShortToast("已删除~")
                }
            })
        }
        dialog.show(supportFragmentManager, "delete_op")
    }
}
