/*
 * Shows one scanned exam page with its marking result, and lets the marking run only for premium
 * users or while a trial use remains. The companion start method packs a document and its scan
 * files into an intent. On arrival, the document and only the first scan file go to the view
 * model. After setup, onPostRunnable either shows the cover, or records a trial use, shows the
 * loading dialog and asks the view model to mark. The LiveData observers then dismiss the dialog
 * and push the view model's scanWrap into both views, and a later premium change while the cover
 * is up repeats that marking path.
 */
package com.elravia.exampaper.module.detail.exammark

import app.account2.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamActivityExamMarkingBinding
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.detail.exammark.vmodel.ExamMarkingDetailViewModel
import com.elravia.exampaper.module.detail.exammark.widget.ExamExamMarkingShowView
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog
import click.DebouncedClickListener
import exam.marking.scan.MarkingOverlay
import exam.trailusage.ExamTrailCaseHelper

class ExamMarkingDetailActivity : KiiBaseActivity<ExamActivityExamMarkingBinding>() {

    companion object {

        const val DOCUMENT_KEY = "document"
        const val SCANFILE_KEY = "scanfile"

        fun start(
            context: Context?, entity: ExamDocumentEntity?, scanFiles: List<ExamScanFileEntity>?
        ) {
            // Nothing opens when the context or entity is null or the scan list is null or empty,
            // and no error reaches the caller.
            if (context == null) return

            if (entity == null || scanFiles.isNullOrEmpty()) return

            val intent = Intent(Intent.ACTION_VIEW)
            intent.putExtra(DOCUMENT_KEY, entity)
            if (!scanFiles.isNullOrEmpty()) {
                // putParcelableArrayListExtra takes an ArrayList, so any List implementation is
                // copied into one first.
                val exportFiles = ArrayList<ExamScanFileEntity>()
                exportFiles.addAll(scanFiles)
                intent.putParcelableArrayListExtra(SCANFILE_KEY, exportFiles)
            }
            intent.setClass(context, ExamMarkingDetailActivity::class.java)
            AppUtils.startActivityIntent(context, intent)
        }
    }

    private val viewModelLazy = viewModels<ExamMarkingDetailViewModel>()
    /**
     * Holds at most one dialog at a time, and is null whenever no loading dialog is showing.
     */
    private var loadingDialog: ExamUsualLoadingDialog? = null

    /**
     * Deletes the view model's root directory before finishing; the close button goes through
     * here.
     */
    public fun closeAndFinish() {
        getViewModel().deleteRootDir()
        finish()
    }

