/*
 * Shows the user's documents on a home tab, with three category entries whose titles carry counts,
 * and sends each row action (cloud sync, rename, delete, open) to dialogs, helpers or the view
 * model. Documents and counts come from the view model's documents LiveData and go into the
 * adapter and the title texts. Task results come back through its progress LiveData, which closes
 * the loading dialog and shows a toast. Cloud sync must pass a fixed chain of checks (login,
 * premium, network, mobile-data confirmation) before a task code is chosen. A DataChangedEvent
 * subscription reloads the documents each time such an event arrives.
 */
package com.elravia.exampaper.home.module.file

import app.account2.AccountManager
import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import click.DebouncedClickListener
import com.dordenia.common.utils.NetworkUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamFragmentHomeFileBinding
import com.elravia.exampaper.home.ExamTabBaseFragment
import com.elravia.exampaper.home.module.file.adapter.ExamFileListAdapter
import com.elravia.exampaper.home.module.file.vmodel.ExamHomeFileViewModel
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.basetool.widget.ExamDocRenameDialog
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import com.elravia.exampaper.usual.rxevent.DataChangedEvent
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import exam.document.helpers.ExamDocumentHelper
import event.EventBus
import usercenter.LoginManager
import app.imagehelper.ExamDocOperateHelper
import data.storage.CloudSyncSettings
import statistics.StatisticsTracker

class ExamHomeFileFragment : ExamTabBaseFragment<ExamFragmentHomeFileBinding>() {

    /**
     * The nested DeleteDocumentCallback reads this through its fragment reference to start the
     * cloud delete task.
     */
    val mViewModel by viewModels<ExamHomeFileViewModel>()
    /**
     * Stays null until onViewInitialized creates it, so every use goes through a safe call, and
     * onVisibleToUser does nothing before the view is set up.
     */
    private var mFileListAdapter: ExamFileListAdapter? = null

    // region @方法
    private fun showContentView() {
        // Each of the three state helpers makes exactly one of the loading, empty and list views
        // visible and hides the other two, so the last call decides what the user sees.
        binding.fileLoadingView.visibility = View.GONE
        binding.fileEmptyView.visibility = View.GONE
        binding.fileRecyclerView.visibility = View.VISIBLE
    }

    private fun showEmptyView() {
        binding.fileLoadingView.visibility = View.GONE
        binding.fileEmptyView.visibility = View.VISIBLE
        binding.fileRecyclerView.visibility = View.GONE
    }

    private fun showLoadingView() {
        binding.fileLoadingView.visibility = View.VISIBLE
        binding.fileEmptyView.visibility = View.GONE
        binding.fileRecyclerView.visibility = View.GONE
    }

    /**
     * The checks run in order and each failure returns early. Not logged in opens login, no
     * premium opens the charge page with source "file_cloud", and no network shows a toast; a task
     * can start only after all three pass.
     */
    private fun startToCloudSyncDocument(entity: ExamDocumentEntity) {
        if (!LoginManager.isLoggedIn()) {
            LoginManager.startLogin(context)
            return
        }

        if (!AccountManager.hasPremium()) {
            ExamVipChargeActivity.LAUNCHER.start(context, "file_cloud")
            return
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast("网络未连接，请稍后重试")
            return
        }

        // The mobile-data prompt is only considered when the document still has work to do,
        // meaning its cache is invalid or its version is behind. For example, a valid cache that
        // is not behind goes straight on, even over mobile data.
        if (!entity.isCacheValid || entity.isVersionBehind) {
            // The prompt appears only if the user has not turned off the no-Wi-Fi tip and the
            // connection is mobile; otherwise the sync continues at once.
            if (!CloudSyncSettings.isDisableNoWifiTips() && NetworkUtils.isMobileConnected(context)) {
                showConfirmWithoutWifiWhenCloudSync(entity)
            } else {
                startToCloudSyncDocumentContinue(entity)
            }
        } else {
            startToCloudSyncDocumentContinue(entity)
        }
    }

