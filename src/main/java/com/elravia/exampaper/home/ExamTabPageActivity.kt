/*
 * Hosts the home screen's bottom tabs and decides what happens when the user picks a tab or a
 * numbered function. Tab fragments are created lazily and swapped by hiding and showing them.
 * Function launches go through a usage check, then an access check, and may pass through trial
 * dialogs before dispatchFunction opens the activity that matches the code. Startup runs in order:
 * privacy agreement, then refresh of VIP and coupons, then handling of a shared or viewed file or
 * the deferred home tasks, then the guide or an interstitial ad, then red packet dialogs. Back
 * presses, incoming intents and login events feed into the same dialog and tab paths.
 */
package com.elravia.exampaper.home

import app.agreement.ProtocolDialogController
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import bb.AppStartCallback
import bb.AppStartInitializer
import bb.AppStartRegistry
import guide.GuideState as HomeGuideState
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.http.token.objects.AccountToken
import com.dordenia.common.profile.objects.AccountProfile
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.config.RemoteConfig as ExamRemoteConfig
import com.elravia.exampaper.databinding.ExamActivityTabpageBinding
import com.elravia.exampaper.home.guide.widget.ExamGuideHomeMaskView
import com.elravia.exampaper.home.module.file.ExamFileCategoryActivity
import com.elravia.exampaper.home.module.file.ExamHomeFileFragment
import com.elravia.exampaper.home.module.main.ExamHomeMainFragment
import com.elravia.exampaper.home.module.mine.ExamHomeMineFragment
import com.elravia.exampaper.home.module.tool.ExamHomeToolFragment
import com.elravia.exampaper.home.tablet.TabLayoutController as ExamHomeTabManager
import com.elravia.exampaper.home.tablet.ExamHomeTabTypes
import com.elravia.exampaper.home.tablet.ExamHomeTabTypes.TAB_TYPE_CAMERA
import com.elravia.exampaper.home.tablet.ExamHomeTabTypes.TAB_TYPE_FILE
import com.elravia.exampaper.home.tablet.ExamHomeTabTypes.TAB_TYPE_HOME
import com.elravia.exampaper.home.tablet.ExamHomeTabTypes.TAB_TYPE_MINE
import com.elravia.exampaper.home.tablet.ExamHomeTabTypes.TAB_TYPE_TOOL
import com.elravia.exampaper.home.widget.ExamImportedDialog
import com.elravia.exampaper.home.widget.ExamNotPayOrderDialog
import com.elravia.exampaper.home.widget.ExamRedPacketGetDialog
import com.elravia.exampaper.home.widget.ExamRedPacketUseDialog
import com.elravia.exampaper.home.widget.ExamTrailAdverDialog
import com.elravia.exampaper.module.capture.ExamCaptureActivity
import com.elravia.exampaper.module.pdftools.ExamPdfConvertActivity
import com.elravia.exampaper.module.trailcase.ExamTrailCaseDialog
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.module.uservip.ExamVipConfigLoader
import com.elravia.exampaper.start.ExamProcessManager
import com.elravia.exampaper.usual.rxevent.ChangeToTabEvent
import com.elravia.exampaper.usual.rxevent.DirectFuncEvent
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import com.elravia.exampaper.usual.widget.ExamUsualLoadingDialog
import advertise.AdvertManager
import app.util.putEnum
import usercenter.LoginManager as ExamAccountManager
import user.center.callback.LoginListener
import exam.support.ExamCouponSync
import convert.ExamConvertTypeResolver
import app.imagehelper.CouponManager
import statistics.StatisticsTracker
import statistics.FunctionEventNames
import permission.PermissionManager
import exam.trailusage.ExamUsageManager
import exam.trailusage.ExamTrailCaseHelper
import app.privacy.PrivacyPolicyStore
import app.account2.AccountManager as ExamVipManager
import orders.OrderStorage
import app.upgrade.HomeTaskCallback
import app.upgrade.HomeTaskDispatcher
import lifecycle.AppExitHelper
import event.EventBus