    public fun getViewModel(): ExamMarkingDetailViewModel {
        return viewModelLazy.value
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun getStatusBarView(): View? {
        return binding.statusBar
    }

    override fun createBinding(inflater: LayoutInflater): ExamActivityExamMarkingBinding {
        return ExamActivityExamMarkingBinding.inflate(inflater)
    }

    override fun onArgumentsReceived(arguments: Bundle?) {
        val document: ExamDocumentEntity?
        val scanFiles: List<ExamScanFileEntity>?
        document = arguments?.getParcelable<ExamDocumentEntity>(DOCUMENT_KEY)
        scanFiles = arguments?.getParcelableArrayList<ExamScanFileEntity>(SCANFILE_KEY)
        // Only index 0 is used, so passing three scan files marks just the first; a missing list
        // passes null.
        getViewModel().setData(document, scanFiles?.firstOrNull())
    }

    override fun initViews() {
        binding.ivNavigationBarClose.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                closeAndFinish()
            }
        })
        // Assigned here before any marking has run, and assigned again in the markingLiveData
        // observer once a result arrives.
        binding.examMarkShowView.examMarkingWrapper = getViewModel().scanWrap
        binding.examMarkShowView.listener = (object :
                ExamExamMarkingShowView.OnMarkToggledListener {
            // Tapping an overlay in the show view selects the same position in the editor, keeping
            // the two views in step.
            override fun onItemToggled(data: MarkingOverlay, position: Int) {
                binding.markeditorView.setCurSelectPosition(position)
            }
        })
        binding.markeditorView.setViewModel(getViewModel())
        // Every marking result closes the loading dialog and hands the refreshed wrapper to both
        // views.
        getViewModel().markingLiveData.observe(this) {
            dismissLoading()
            binding.examMarkShowView.examMarkingWrapper = getViewModel().scanWrap
            binding.markeditorView.setCurrentScanFileWrap(getViewModel().scanWrap)
        }
        getViewModel().itemStateLiveData.observe(this) {
            binding.markeditorView.refreshIfSelected(it.second)
        }
        // The dialog is closed on every message, and a toast appears only for a non-empty text in
        // the pair's second value.
        getViewModel().messageLiveData.observe(this) {
            dismissLoading()
            if (!it.second.isNullOrEmpty()) ToastUtils.showToast(it.second)
        }
        binding.ivMoreOptionSave.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                handleMoreOperator(ExamMoreOperator.SAVE_TO_ALBUM)
            }
        })
        binding.ivMoreOptionShare.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                handleMoreOperator(ExamMoreOperator.SHARE_PICTURE)
            }
        })
        binding.navigationMoreOptionCollect.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                val document = getViewModel().document
                val wrapper = getViewModel().scanWrap
                // Before marking produces a resultItem, tapping collect does nothing.
                if (wrapper?.resultItem == null) return
                ExamMarkingCollectActivity.start(
                    this@ExamMarkingDetailActivity,
                    document,
                    arrayListOf(wrapper.scanFile),
                    arrayListOf(wrapper.resultItem!!)
                )
            }
        })
        // Acts only when the cover is showing and the account now has premium, for example right
        // after a purchase. It then runs the same steps as onPostRunnable's unlocked path,
        // including recording a trial use.
        AccountManager.getVipInfoLiveData().observe(this) {
            if (binding.markeditorView.isCoverShown() && AccountManager.hasPremium()) {
                ExamTrailCaseHelper.recordTrailUse(30)
                binding.markeditorView.hideCoverView()
                showLoadingDialog()
                reloadMarkingResult()
            }
        }
    }

    override fun onPostRunnable() {
        val userVip = AccountManager.hasPremium()
        // Without VIP and without a remaining trial use, only the VIP lock is shown
        if (!userVip && !ExamTrailCaseHelper.canUseTrail(30)) {
            binding.markeditorView.showCoverView()
            return
        }
        // This line is reached both by premium users and by trial users, so a trial use is
        // recorded in either case.
        ExamTrailCaseHelper.recordTrailUse(30)
        binding.markeditorView.hideCoverView()
        showLoadingDialog()
        reloadMarkingResult()
    }

    public fun reloadMarkingResult() {
        getViewModel().startMarking(getViewModel().scanWrap)
    }

    private fun dismissLoading() {
        // dismissAllowingStateLoss lets the dialog close even after the activity's state has been
        // saved, where a plain dismiss would throw.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    private fun showLoadingDialog() {
        // Any dialog already showing is dismissed first, so repeated calls never stack two
        // dialogs.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = ExamUsualLoadingDialog().apply { setCancelOutside(false) }
        loadingDialog?.show(this.supportFragmentManager, "loading")
    }

    private fun handleMoreOperator(operator: ExamMoreOperator) {
        when (operator) {
            ExamMoreOperator.SAVE_TO_ALBUM,
            ExamMoreOperator.SHARE_PICTURE -> {
                val userVip = AccountManager.hasPremium()
                if (!userVip) {
                    // Non-premium users are sent to the charge screen with this source tag, and
                    // the operation is not attempted.
                    ExamVipChargeActivity.start(this, "exam_marking_detail")
                    return
                }

                val result = getViewModel().performOperator(
                    this, operator, binding.examMarkShowView
                )
                // The dialog appears only when performOperator returns true, and the
                // messageLiveData observer is what closes it.
                if (result) showLoadingDialog()
            }
            else -> {}
        }
    }
}
