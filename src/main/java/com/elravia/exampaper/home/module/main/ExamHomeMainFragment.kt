/*
 * Drives the exam home tab: it wires the top VIP button, three feature shortcuts, a tools grid, a
 * VIP banner and a recent-documents list to their actions, and keeps the recent list filled from
 * ExamHomeMainViewModel. Documents flow from loadDocuments into getDocuments, which feeds the
 * recent view; loads run at view setup and on each DataChangedEvent. Cloud sync and cloud-backed
 * deletes go through mViewModel.startTask with a numeric task code, show a loading dialog if the
 * task starts, and end in the getResult observer, which dismisses that dialog and shows a toast. A
 * one-time guide places a highlight mask over a shortcut, launches a guide activity when the mask
 * is clicked, and may chain a second mask from that activity's result. Account LiveData keeps the
 * VIP button and banner visibility in step with premium and VIP status.
 */
package com.elravia.exampaper.home.module.main

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.viewModels
import guide.GuideState
import app.account2.AccountManager
import app.imagehelper.ExamDocOperateHelper
import com.dordenia.common.utils.NetworkUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamFragmentHomeMainBinding
import com.elravia.exampaper.home.ExamTabBaseFragment
import com.elravia.exampaper.home.guide.ExamHomeGuideActivity
import com.elravia.exampaper.home.guide.widget.ExamGuideHomeMaskView
import com.elravia.exampaper.home.module.main.vmodel.ExamHomeMainViewModel
import com.elravia.exampaper.home.module.main.widget.HomeMainToolsView
import com.elravia.exampaper.home.module.main.widget.HomeRecentUseView
import com.elravia.exampaper.home.tablet.ExamHomeTabTypes
import com.elravia.exampaper.module.basetool.constant.ExamMoreOperator
import com.elravia.exampaper.module.basetool.widget.ExamDocRenameDialog
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.usual.rxevent.DataChangedEvent
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import data.storage.CloudSyncSettings
import exam.document.helpers.ExamDocumentHelper
import usercenter.LoginManager
import statistics.StatisticsTracker
import click.DebouncedClickListener
import event.EventBus

/**
 * Also serves as the tools view listener, so taps on the tools grid and on the three shortcut
 * views all end in onToolsClickedAction.
 */
class ExamHomeMainFragment : ExamTabBaseFragment<ExamFragmentHomeMainBinding>(), HomeMainToolsView.ToolsListener {

    private var mGuideAnim: Animation? = null
    /**
     * Passed unchanged to homeMainToolsView.setTools; taps on these entries come back as the same
     * ids through onToolsClickedAction.
     */
    private val mToolsData = listOf(21, 22, 5, 26, 13, 3, 16, 24)

    private val mViewModel by viewModels<ExamHomeMainViewModel>()
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment is started; results from the guide activity are routed to
     * dealWithHomeGuideCallback.
     */
    private val mGuideLauncher = registerForActivityResult(ExamHomeGuideActivity.HomeGuideContract()) { type ->
        dealWithHomeGuideCallback(type)
    }

