/*
 * Shows one category's documents in a list, switching between loading, empty and content panels,
 * and lets the user open, rename, delete, cloud-sync or multi-select them. The host passes in a
 * controller and the function number and category item before the view is built. The view model
 * then loads documents into LiveData, and an observer pushes them into the adapter. Event bus
 * messages filtered by subject type trigger reloads or leave selection mode. A progress LiveData
 * carrying success, operation code and message closes the loading dialog and shows a toast.
 * Selection state lives in the view model, and the adapter reads it through isSelected and is
 * redrawn after each toggle.
 */
package com.elravia.exampaper.home.module.file

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.dordenia.common.app.KiiBaseFragment
import com.dordenia.common.utils.NetworkUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamFragmentFileCategoryBinding
import com.elravia.exampaper.home.module.file.adapter.ExamFileCategoryAdapter
import com.elravia.exampaper.home.module.file.event.ExamCategoryCanceled
import com.elravia.exampaper.home.module.file.event.ExamCategoryChanged
import com.elravia.exampaper.home.module.file.vmodel.ExamFileCategoryViewModel
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.basetool.widget.ExamDocRenameDialog
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.usual.adapter.BaseRecyclerAdapter
import com.elravia.exampaper.usual.rxevent.DataChangedEvent
import com.elravia.exampaper.usual.rxevent.DirectFuncEvent
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog
import app.account2.AccountManager
import usercenter.LoginManager
import click.DebouncedClickListener
import app.imagehelper.ExamDocOperateHelper
import event.EventBus
import data.storage.CloudSyncSettings
import statistics.StatisticsTracker
import app.account2.AccountManager as VipManager

class ExamFileCategoryFragment : KiiBaseFragment<ExamFragmentFileCategoryBinding>() {

    /**
     * Nullable, and every use goes through a safe call, so without a controller those steps are
     * simply skipped.
     */
    private var mCategoryCtl: ExamFileView? = null // 用来控制分类的activity交互接口

    private var mFileCateAdapter: ExamFileCategoryAdapter? = null // 文档列表的适配器
    val mViewModel: ExamFileCategoryViewModel by viewModels() // 文档列表的存储、显示等逻辑实现类

    /**
     * Stays 19 until setFunctionAndType runs. The value picks the empty-state texts and decides
     * whether the print controls appear.
     */
    private var mCurFunction: Int = 19 // 当前页的功能
    /**
     * Its enabled flag works as a pending-reload marker: a reload runs only while it is true, and
     * it is cleared before reloading so repeated triggers start just one load.
     */
    private var mCurrentData: ExamFileCategoryActivity.CategoryItem? = null // 当前页内容数据

    /**
     * Mirrored into the adapter through setSelectionMode, while the chosen items themselves are
     * kept in the view model.
     */
    private var mCurrentChooseMode = false // 记录当前是否为选择模式

    override fun inflateBinding(
        inflater: LayoutInflater,
        group: ViewGroup?,
        attachToParent: Boolean
    ): ExamFragmentFileCategoryBinding {
        return ExamFragmentFileCategoryBinding.inflate(inflater, group, attachToParent)
    }

    /**
     * Both category events act only when their subject type equals this page's subject type value,
     * so pages of other subjects ignore them.
     */
    override fun onRegisterEvents() {
        // 注册分类数据更新的事件
        EventBus.subscribe(this, ExamCategoryChanged::class.java) {
            // Without a category item nothing is compared. A null event gives a null type, which
            // matches only if this item's subject type value is also null.
            if (mCurrentData != null) {
                val changedType = it?.getSubjectType()
                val dataType = mCurrentData?.subjectType?.value
                if (changedType == dataType) {
                    // 显示loading，并重新显示数据
                    onCategoryDataChanged()
                }
            }
        }
        // 注册分类选择取消的事件
        EventBus.subscribe(this, ExamCategoryCanceled::class.java) {
            if (mCurrentData != null) {
                val changedType = it?.getSubjectType()
                val dataType = mCurrentData?.subjectType?.value
                if (changedType == dataType) {
                    // 退出选择模式
                    onCategoryCanceled()
                }
            }
        }
        // 注册文档的插入、删除的事件
        EventBus.subscribe(this, DataChangedEvent::class.java) {
            // Any insert or delete reloads this page whatever its subject type, passing true as
            // the extra argument, unlike the visibility-driven reloads.
            mViewModel.reloadDocuments(mCurFunction, mCurrentData!!, true)
        }
    }