    private fun showConfirmWithoutWifiWhenCloudSync(entity: ExamDocumentEntity) {
        val imageDialog = ExamUsualImageDialog()
        imageDialog.setContentString("当前为非wifi环境，是否使用流量继续上传/同步？")
        imageDialog.setTitleString("非WIFI环境")
        imageDialog.setCancelString("取消")
        imageDialog.setConfirmString("继续")
        imageDialog.setShowTitle(true)
        imageDialog.setShowCancel(true)
        imageDialog.setShowNoMoreTips(true)
        // The task starts only from onConfirm. The checkbox state is saved first, so a checked box
        // makes isDisableNoWifiTips skip this prompt on later syncs.
        imageDialog.setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
            override fun onConfirm(isCheckboxChecked: Boolean) {
                CloudSyncSettings.setDisableNoWifiTips(isCheckboxChecked)
                startToCloudSyncDocumentContinue(entity)
            }
        })
        imageDialog.show(childFragmentManager, "4G5G_tips")
    }

    private fun startToCloudSyncDocumentContinue(entity: ExamDocumentEntity) {
        // The task code comes from the first state that matches: an invalid cache gives 1,
        // otherwise a version behind gives 2, otherwise 3. A document whose cache is invalid and
        // also behind still gets 1, because of this order.
        val taskActionOk = when {
            !entity.isCacheValid -> {
                mViewModel.startTask(entity, 1)
            }
            entity.isVersionBehind -> {
                mViewModel.startTask(entity, 2)
            }
            else -> {
                mViewModel.startTask(entity, 3)
            }
        }
        // startTask returns whether the task was accepted, and the loading dialog is shown only in
        // that case. The progress observer dismisses the dialog when a result arrives.
        if (taskActionOk) showLoadingDialog()
    }

    private fun startToDeleteDocument(entity: ExamDocumentEntity) {
        val imageDialog = ExamUsualImageDialog()
        // A document with a valid cache gets the cloud warning text instead of the plain name
        // prompt, matching the two branches in DeleteDocumentCallback.
        if (entity.isCacheValid) {
            imageDialog.setContentString("该文档已同步到云盘，删除后将同时从云盘删除。")
        } else {
            imageDialog.setContentString("是否确定删除文档\"${entity.name}\"？")
        }

        imageDialog.setCancelString("取消")
        imageDialog.setConfirmString("确认删除")
        imageDialog.setContentGravity(Gravity.CENTER)
        // The callback keeps the entity and this fragment, so a confirmation can start the cloud
        // delete task and show the loading dialog.
        imageDialog.setOnDialogCallback(DeleteDocumentCallback(entity, this@ExamHomeFileFragment))
        imageDialog.show(childFragmentManager, "delete_op")
    }

    private fun startToRenameDocument(entity: ExamDocumentEntity) {
        val renameDialog = ExamDocRenameDialog()
        renameDialog.setCurrentName(entity.name)
        renameDialog.setRenameCallback(RenameDocumentCallback(entity))
        renameDialog.show(childFragmentManager, "rename_op")
    }
    // endregion

    // region @回调
    private class DeleteDocumentCallback(
        private val entity: ExamDocumentEntity,
        private val fragment: ExamHomeFileFragment
    ) : ExamUsualImageDialog.ImageDialogCallback {

        /**
         * A synced document (valid cache) is removed through task code 4, and the loading dialog
         * shows only if that task starts. An unsynced one is deleted locally at once and a toast
         * confirms it.
         */
        override fun onConfirm(isCheckboxChecked: Boolean) {
            if (entity.isCacheValid) { // 删除云盘
                if(fragment.mViewModel.startTask(entity, 4)) {
                    fragment.showLoadingDialog()
                }
                return
            } else {
                ExamDocumentHelper.deleteDocument(entity)
                ToastUtils.showToast("当前文档已删除~")
            }
        }
    }

    private class RenameDocumentCallback(private val entity: ExamDocumentEntity) : ExamDocRenameDialog.RenameCallback {

        override fun onRenameConfirmed(name: String?) {
            // A null or empty name leaves the entity unchanged and shows nothing. Any other name
            // is set on the entity, saved through updateDocument and confirmed with a toast.
            if (!name.isNullOrEmpty()) {
                entity.name = name
                ExamDocumentHelper.updateDocument(entity)
                ToastUtils.showToast("重命名成功~")
            }
        }
    }
    // endregion

    // region @继承
    @SuppressLint("NotifyDataSetChanged")
    override fun onVisibleToUser() {
        // Redraws every row each time the tab becomes visible without loading the data again;
        // nothing happens while the adapter is still null.
        mFileListAdapter?.notifyDataSetChanged()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ExamFragmentHomeFileBinding {
        return ExamFragmentHomeFileBinding.inflate(
            inflater, parent, attachToParent
        )
    }

    override fun isStatusBarDarkMode(): Boolean = true

    override fun provideStatusBarView(): View = binding.fileStatusHolder

    @SuppressLint("SetTextI18n")
    override fun onViewInitialized(view: View) {
        // The VIP banner logs an event and opens the charge page with source "file_top_tag", which
        // differs from the "file_cloud" source used by the sync checks.
        binding.fileVipView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                StatisticsTracker.trackEvent("wd_vip")
                ExamVipChargeActivity.LAUNCHER.start(context, "file_top_tag")
            }
        })

        // 分类入口
        binding.fileExamDirView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // The three category entries open the same activity and differ only in the integer
                // passed: 19, 20 and 21 for the exam, note and error entries.
                ExamFileCategoryActivity.start(context, 19)
            }
        })

        binding.fileNoteDirView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                ExamFileCategoryActivity.start(context, 20)
            }
        })

        binding.fileErrorDirView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                ExamFileCategoryActivity.start(context, 21)
            }
        })

        // 初始化文档列表相关配置
        mFileListAdapter = ExamFileListAdapter(requireContext())
        // The adapter is created before the observers are registered, so the first list emission
        // reaches replaceData instead of being skipped by the safe call.
        binding.fileRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.fileRecyclerView.adapter = mFileListAdapter

        // A row tap looks the position up again in the adapter and opens that document's detail
        // page; a missing item is ignored.
        mFileListAdapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                StatisticsTracker.trackEvent("wd_wjjdj")
                mFileListAdapter?.getItem(position)?.openDetailPage(context)
            }
        })

        // This listener is separate from the row click: its onItemClick starts the cloud sync
        // chain, and onMoreAction handles menu choices.
        mFileListAdapter?.listener = object : ExamFileListAdapter.OnItemActionListener {
            override fun onItemClick(entity: ExamDocumentEntity?) {
                if (entity == null) return
                startToCloudSyncDocument(entity)
            }

            override fun onMoreAction(entity: ExamDocumentEntity?, operator: ExamMoreOperator) {
                StatisticsTracker.trackEvent("wd_bianji")
                // The event is logged before the null check, so it is recorded even when no entity
                // is passed. Operators other than rename, delete and share picture are ignored.
                entity ?: return
                when(operator) {
                    ExamMoreOperator.RENAME -> startToRenameDocument(entity)
                    ExamMoreOperator.DELETE -> startToDeleteDocument(entity)
                    ExamMoreOperator.SHARE_PICTURE -> ExamDocOperateHelper.openDocument(context, entity)
                    else -> { }
                }
            }
        }

        // Each emission sets the view state. A non-empty list shows the list, updates the header
        // count and replaces the adapter data with a mutable copy. A null or empty list shows the
        // empty view and a zero count but does not clear the adapter. Category counts are read
        // from the view model on every emission.
        mViewModel.getDocumentsLiveData().observe(this) {
            if (!it.isNullOrEmpty()) {
                showContentView()
                binding.fileTitleView.text = "所有文档（${it.size}）"
                mFileListAdapter?.replaceData(it.toMutableList())
            } else {
                binding.fileTitleView.text = "所有文档（0）"
                showEmptyView()
            }

            val fileCount = mViewModel.counts
            // The first, second and third parts of counts go to the exam, note and error titles,
            // each converted with toInt.
            binding.fileExamDirTitle.text = "我的试卷（${fileCount.first.toInt()}）"
            binding.fileNoteDirTitle.text = "我的笔记（${fileCount.second.toInt()}）"
            binding.fileErrorDirTitle.text = "我的错题（${fileCount.third.toInt()}）"
        }

        // The emission is a triple of success flag, task code and optional message. The loading
        // dialog is dismissed on every emission, even for codes not listed. Codes 1 and 2 show the
        // upload result, 3 the cloud delete result and 4 the document delete result. On failure
        // the message is shown, or a default text if it is null.
        mViewModel.getProgressLiveData().observe(this) {
            dismissLoadingDialog()
            when(it.second.toInt()) {
                1, 2 -> {
                    ToastUtils.showToast(if (it.first) "已上传到云盘" else (it.third ?: "同步云盘失败"))
                }
                3 -> {
                    val actionInfo = if (it.first) "已从云盘删除" else it.third ?: "删除云盘数据失败"
                    ToastUtils.showToast(actionInfo)
                }
                4 -> {
                    val actionInfo = if (it.first) "已删除文档" else it.third ?: "删除文档失败"
                    ToastUtils.showToast(actionInfo)
                }
            }
        }

        // The loading state is shown before the first load, so neither the list nor the empty view
        // appears until data arrives.
        showLoadingView()
        mViewModel.loadDocuments()
    }

    /**
     * Every DataChangedEvent triggers a full reload, and the documents observer then updates the
     * list, the header and the counts.
     */
    override fun onRegisterEvents() {
        EventBus.subscribe(this, DataChangedEvent::class.java) {
            mViewModel.loadDocuments()
        }
    }
    // endregion

}