class ExamTabPageActivity : KiiBaseActivity<ExamActivityTabpageBinding>(),
    ExamTabFragControl,
    ExamHomeTabManager.OnTabSelectListener,
    HomeTaskCallback,
    AppStartCallback {

    /**
     * Tab fragments are each built once on first use in switchToTab and then reused, so a tab
     * keeps its state while hidden.
     */
    var homeFragment: ExamHomeMainFragment? = null
    var fileFragment: ExamHomeFileFragment? = null
    var toolFragment: ExamHomeToolFragment? = null
    var mineFragment: ExamHomeMineFragment? = null
    /**
     * The fragment now shown. Only showFragment assigns it, after its transaction is committed;
     * onBackPressed compares it with homeFragment.
     */
    var currentFragment: ExamTabBaseFragment<*>? = null

    /** 底部标签管理 */
    private lateinit var tabManager: ExamHomeTabManager
    /** 记录第一次按返回键的时间，用于双击退出 */
    private var lastBackPressTime: Long = 0

    /** 待处理的 Tab 类型（由 onArgumentsReceived 解析） */
    private var pendingTabType: ExamHomeTabTypes? = null
    /** 待处理的 Bundle 参数（由 onArgumentsReceived 解析） */
    private var pendingBundle: Bundle? = null

    /** 从 ACTION_SEND / ACTION_VIEW 传入的待导入文件 URI */
    private var pendingUri: Uri? = null
    /** 当前显示的红包弹窗 */
    private var currentDialog: KiiBaseDialog<*>? = null
    /** 加载进度弹窗 */
    private var loadingDialog: ExamUsualLoadingDialog?= null

    /**
     * The result is not used directly; storage access is checked again. The import dialog opens
     * even when access is denied, after a toast.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permission ->
        val granted = PermissionManager.isStorageGranted(this)
        if(!granted) {
            ToastUtils.showToast("请手动开启存储权限~")
        }
        showImportedDialog()
    }

    private val accountHelper = FunctionAccessHelper(this)
    private val lifecycleHelper = HomeLifecycleHelper(this)
    private val exitHelper = ProtocolDialogController()
    /**
     * True until the startup flow or the first onAppForeground call clears it. It keeps the first
     * foreground from showing a resume ad and stops onResume from checking red packets before
     * startup is done.
     */
    private var firstResume = true

    /**
     * Auto dispatch is off, so queued home tasks run only when handleIncomingIntent calls
     * dispatch(), after startup and only when no shared or viewed file is being handled.
     */
    private val bottomNavigator = HomeTaskDispatcher(this).apply {
        this.setAutoDispatch(false)
        this.setCallback(this@ExamTabPageActivity)
    }

    /** 账号登录状态监听 */
    private val accountListener = object : LoginListener {

        override fun onUserLogin(accountProfile: AccountProfile, token: AccountToken, bundle: Bundle?) {
            // Runs 250 ms after login with the login bundle, which showRedPacketUseDialog reads
            // for the extra_show_rpu flag.
            postRunnable({ onLoginDone(bundle) }, 250L)
        }
    }

    //region onPostRunnable
    override fun onPostRunnable(): Unit{
        // If the policy was accepted before, skip the dialog and go straight to the refresh and
        // intent handling in onLogoutDone.
        if (PrivacyPolicyStore.isAccepted) {
            onLogoutDone()
            return
        }

        exitHelper.listener = object: ProtocolDialogController.ProtocolListener {
            override fun onReject() {
                AppExitHelper.exitApp()
            }

            override fun onAccept(): Unit {
                // Deferred start-up work runs only after acceptance and before the same refresh
                // path as the accepted case.
                AppStartInitializer.initAfterAgreement()
                onLogoutDone()
            }
        }
        exitHelper.showIfNeeded(this)
    }
    //endregion

    //region onInitData
    override fun onInitData(): Unit{
        // Paired with onReleaseResources, which removes this listener and the process manager
        // entry.
        ExamAccountManager.addTokenListener(accountListener)

        EventBus.subscribe(this, ChangeToTabEvent::class.java) { onChangeToTabEvent(it) }
        EventBus.subscribe(this, DirectFuncEvent::class.java) { onDirectFuncEvent(it) }

        ExamProcessManager.addActivity(this)
    }

    override fun onArgumentsReceived(bundle: Bundle?) {
        // A null bundle leaves the pending tab null, and initViews then falls back to the home
        // tab. A bundle without the key also gives the home tab. valueOf throws if the stored
        // string names no tab type.
        this.pendingTabType = bundle?.let { args ->
            args.getString(EXTRA_CHANGE_TO_TAB)?.let { ExamHomeTabTypes.valueOf(it) } ?: TAB_TYPE_HOME
        }
        this.pendingBundle = bundle?.getBundle(EXTRA_EXTRA_BUNDLE)
    }

    private fun onChangeToTabEvent(event: ChangeToTabEvent?): Unit {
        if (event == null) return

        this.switchToTab(event.change, event.extra)
    }

    private fun onDirectFuncEvent(event: DirectFuncEvent?): Unit {
        if (event == null) return

        // Always reports the file tab as the source, so the statistics event comes from the tool
        // event names.
        selectTab(event.function, TAB_TYPE_FILE)
    }

    //endregion

    //region onReleaseResources
    override fun onReleaseResources(): Unit {
        ExamAccountManager.removeTokenListener(accountListener)

        ExamProcessManager.removeActivity(this)
    }

    //endregion

    override fun createBinding(inflater: LayoutInflater) : ExamActivityTabpageBinding {
        return ExamActivityTabpageBinding.inflate(inflater)
    }

    override fun initViews() {
        tabManager = ExamHomeTabManager(binding.tabPageTabContainer)
        tabManager.setOnTabSelectListener(this)
        // Opens the tab parsed from the launch extras together with its nested bundle.
        // pendingBundle is cleared afterwards so it is not applied again.
        applyPendingTab(pendingTabType ?: TAB_TYPE_HOME)
        HomeStartupTracker.onHomeCreated()

        lifecycleHelper.checkState()

        // Each change in VIP info starts a background sync of trial usage data.
        ExamVipManager.getVipInfoLiveData().observe(this) {
            ExamTrailCaseHelper.syncInBackground()
        }

        binding.tabPageGuideMask.setCallback(object: ExamGuideHomeMaskView.Callback {
            override fun onSkipAction(type: Int) {
                // The mask view only reports the guide step type; the current fragment decides
                // what skip and click mean.
                currentFragment?.onGuideMaskSkipAction(type)
            }

            override fun onClickAction(type: Int) {
                currentFragment?.onGuideMaskClickAction(type)
            }
        })
    }

    //region refreshFunctionState
    override fun refreshFunctionState() {
        lifecycleHelper.refreshState()
    }

    //endregion

    //region showHomeGuideIfNeeded
    /** 首页引导未展示过时先展示引导，否则进入启动弹窗流程 */
    override fun showHomeGuideIfNeeded() {
        val fragment = currentFragment
        // The guide can start only from the home main fragment. On any other tab, or once the
        // guide was shown, the startup dialogs run instead.
        if (!HomeGuideState.isGuideShown() && fragment is ExamHomeMainFragment) {
            fragment.startToShowHomeGuide()
            return
        }
        showStartupFlow()
    }

    //endregion

    //region showStartupFlow
    private fun showStartupFlow(): Unit {
        postRunnable({ onStartupReady() })
    }

    private fun onStartupReady(): Unit {
        firstResume = false
        // showInterstitialAd returns whether an ad was shown. If it was, red packets appear from
        // its close callback; if not, they are checked after 100 ms. Either way
        // showRedPacketDialogs runs once.
        if(!AdvertManager.showInterstitialAd(true) { onRedPacketStartupDone() }) {
            postRunnable({checkRedPacketOnStartup()}, 100L)
        }
    }

    private fun checkRedPacketOnStartup(): Unit {
        showRedPacketDialogs()
    }

    private fun onRedPacketStartupDone(): Unit {
        showRedPacketDialogs()
    }
    //endregion

    //region onAppForeground
    override fun onAppForeground() {
        // The first foreground after launch only clears the flag, so the resume ad shows from the
        // second foreground on, and only if remote config allows it.
        if (firstResume) {
            firstResume = false
        } else if (ExamRemoteConfig.isResumeAdEnabled()) {
            AdvertManager.showInterstitialAd(false)
        }
        lifecycleHelper.checkState()
    }

    //endregion

    //region dispatchFunction
    private fun dispatchFunction(function: Int, tabType: ExamHomeTabTypes) {
        trackTabEvent(function, tabType)
        // Function codes route as follows: 22 opens the file category screen; 8 to 12 open PDF
        // conversion, and nothing opens if no convert type is resolved; every other code, 19 for
        // the camera tab among them, opens capture.
        when(function) {
            22 -> {
                ExamFileCategoryActivity.start(this, function)
            }

            8, 9, 10, 11, 12 -> {
                ExamConvertTypeResolver.getConvertType(function)?.let { ExamPdfConvertActivity.start(this, it) }
            }

            else -> {
                ExamCaptureActivity.startCapture(this, function)
            }
        }
    }

    /** 上报功能点击统计 */
    private fun trackTabEvent(function: Int, tabType: ExamHomeTabTypes) {
        // Only the home tab uses home event names; file, tool, mine and camera sources use tool
        // event names. A null or empty name is not reported.
        val event = if(tabType == TAB_TYPE_HOME) FunctionEventNames.homeEvent(function)
        else FunctionEventNames.toolEvent(function)
        if(!event.isNullOrEmpty()) {
            StatisticsTracker.onEvent(event)
        }
    }
    //endregion

    //region showTrailAdverDialog
    /** 显示试用广告弹窗 */
    private fun showTrailAdverDialog(function: Int, tabType: ExamHomeTabTypes) {
        val dialog = ExamTrailAdverDialog()
        dialog.setOnDialogCallback(object: ExamUsualImageDialog.ImageDialogCallback{
            override fun onCancel() {
                // Cancel means watching a reward ad; the function opens from the ad callback. If
                // the ad could not be opened, the function still opens straight away after a
                // toast.
                val opened = AdvertManager.showRewardAd {
                    this@ExamTabPageActivity.dispatchFunction(function, tabType)
                }
                if (!opened) {
                    ToastUtils.showToast("广告加载失败~")
                    dispatchFunction(function, tabType)
                }
            }

            override fun onConfirm(noMoreAlert: Boolean){
                // Confirming leads to the VIP purchase page with source "trail" and does not open
                // the function.
                ExamVipChargeActivity.start(this@ExamTabPageActivity, "trail")
            }
        })
        dialog.show(supportFragmentManager, "trail_dialog")
    }
    //endregion

    //region showTrailCaseDialog
    /** 显示试用案例弹窗 */
    private fun showTrailCaseDialog(function: Int, tabType: ExamHomeTabTypes) {

        val dialog = ExamTrailCaseDialog()
        dialog.setFunction(function)
        dialog.setOnDialogCallback(object: ExamUsualImageDialog.ImageDialogCallback{
            override fun onCancel(): Unit {
                // Unlike the ad dialog, cancelling the case dialog opens the function directly.
                dispatchFunction(function, tabType)
            }

            override fun onConfirm(noMoreAlert: Boolean): Unit {
                ExamVipChargeActivity.start(this@ExamTabPageActivity, "trail")
            }
        })
        dialog.show(supportFragmentManager, "trail_dialog")
    }

    //endregion

    //region refreshHome
    override fun refreshHome() {
        showStartupFlow()
    }

    //endregion

    //region onBackPressed
    override fun onBackPressed(): Unit {
        val curFragment = currentFragment ?: return

        // A null current fragment ignores back. Away from home, back returns to the home tab. On
        // home, the unpaid order dialog takes priority; the double-press exit runs only when that
        // dialog was not shown.
        when {
            curFragment != homeFragment -> {
                switchToTab(TAB_TYPE_HOME)
            }

            !showNotPayOrderDialog() -> {
                handleBackExit()
            }
        }
    }

    //endregion

    //region switchToTab
    /** 切换到指定 Tab */
    override fun switchToTab(type: ExamHomeTabTypes, bundle: Bundle?) {
        // The camera tab has no fragment. It goes through the function path with code 19, so usage
        // and access checks apply.
        if(type == TAB_TYPE_CAMERA) {
            selectTab(19, type)
            return
        }

        // The tab bar highlight is updated before the fragment swap. The bundle is handed to the
        // target even when null, replacing earlier change args.
        tabManager.selectTab(type)
        var toFragment: ExamTabBaseFragment<*>? = null

        when(type) {
            TAB_TYPE_HOME -> {
                if (homeFragment == null) {
                    homeFragment = ExamHomeMainFragment().apply { setTabFragControl(this@ExamTabPageActivity) }
                }
                toFragment = homeFragment
            }

            TAB_TYPE_FILE -> {
                if (fileFragment == null) {
                    fileFragment = ExamHomeFileFragment().apply { setTabFragControl(this@ExamTabPageActivity) }
                }
                toFragment = fileFragment
            }

            TAB_TYPE_TOOL -> {
                if (toolFragment == null) {
                    toolFragment = ExamHomeToolFragment().apply { setTabFragControl(this@ExamTabPageActivity) }
                }
                toFragment = toolFragment
            }

            TAB_TYPE_MINE -> {
                if(mineFragment == null) {
                    mineFragment = ExamHomeMineFragment().apply { this.setTabFragControl(this@ExamTabPageActivity) }
                }
                toFragment = mineFragment
            }
            else -> {}
        }
        toFragment?.setChangeFragmentArgs(bundle)

        showFragment(toFragment)

    }

    //endregion

    //region selectTab
    /** 点击功能：校验使用次数后打开对应功能 */
    override fun selectTab(function: Int?, from: ExamHomeTabTypes) {
        // A null function code is ignored. The usage query answers through a callback, so the
        // access check and launch happen later, not within this call.
        if (function == null) return

        ExamUsageManager.queryUsageStatus(function) { canUse ->
            requestFunctionPermission(function, from, canUse)
        }
    }

    private fun requestFunctionPermission(function: Int, tabType: ExamHomeTabTypes, canUse: Boolean) {
        if (canUse) {
            // accountHelper picks exactly one outcome per check: open directly, show the trial ad
            // dialog, or show the trial case dialog.
            accountHelper.checkAccess(function, object : FunctionAccessHelper.Callback {
                override fun onAccessGranted() {
                    dispatchFunction(function, tabType)
                }

                override fun onShowTrailAdver() {
                    showTrailAdverDialog(function, tabType)
                }

                override fun onShowTrailCase() {
                    showTrailCaseDialog(function, tabType)
                }
            })
        } else {
            ToastUtils.showToastRes(R.string.usage_touch_limit_tips_string)
        }
    }

    //endregion

    //region applyPendingTab
    private fun applyPendingTab(tabType: ExamHomeTabTypes?) {
        // pendingBundle is cleared even when no tab is applied, so a stale nested bundle never
        // reaches a later switch.
        if (tabType != null) {
            switchToTab(tabType, pendingBundle)
        }
        pendingBundle = null
    }

    //endregion

    //region onTabSelected
    override fun onTabSelected(tabType: ExamHomeTabTypes?) {
        // Camera clicks come through onCameraTabClicked instead; a null type does nothing.
        tabType?.let { switchToTab(it) }
    }

    //endregion

    //region onCameraTabClicked
    override fun onCameraTabClicked(tabType: ExamHomeTabTypes?) {
        if(tabType == TAB_TYPE_CAMERA) {
            selectTab(19, TAB_TYPE_CAMERA)
        }
    }

    //endregion

    //region 引导遮罩
    override fun showGuideMask(param: ExamGuideHomeMaskView.GuideMaskParam?) {
        binding.tabPageGuideMask.visibility = View.VISIBLE
        binding.tabPageGuideMask.setGuideMaskParam(param)
        // A clickable visible mask keeps touches from reaching the tab content below while the
        // guide runs.
        binding.tabPageGuideMask.isClickable = true
    }

    override fun dismissGuide() {
        binding.tabPageGuideMask.visibility = View.GONE
    }

    //endregion

    //region 红包弹窗
    private fun checkRedPacketOnResume(): Unit {
        showRedPacketDialogs()
    }

    private fun showRedPacketDialogs() {
        // The show-on-resume flag is cleared before the VIP and coupon checks, so it is spent even
        // when no dialog appears.
        if(!ExamRemoteConfig.isRedPacketEnabled()) return
        RedPacketPopupState.setShouldShow(false)
        if(ExamVipManager.isVip()) return

        // Nothing shows for a null or empty coupon list. Otherwise any earlier red packet dialog
        // is dismissed first, so at most one is tracked in currentDialog.
        val values = CouponManager.getCouponList() ?: return
        if (values.isEmpty()) return

        // 先关当前弹窗
        currentDialog?.dismissAllowingStateLoss()
        currentDialog = null
        // Logged-out users get the claim dialog and logged-in users the use dialog. Both have
        // outside-touch cancel turned off.
        if(!ExamAccountManager.isLoggedIn()) {
            ExamRedPacketGetDialog().apply {
                setCouponValues(values)
                setCancelOutside(false)
                show(supportFragmentManager, "red_packet_get")
            }.also {
                currentDialog = it
            }
        } else {
            ExamRedPacketUseDialog().apply {
                setCouponValues(values)
                setCancelOutside(false)
                show(supportFragmentManager, "red_packet_use")
            }.also {
                currentDialog = it
            }
        }
    }
    //endregion

    //region 返回键处理
    private fun showNotPayOrderDialog(): Boolean {
        // The dialog needs a non-VIP user, an unpaid coupon and a pending order for the current
        // token. Returning true tells onBackPressed that back was consumed.
        if(ExamVipManager.isVip()) return false
        val notPaid = CouponManager.getNotPayCoupon() ?: return false
        if(!OrderStorage.hasPendingOrder(ExamAccountManager.getToken())) return false

        ExamNotPayOrderDialog().apply {
            setShowCoupon(notPaid)
            setListener(object: ExamNotPayOrderDialog.OnOrderDialogListener {
                override fun onContinueClick() {
                    AppExitHelper.exitApp()
                }

                override fun onPayClick() {
                    ExamVipChargeActivity.start(this@ExamTabPageActivity, "exit_notpay_tips")
                }
            })
            show(this@ExamTabPageActivity.supportFragmentManager, "notpayorder")
            // This return leaves showNotPayOrderDialog itself, not only the apply block, once the
            // dialog is shown.
            return true
        }
    }

    private fun handleBackExit() {
        // lastBackPressTime starts at 0, so the first press always shows the toast. Example: a
        // press at 10000 ms stores 10000; a second at 11500 is 1500 ms later, at most 2500, so the
        // app exits. At 13000 the gap is 3000, so the toast shows again.
        if (System.currentTimeMillis() - lastBackPressTime > 2500) {
            ToastUtils.showToast("再按一次退出程序")
            lastBackPressTime = System.currentTimeMillis()
            return
        }
        AppExitHelper.exitApp()
    }
    //endregion

    //region handleIncomingIntent
    private fun handleIncomingIntent() {
        // Home tasks are skipped when a file share or view is being handled, so their dialogs do
        // not compete with the import dialog.
        if (!handleSendOrViewIntent(intent)) {
            bottomNavigator.dispatch()
        }
    }

    private fun handleSendOrViewIntent(intent: Intent?): Boolean {
        val action = intent?.action
        // Needs a non-null intent, a non-empty action, a MIME type, and an action of VIEW or SEND.
        if(intent == null || action.isNullOrEmpty() || intent.type == null) return false
        if(action != Intent.ACTION_VIEW && action != Intent.ACTION_SEND) return false

        // Uses the data URI for VIEW-style intents and falls back to EXTRA_STREAM for SEND.
        // Without either, the intent counts as not handled.
        val uri = intent.data ?: intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: return false
        pendingUri = uri

        val permissions = PermissionManager.storagePermissions
        if (!PermissionManager.hasAllPermissions(this, permissions)) {
            permissionLauncher.launch(permissions)
        } else {
            showImportedDialog()
        }
        // True once a URI is stored, even if permission is still being requested; the import
        // dialog then follows from the launcher callback.
        return true
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Extras from a new intent go through the same parsing and tab switch as at launch. A file
        // share is handled, but the home task dispatcher does not run again here.
        onArgumentsReceived(intent?.extras)
        applyPendingTab(pendingTabType)
        handleSendOrViewIntent(intent)
    }
    //endregion

    //region Listener
    override fun getNavigationBarColor(): Int? =
        Color.WHITE

    private fun onLoginDone(bundle: Bundle?): Unit {
        showRedPacketUseDialog(bundle)
    }

    private fun onLogoutDone(): Unit {
        // The name aside, this refreshes VIP state, the VIP config and coupons, then handles the
        // launch intent 150 ms later.
        logoutAndClear()
    }

    /** 登录后检查是否自动弹出优惠券使用弹窗 */
    private fun showRedPacketUseDialog(bundle: Bundle?) {
        // The dialog opens only when the login bundle sets extra_show_rpu to true, the user is not
        // VIP and the coupon list is non-empty.
        val showUse = bundle?.getBoolean("extra_show_rpu") ?: false
        if(!showUse) return
        if(ExamVipManager.isVip()) return
        val values = CouponManager.getCouponList()
        if(values.isNullOrEmpty()) return

        ExamRedPacketUseDialog().apply {
            setCouponValues(values)
            show(supportFragmentManager, "red_packet_use")
        }
    }

    private fun logoutAndClear(): Unit {
        ExamVipManager.refreshVip()
        ExamVipConfigLoader.load()
        ExamCouponSync.sync()

        postRunnable({ handleIncomingIntent() }, 150L)
    }

    //endregion

    //region Dialog
    private fun showImportedDialog() {
        ExamImportedDialog().apply {
            setCallback(object: ExamImportedDialog.OnImportSelectedListener {
                override fun onImportSelected(function: Int) {
                    // Non-VIP users are sent to the purchase page and the selection dialog stays
                    // open. VIP users close it and the import begins.
                    if(!ExamVipManager.isVip()) {
                        ExamVipChargeActivity.start(this@ExamTabPageActivity, "home_imported")
                        return
                    }
                    this@apply.dismissAllowingStateLoss()
                    openImportedFile(function)
                }
            })
            show(this@ExamTabPageActivity.supportFragmentManager, "imported_selected")
        }
    }

    private fun openImportedFile(function: Int): Unit {
        // The stored URI, which may be null, is handed over and then cleared, so each shared file
        // is imported once.
        val fileUri = this.pendingUri
        ExamFileImporter.importFile(this, fileUri, function) { loadStage, progress ->
            onLoadingStateChanged(loadStage, progress)
        }
        pendingUri = null
    }

    private fun onLoadingStateChanged(stage: Int, progress: Float): Unit {
        // Stage 0 shows the loading dialog; any other stage closes it. The progress value is not
        // used here.
        when(stage) {
            0 -> showLoadingDialog()
            else -> dismissLoadingDialog()
        }
    }

    private fun showLoadingDialog() {
        // Any earlier loading dialog is closed first, so only one is ever shown.
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = ExamUsualLoadingDialog().apply {
            this.setCancelOutside(false)
        }.also { it.show(supportFragmentManager, "loading") }
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    //endregion

    override fun onResume() {
        super.onResume()
        // 非首次（从后台切回来）才检查是否需要弹窗
        if(!firstResume) {
            // This runs only after startup has finished. The flag is cleared again inside
            // showRedPacketDialogs.
            if (RedPacketPopupState.shouldShow()) {
                postRunnable({ checkRedPacketOnResume() }, 100L)
            }
        }
    }

    @SuppressLint("CommitTransaction")
    @Synchronized
    private fun showFragment(target: ExamTabBaseFragment<*>?): Unit {
        try {
            // Asking for the current fragment or null does nothing.
            if(target == null || target == currentFragment) return

            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            // 隐藏当前 Fragment，并将其生命周期限制为 STARTED
            currentFragment?.let { fragment ->
                if(fragment.isAdded) {
                    transaction.hide(fragment)
                    transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                }
            }
            // Transactions queued earlier are flushed before this one is committed.
            supportFragmentManager.executePendingTransactions()

            if (!target.isAdded) {
                // Each fragment is tagged with its class's simple name, so there is one tag per
                // tab type.
                transaction.add(R.ViewIds.tab_page_content_container, target, target.javaClass.simpleName)
                transaction.setMaxLifecycle(target, Lifecycle.State.RESUMED)
            } else {
                transaction.show(target)
                transaction.setMaxLifecycle(target, Lifecycle.State.RESUMED)
            }

            // Tab swaps go on the back stack, but onBackPressed never calls super, so back presses
            // are handled by the tab logic above and not by popping this stack.
            transaction.addToBackStack(null)
            transaction.commitAllowingStateLoss()
            currentFragment = target
        } catch (error: Throwable) {
        }
    }


    /**
     * The two keys link start() with onArgumentsReceived: one holds the tab type, the other a
     * nested bundle for the target fragment.
     */
    companion object {
        const val EXTRA_CHANGE_TO_TAB = "extra_change_to_tab"
        const val EXTRA_EXTRA_BUNDLE = "extra_extra_bundle"
        init {
            // Runs once, when the class is first initialized, before any instance exists.
            AppStartRegistry.register()
        }

        fun start(context: Context?, tabType: ExamHomeTabTypes? = null, bundle: Bundle? = null) {
            // Without a tab type no extras are sent, and the activity opens on the home tab by
            // default.
            if (tabType == null) {
                AppUtils.startActivityWithExtras(context, ExamTabPageActivity::class.java)
                return
            }
            val extras = Bundle()
            extras.putEnum(EXTRA_CHANGE_TO_TAB, tabType)
            if (bundle != null) {
                extras.putBundle(EXTRA_EXTRA_BUNDLE, bundle)
            }
            AppUtils.startActivityWithExtras(context, ExamTabPageActivity::class.java, extras)
        }
    }
}