    override fun isStatusBarDarkMode() = true

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): ExamFragmentHomeMainBinding = ExamFragmentHomeMainBinding.inflate(
        inflater, container, attachToParent
    )
    override fun provideStatusBarView(): View = binding.mainStatusViewHolder

    override fun onRegisterEvents() {
        // Any data change reloads documents, and the getDocuments observer then pushes the new
        // list into the recent view.
        EventBus.subscribe(this, DataChangedEvent::class.java) {
            mViewModel.loadDocuments()
        }
    }

    override fun onViewInitialized(view: View) {
        // If the animation cannot be loaded, mGuideAnim stays null and view setup continues.
        mGuideAnim = kotlin.runCatching {
            AnimationUtils.loadAnimation(context, R.anim.anim_main_user_guide)
        }.getOrNull()

        binding.homeMainTopVipButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                StatisticsTracker.logEvent("index_viptb")
                ExamVipChargeActivity.LAUNCHER.launch(context, "home_top_button")
            }
        })

        binding.homeMainFunc1View.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Each shortcut forwards a fixed tool id down the same path as the tools grid;
                // startToShowGuideMaskView highlights these same three views.
                onToolsClickedAction(30)
            }
        })
        binding.homeMainFunc2View.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                onToolsClickedAction(23)
            }
        })
        binding.homeMainFunc3View.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                onToolsClickedAction(4)
            }
        })

        binding.homeMainToolsView.setTitleVisibility(false)
        binding.homeMainToolsView.setTools(mToolsData)
        binding.homeMainToolsView.setListener(this)


        // vip card view
        if (AccountManager.isVip()) {
            binding.homeMainVipBannerView.visibility = View.GONE
        } else {
            binding.homeMainVipBannerView.visibility = View.VISIBLE
        }
        binding.homeMainVipBannerView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                ExamVipChargeActivity.LAUNCHER.launch(context, "home_top_banner")
            }
        })

        // recent view
        binding.homeMainRecentView.setRecentListener(object : HomeRecentUseView.RecentListener {
            override fun onMoreClicked() {
                // The recent list's "more" action jumps to the file tab rather than opening a list
                // here.
                mHomeFragController?.switchToTab(ExamHomeTabTypes.TAB_TYPE_FILE)
            }

            override fun onItemClicked(entity: ExamDocumentEntity?) {
                entity?.openDetailPage(context)
            }

            // Opening a document from the recent list starts the cloud sync checks, unlike
            // onItemClicked, which opens the detail page.
            override fun onDocumentOpened(entity: ExamDocumentEntity?) {
                entity?.let {
                    this@ExamHomeMainFragment.startToCloudSyncDocument(it)
                }
            }

            override fun onOperatorSelected(entity: ExamDocumentEntity?, operator: ExamMoreOperator) {
                // Null entities are ignored, and operators other than delete, rename and share
                // fall into the empty branch.
                if (entity == null) return
                when(operator) {
                    ExamMoreOperator.DELETE -> {
                        startToDeleteDocument(entity)
                    }
                    ExamMoreOperator.RENAME -> {
                        startToRenameDocument(entity)
                    }
                    ExamMoreOperator.SHARE_PICTURE -> {
                        // share
                        ExamDocOperateHelper.openDocument(context, entity)
                    }
                    else -> { }
                }
            }
        })
        mViewModel.getDocuments().observe(this) {
            binding.homeMainRecentView.showRecent(it)
        }
        // The result carries a success flag, the task code and an optional error text; codes 1 and
        // 2 share one message pair, while 3 and 4 each have their own, and a failure prefers the
        // returned text over the default message.
        mViewModel.getResult().observe(this) {
            dismissLoadingDialog()
            when(it.second) {
                1, 2 -> {
                    ToastUtils.showToast(if (it.first) "已上传到云盘" else it.third ?: "同步云盘失败")
                }
                3 -> {
                    ToastUtils.showToast(if (it.first) "已从云盘删除" else it.third ?: "删除云盘数据失败")
                }
                4 -> {
                    ToastUtils.showToast(if (it.first) "已删除文档" else it.third ?: "删除文档失败")
                }
            }
        }

        // update vip info
        AccountManager.getProfile().observe(this@ExamHomeMainFragment) {
            // Both profile and VIP info changes re-run the same visibility refresh.
            refreshViewWhenAccountChanged()
        }
        AccountManager.getVipInfoLiveData().observe(this@ExamHomeMainFragment) {
            refreshViewWhenAccountChanged()
        }
        // Sets the initial button state directly during setup; later account changes are handled
        // by the observers above.
        binding.homeMainTopVipButton.visibility = if (AccountManager.hasPremium()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        mViewModel.loadDocuments()
    }

    private fun refreshViewWhenAccountChanged() {
        // The top button depends on hasPremium while the banner depends on isVip, so the two can
        // differ in visibility.
        binding.homeMainTopVipButton.visibility = if (AccountManager.hasPremium()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.homeMainVipBannerView.visibility = if (AccountManager.isVip()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun onVisibleToUser() {
        binding.homeMainRecentView.refresh()
    }

    fun startToShowHomeGuide() {
        // The guide is marked shown before the delayed post, so later calls do nothing even if the
        // mask never appears.
        if (!GuideState.isShown()) {
            GuideState.markShown()
            // The mask reads window positions and measured sizes of the shortcut views, so the
            // read is deferred by 250 ms instead of running inside this call.
            postRunnable(
                {
                    startToShowGuideMaskView(23)
                },
                250
            )
        }
    }

    private fun dealWithHomeGuideCallback(type: Int) {
        // A result of 21 or 23 chains a second mask of type 4, which falls into the else branch of
        // startToShowGuideMaskView and highlights homeMainFunc3View; any other result refreshes
        // the home page instead.
        if (type == 21 || type == 23) {
            startToShowGuideMaskView(4)
        } else {
            mHomeFragController?.refreshHome()
        }
    }

    private fun showConfirmWithoutWifiWhenCloudSync(entity: ExamDocumentEntity) {
        // Shown only from startToCloudSyncDocument when an upload or sync is needed on a mobile
        // connection and the tip has not been turned off.
        val dialog = ExamUsualImageDialog()
        dialog.setShowTitle(true)
        dialog.setTitleString("非WIFI环境")
        dialog.setContentString("当前为非wifi环境，是否使用流量继续上传/同步？")
        dialog.setCancelString("取消")
        dialog.setShowCancel(true)
        dialog.setConfirmString("继续")
        dialog.setShowNoMoreTips(true)
        dialog.setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
            override fun onConfirm(noMoreTipsState: Boolean) {
                // Stores the "no more tips" checkbox state before continuing, so a checked box
                // makes startToCloudSyncDocument skip this dialog next time.
                CloudSyncSettings.setDisableNoWifiTips(noMoreTipsState)
                startToCloudSyncDocumentContinue(entity)
            }
        })
        dialog.show(childFragmentManager, "4G5G_tips")
    }

    private fun startToShowGuideMaskView(type: Int) {
        val view: View
        var position = 0
        var imageRes = R.mipmap.exam_guide_mask_paiexam
        // Type 23 targets the second shortcut and 21 the first, each with its own image; any other
        // type keeps the default image, targets the third shortcut and sets position to 1.
        when(type) {
            23 -> {
                imageRes = R.mipmap.exam_guide_mask_searcherr
                view = binding.homeMainFunc2View
            }
            21 -> {
                imageRes = R.mipmap.exam_guide_mask_paierror
                view = binding.homeMainFunc1View
            }
            else -> {
                position = 1
                view = binding.homeMainFunc3View
            }
        }
        val l = IntArray(2)
        view.getLocationInWindow(l)
        val width = view.measuredWidth
        val height = view.measuredHeight
        val params = ExamGuideHomeMaskView.MaskViewParams()
        // Bounds are built from the window location plus the measured size: a view at (40, 600)
        // measuring 300 by 120 gives left 40, right 340, top 600, bottom 720.
        params.left = l[0]
        params.right = params.left + width
        params.top = l[1]
        params.bottom = params.top + height
        params.imageRes = imageRes
        params.position = position
        params.color = Color.WHITE
        params.fullScreen = true
        params.type = type

        // The controller may be null, in which case no mask is shown.
        mHomeFragController?.showGuideMask(params)
    }

    private fun stopShowGuideAnimation() {
        mHomeFragController?.dismissGuide()
    }

    override fun onGuideMaskClickAction(type: Int) {
        // Clicking the mask dismisses it and launches the guide activity with the mask type; the
        // result then comes back to dealWithHomeGuideCallback.
        stopShowGuideAnimation()
        mGuideLauncher.launch(type)
    }
    override fun onGuideMaskSkipAction(type: Int) {
        // Skipping only dismisses the mask, so no guide activity starts and no second mask is
        // chained.
        stopShowGuideAnimation()
    }

    override fun onToolsClickedAction(integer: Int?) {
        mHomeFragController?.selectTab(integer, ExamHomeTabTypes.TAB_TYPE_HOME)
    }

    override fun onMoreClickedAction() {
        mHomeFragController?.switchToTab(ExamHomeTabTypes.TAB_TYPE_TOOL)
    }

    private fun startToCloudSyncDocument(entity: ExamDocumentEntity) {
        // Gates run in order: login first, then premium, then connectivity; each failure sends the
        // user elsewhere or shows a toast and stops the sync.
        if (!LoginManager.isLoggedIn()) {
            LoginManager.startLogin(context)
            return
        }
        if (!AccountManager.hasPremium()) {
            ExamVipChargeActivity.LAUNCHER.launch(context, "home_cloud")
            return
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast("网络未连接，请稍后重试")
            return
        }

        val needUpload = !entity.isCacheValid
        val needSync = entity.isVersionBehind

        // When nothing needs uploading or syncing, no data transfer is expected, so the
        // mobile-data prompt is skipped; otherwise the prompt appears only on a mobile connection
        // with tips enabled.
        if (!needUpload && !needSync) {
            // 已同步且版本最新，无需流量提示
            startToCloudSyncDocumentContinue(entity)
        } else if (!CloudSyncSettings.isDisableNoWifiTips() && NetworkUtils.isMobileConnected(context)) {
            // 非wifi下的提示
            showConfirmWithoutWifiWhenCloudSync(entity)
        } else {
            startToCloudSyncDocumentContinue(entity)
        }
    }

    private fun startToCloudSyncDocumentContinue(entity: ExamDocumentEntity) {
        var started = false
        // Branch order sets priority: a document with an invalid cache and a stale version gets
        // task 1, not task 2.
        when {
            // step1. 需要完整上传
            !entity.isCacheValid -> {
                started = mViewModel.startTask(entity, 1)
            }
            // step2. 版本落后，需要同步
            entity.isVersionBehind -> {
                started = mViewModel.startTask(entity, 2)
            }
            else -> {
                started = mViewModel.startTask(entity, 3)
            }
        }
        // The loading dialog appears only when the view model reports the task started, and the
        // getResult observer dismisses it.
        if (started) showLoadingDialog()
    }

    private fun startToDeleteDocument(entity: ExamDocumentEntity) {
        val dialog = ExamUsualImageDialog()
        // A document with a valid cloud cache is deleted through view model task 4, which also
        // removes the cloud copy; otherwise it is deleted locally with an immediate toast.
        if (entity.isCacheValid) {
            dialog.setContentString("该文档已同步到云盘，删除后将同时从云盘删除。")
        } else {
            dialog.setContentString("是否确定删除文档\"${entity.name}\"？")
        }
        dialog.setCancelString("取消")
        dialog.setConfirmString("确认删除")
        dialog.setContentGravity(Gravity.CENTER)
        dialog.setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
            override fun onConfirm(noMoreTipsState: Boolean) {
                if (entity.isCacheValid) {
                    if (mViewModel.startTask(entity, 4)) {
                        showLoadingDialog()
                    }
                } else {
                    ExamDocumentHelper.deleteDocument(entity)
                    ToastUtils.showToast("当前文档已删除~")
                }
            }
        })
        dialog.show(childFragmentManager, "delete_op")
    }

    private fun startToRenameDocument(entity: ExamDocumentEntity) {
        val dialog = ExamDocRenameDialog()
        dialog.setCurrentName(entity.name)
        dialog.setRenameCallback(object : ExamDocRenameDialog.RenameCallback {
            override fun onRenameConfirmed(newName: String?) {
                // Null or empty names are ignored, but other input, including whitespace-only
                // text, is saved as given.
                if (newName.isNullOrEmpty()) return
                entity.name = newName
                ExamDocumentHelper.updateDocument(entity)
                ToastUtils.showToast("重命名成功~")
            }
        })
        dialog.show(childFragmentManager, "rename_op")
    }
}