    /**
     * Wires the adapter, listeners and observers, then applies the empty texts and print-control
     * state from mCurFunction, so setFunctionAndType must run before the view is created.
     */
    override fun onViewInitialized(view: View) {
        // 初始化文档列表的（多选）操作
        mFileCateAdapter = ExamFileCategoryAdapter(requireContext())
        binding.recycler.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.recycler.setAdapter(mFileCateAdapter)
        // handler the click listener
        mFileCateAdapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onItemClick(view: View, position: Int) {
                // Outside selection mode a tap logs a statistic and opens the document. Inside it,
                // the same tap toggles the item's selection.
                if (!mCurrentChooseMode) {
                    StatisticsTracker.onEvent("wd_wjjdj")
                    val document = mFileCateAdapter?.getItem(position)
                    document?.openDetailPage(context)
                } else {
                    val document = mFileCateAdapter?.getItem(position)
                    // toggleSelection reports whether anything changed. Only then is the whole
                    // list redrawn, because each row's check mark comes from isSelected, and the
                    // select-all and confirm buttons are refreshed.
                    val isSuc = mViewModel.toggleSelection(document)
                    if (isSuc) {
                        mFileCateAdapter?.notifyDataSetChanged()
                        refreshChooseStateAction()
                    }
                }
            }
        })
        // listener the action click listener
        mFileCateAdapter?.setOnItemActionListener(object : ExamFileCategoryAdapter.ItemActionListener {
            // Null entities are ignored. The sync path itself chooses between upload, sync and
            // cloud delete.
            override fun onCloudClick(entity: ExamDocumentEntity?) {
                if (entity != null) {
                    startToCloudSyncDocument(entity)
                }
            }

            // The statistic is logged even when the entity is null. Only share, rename and delete
            // have handlers.
            override fun onMoreOperate(entity: ExamDocumentEntity?, operator: ExamMoreOperator) {
                StatisticsTracker.onEvent("wd_bianji")
                if (entity == null) return
                when (operator) {
                    ExamMoreOperator.SHARE_PICTURE -> {
                        ExamDocOperateHelper.openDocument(context, entity)
                    }
                    ExamMoreOperator.RENAME -> {
                        startToRenameDocument(entity)
                    }
                    ExamMoreOperator.DELETE -> {
                        startToDeleteDocument(entity)
                    }
                    else -> {
                        // do nothing ...
                    }
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onCheckClick(entity: ExamDocumentEntity?) {
                val isSuc = mViewModel.toggleSelection(entity)
                if (isSuc) {
                    mFileCateAdapter?.notifyDataSetChanged()
                    refreshChooseStateAction()
                }
            }

            // Each row pulls its selection state from the view model rather than the adapter
            // keeping its own.
            override fun isSelected(entity: ExamDocumentEntity?): Pair<Boolean, Int> {
                return mViewModel.checkSelected(entity)
            }
        })
        // 监听对文档列表的数据变更
        mViewModel.getDocumentsLiveData().observe(this@ExamFileCategoryFragment as LifecycleOwner, Observer {
            if (it?.isNotEmpty() == true) {
                showContentView()
                mFileCateAdapter?.replaceData(it.toMutableList())
            } else {
                showEmptyView()
            }
        })
        // 监听文档操作的结果（1 上传，2 同步，3 从云盘删除，4 删除文档）
        mViewModel.getProgressLiveData().observe(this@ExamFileCategoryFragment as LifecycleOwner, Observer {
            dismissLoadingDialog()
            when (it.second.toInt()) {
                1, 2 -> {
                    val tip = if (it.first) "已上传到云盘" else it.third ?: "同步云盘失败"
                    ToastUtils.showShortToast(tip)
                }
                3 -> {
                    val tip = if (it.first) "已从云盘删除" else it.third ?: "删除云盘数据失败"
                    ToastUtils.showShortToast(tip)
                }
                4 -> {
                    val tip = if (it.first) "已删除文档" else it.third ?: "删除文档失败"
                    ToastUtils.showShortToast(tip)
                }
                else -> {
                    // do nothing ...
                }
            }
        })
        // 设置选择、全选和确认按钮的实现
        binding.printStartChoose.setOnClickListener(object : DebouncedClickListener() {
            // Entering selection mode switches the adapter rows and swaps the start button for
            // select-all and confirm. The confirm label then reflects whatever the view model
            // already holds.
            override fun onSingleClick(view: View?) {
                mCurrentChooseMode = true
                mFileCateAdapter?.setSelectionMode(mCurrentChooseMode)
                refreshFileCategoryViewState()
                mCategoryCtl?.showLoading()
                refreshChooseStateAction()
            }
        })
        binding.printSelectAll.setOnClickListener(object : DebouncedClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onSingleClick(view: View?) {
                // Select-all is a toggle inside the view model. The button's selected state is
                // then synced from isAllSelected.
                mViewModel.toggleSelectAll()
                mFileCateAdapter?.notifyDataSetChanged()
                refreshChooseStateAction()
            }
        })
        binding.printConfirmBtn.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View?) {
                // Confirm does nothing without a subject type or with an empty selection.
                // Otherwise the selected names go to the controller as a filter.
                val type = mCurrentData?.subjectType
                val lst = mViewModel.selectedNames
                if (type != null && lst.isNotEmpty()) {
                    mCategoryCtl?.applyCategoryFilter(type, lst)
                }
            }
        })
        binding.emptyButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View?) {
                dealWithEmptyButtonClickAction()
            }
        })
        // 刷新当前的空的状态
        refreshEmptyStateView()
        // 刷新当前的文件分类的view状态
        refreshFileCategoryViewState()
    }

    /**
     * Lazy loading: when the page becomes visible with its item enabled, the flag is cleared, a
     * reload starts and the loading panel shows. Later visits skip this until enabled is true
     * again.
     */
    override fun onVisibleToUser() {
        if (mCurrentData?.enabled == true) {
            mCurrentData?.enabled = false
            mViewModel.reloadDocuments(mCurFunction, mCurrentData!!)
            showLoadingView()
        }
    }

    /**
     * 为文档列表设置对应的操作控制器
     */
    fun setCategoryControl(mCategoryCtl: ExamFileView?) {
        this.mCategoryCtl = mCategoryCtl
    }

    /**
     * 为文档列表设置对应的功能模块、分类类型
     */
    fun setFunctionAndType(mCurFunction: Int, data: ExamFileCategoryActivity.CategoryItem) {
        // Only stores the values and does not refresh views that already exist.
        this.mCurFunction = mCurFunction
        this.mCurrentData = data
    }

    private fun refreshFileCategoryViewState() {
        // Only function 22 shows the print control bar. Inside it, the start button and the
        // select-all and confirm pair never show together, depending on the mode.
        if (mCurFunction == 22) {
            binding.printControl.visibility = View.VISIBLE
            if (mCurrentChooseMode) {
                binding.printStartChoose.visibility = View.GONE
                binding.printSelectAll.visibility = View.VISIBLE
                binding.printConfirmBtn.visibility = View.VISIBLE
            } else {
                binding.printStartChoose.visibility = View.VISIBLE
                binding.printSelectAll.visibility = View.GONE
                binding.printConfirmBtn.visibility = View.GONE
            }
        } else {
            binding.printControl.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshChooseStateAction() {
        // Example: with 3 selected, the confirm button is enabled, fully opaque and reads
        // 确认并生成（3）. With 0 selected, it is disabled at half opacity and shows no count.
        val isAll = mViewModel.isAllSelected()
        val selectLen = mViewModel.selectedCount
        binding.printSelectAll.isSelected = isAll
        if (selectLen > 0) {
            binding.printConfirmBtn.isEnabled = true
            binding.printConfirmBtn.alpha = 1.0f
            binding.printConfirmBtn.text = "确认并生成（${selectLen}）"
        } else {
            binding.printConfirmBtn.isEnabled = false
            binding.printConfirmBtn.alpha = 0.5f
            binding.printConfirmBtn.text = "确认并生成"
        }
    }

    private fun refreshEmptyStateView() {
        // 21 and 22 share texts. Any other function hides the empty button, so its click handler
        // can only fire for 19 to 22.
        when(mCurFunction) {
            19 -> {
                binding.emptyText.text = "暂无试卷"
                binding.emptyDesc.text = "赶快拍照添加试卷吧"
                binding.emptyButton.visibility = View.VISIBLE
                binding.emptyButton.text = "试卷去手写"
            }
            20 -> {
                binding.emptyText.text = "暂无笔记"
                binding.emptyDesc.text = "赶快拍照添加笔记吧"
                binding.emptyButton.visibility = View.VISIBLE
                binding.emptyButton.text = "拍笔记"
            }
            21, 22 -> {
                binding.emptyText.text = "暂无错题"
                binding.emptyDesc.text = "赶快拍照添加错题吧"
                binding.emptyButton.visibility = View.VISIBLE
                binding.emptyButton.text = "拍错题"
            }
            else -> {
                binding.emptyText.text = "暂无文档"
                binding.emptyDesc.text = "快去拍照或者相册导入开始扫描吧！"
                binding.emptyButton.visibility = View.GONE
            }
        }
    }

    /**
     * Each of the three panel methods leaves exactly one of loading, empty and content visible.
     */
    private fun showContentView() {
        binding.loadingView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.contentView.visibility = View.VISIBLE
    }

    private fun showLoadingView() {
        binding.loadingView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        binding.contentView.visibility = View.GONE
    }

    private fun showEmptyView() {
        binding.loadingView.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
        binding.contentView.visibility = View.GONE
    }

    private fun dealWithEmptyButtonClickAction() {
        // Posts the current function number on the event bus, then calls the controller's
        // hideLoading.
        EventBus.post(DirectFuncEvent(mCurFunction))
        mCategoryCtl?.hideLoading()
    }

    private fun onCategoryDataChanged() {
        // While the page is hidden nothing happens here, so the reload waits for onVisibleToUser,
        // which checks the same enabled flag.
        if (isVisibleToUser) { // 正在显示的时候处理，否则仍然为标记处理
            if (mCurrentData != null && mCurrentData!!.enabled) {
                mCurrentData!!.enabled = false
                mViewModel.reloadDocuments(mCurFunction, mCurrentData!!)
                showLoadingView()
            }
        }
    }

    private fun onCategoryCanceled() {
        // Clears the view model's selection before the adapter leaves selection mode, then
        // restores the start button and calls the controller's onRefresh.
        mViewModel.clearSelection()
        mCurrentChooseMode = false
        mFileCateAdapter?.setSelectionMode(mCurrentChooseMode)
        refreshFileCategoryViewState()
        mCategoryCtl?.onRefresh()
    }

    private fun startToRenameDocument(document: ExamDocumentEntity) {
        // The dialog is shown under the fragment's child manager, prefilled with the current name.
        // The callback keeps the document to act on.
        val dialog = ExamDocRenameDialog()
        dialog.setCurrentName(document.name)
        dialog.setRenameCallback(RenameDocumentCallback(document))
        dialog.show(childFragmentManager, "rename_op")
    }

    private fun startToDeleteDocument(document: ExamDocumentEntity) {
        val dialog = ExamUsualImageDialog()
        // The wording depends on isCacheValid: a document already in the cloud gets a warning that
        // deleting also removes the cloud copy. The callback receives this fragment as well as the
        // document.
        if (document.isCacheValid) {
            dialog.setContentString("该文档已同步到云盘，删除后将同时从云盘删除。")
        } else {
            dialog.setContentString("是否确定删除文档\"${document.name}\"？")
        }
        dialog.setCancelString("取消")
        dialog.setConfirmString("确认删除")
        dialog.setContentGravity(Gravity.CENTER)
        dialog.setOnDialogCallback(DeleteDocumentCallback(document, this@ExamFileCategoryFragment))
        dialog.show(childFragmentManager, "delete_op")
    }

    private fun startToCloudSyncDocument(document: ExamDocumentEntity) {
        // 判断登录状态
        if (!LoginManager.isLoggedIn()) {
            LoginManager.startLogin(context)
            return
        }

        // 判断会员权限
        if (!VipManager.isVip()) {
            ExamVipChargeActivity.launch(context, "file_cloud")
            return
        }

        // 判断网络连接状态
        if (!NetworkUtils.isNetworkAvailable(context)){
            ToastUtils.showShortToast("网络未连接，请稍后重试")
            return
        }

        // 已同步且为最新版本时直接处理，不需要流量提示
        if (document.isCacheValid && !document.isVersionBehind) {
            startToCloudSyncDocumentContinue(document)
            return
        }

        // 如果是在4G5G的环境时，就ui提示
        if (!CloudSyncSettings.isDisableNoWifiTips() && NetworkUtils.isMobileConnected(context)) {
            showConfirmWithoutWifiWhenCloudSync(document)
        } else {
            startToCloudSyncDocumentContinue(document)
        }
    }

    private fun startToCloudSyncDocumentContinue(document: ExamDocumentEntity) {
        // 1 上传，2 同步，3 从云盘删除
        val isSuc = when {
            !document.isCacheValid -> mViewModel.startTask(document, 1)
            document.isVersionBehind -> mViewModel.startTask(document, 2)
            else -> mViewModel.startTask(document, 3)
        }
        // The loading dialog opens only when the view model accepted the task. The progress
        // observer closes it.
        if (isSuc) {
            showLoadingDialog()
        }
    }

    private fun showConfirmWithoutWifiWhenCloudSync(document: ExamDocumentEntity) {
        val dialog = ExamUsualImageDialog()
        dialog.setShowTitle(true)
        dialog.setTitleString("非WIFI环境")
        dialog.setContentString("当前为非wifi环境，是否使用流量继续上传/同步？")
        dialog.setCancelString("取消")
        dialog.setShowCancel(true)
        dialog.setConfirmString("继续")
        dialog.setShowNoMoreTips(true)
        dialog.setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
            override fun onConfirm(isNoMorePrompt: Boolean) {
                // The no-more-tips choice is saved before continuing, so with it checked, later
                // uploads and syncs skip this dialog.
                CloudSyncSettings.setDisableNoWifiTips(isNoMorePrompt)
                startToCloudSyncDocumentContinue(document)
            }
        })
        dialog.show(childFragmentManager, "4G5G_tips")
    }

    private var mLoadingDialog: ExamUsualLoadingDialog? = null

    fun showLoadingDialog() {
        // Any earlier dialog is dismissed first so only one is tracked. The new one is built with
        // setCancelOutside(false) and closed through dismissLoadingDialog.
        mLoadingDialog?.dismissAllowingStateLoss()

        var loadingDialog: ExamUsualLoadingDialog? = ExamUsualLoadingDialog()
        loadingDialog?.setCancelOutside(false)
        mLoadingDialog = loadingDialog

        loadingDialog?.show(childFragmentManager, "loading")
    }

    private fun dismissLoadingDialog() {
        mLoadingDialog?.dismissAllowingStateLoss()
        // Clearing the reference means a later showLoadingDialog has no old dialog left to
        // dismiss.
        mLoadingDialog = null
    }
}
