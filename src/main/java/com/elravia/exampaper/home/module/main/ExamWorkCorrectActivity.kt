/*
 * Shows a screen whose two entry containers each send a fixed function code through the same gate
 * before opening that function; the back button just finishes the activity. A tap first asks
 * ExamUsageManager whether usage is allowed, then asks AccessChecker, and only if both agree does
 * it choose between the trial dialog and opening the function directly. openFunction records a
 * statistics event before it routes the code to the file category, PDF conversion or capture
 * screen. Every listener is a DebouncedClickListener, so rapid repeat taps do not start the chain
 * twice.
 */
package com.elravia.exampaper.home.module.main

import android.view.LayoutInflater
import android.view.View
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamActivityWorkCorrectBinding
import com.elravia.exampaper.home.module.file.ExamFileCategoryActivity
import com.elravia.exampaper.home.tablet.ExamHomeTabTypes
import com.elravia.exampaper.module.capture.ExamCaptureActivity
import com.elravia.exampaper.module.pdftools.ExamPdfConvertActivity
import com.elravia.exampaper.module.trailcase.ExamTrailCaseDialog
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import exam.trailusage.ExamTrailCaseHelper
import exam.trailusage.ExamUsageManager
import app.account2.AccountManager
import access.AccessChecker
import convert.ExamConvertTypeResolver
import statistics.StatisticsTracker
import statistics.FunctionEventNames
import click.DebouncedClickListener

class ExamWorkCorrectActivity : KiiBaseActivity<ExamActivityWorkCorrectBinding>() {

    private val accessChecker = AccessChecker(this)

    override fun createBinding(inflater: LayoutInflater): ExamActivityWorkCorrectBinding {
        return ExamActivityWorkCorrectBinding.inflate(inflater)
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun getStatusBarView(): View? {
        return binding.workCorrectStatusBar
    }

    override fun initViews() {
        binding.workCorrectTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                exitPage()
            }
        })
        binding.workCorrectCwContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                checkAccess(26)
            }
        })
        binding.workCorrectPcContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                checkAccess(5)
            }
        })
    }

    private fun exitPage() {
        finish()
    }

    /**
     * Callers in this activity pass only a function code, so tabTypes is always TAB_TYPE_HOME and
     * showTip uses the home event names.
     */
    private fun checkAccess(
        funcType: Int?,
        tabTypes: ExamHomeTabTypes = ExamHomeTabTypes.TAB_TYPE_HOME
    ) {
        // A null code stops here with no toast, check or navigation.
        if (funcType == null) return

        // If the usage query answers false, the user sees the limit toast and AccessChecker is
        // never called.
        ExamUsageManager.queryUsageStatus(funcType) { allowed ->
            if (allowed) {
                // The second gate. If it answers false, nothing further happens here and no
                // message is shown.
                accessChecker.check(funcType, object : AccessChecker.AccessCallback {
                    override fun onResult(allowed: Boolean) {
                        if (allowed) {
                            // Only non-premium accounts that still have a trial available see the
                            // dialog. Premium accounts, and accounts whose trial cannot be used,
                            // go straight to the function.
                            if (!AccountManager.hasPremium() && ExamTrailCaseHelper.canUseTrail(
                                    funcType)
                            ) {
                                showTrailDialog(funcType, tabTypes)
                            } else {
                                openFunction(funcType, tabTypes)
                            }
                        }
                    }
                })
            } else {
                ToastUtils.showShortToastRes(R.string.usage_touch_limit_tips_string)
            }
        }
    }

    /**
     * Cancelling the dialog still opens the function. Confirming launches the VIP charge screen
     * with the "trail" source and does not open the function.
     */
    private fun showTrailDialog(funcType: Int, tabTypes: ExamHomeTabTypes) {
        ExamTrailCaseDialog().apply {
            setFunction(funcType)
            setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
                override fun onCancel() {
                    openFunction(funcType, tabTypes)
                }

                override fun onConfirm(isCancelable: Boolean) {
                    ExamVipChargeActivity.LAUNCHER.launch(this@ExamWorkCorrectActivity, "trail")
                }
            })
            show(supportFragmentManager, "trail_dialog")
        }
    }

    /**
     * The statistics event is recorded before routing, so it is logged even when a conversion code
     * resolves to null and no screen opens. The codes sent from this screen, 26 and 5, match
     * neither 22 nor 8 to 12, so both reach the capture branch.
     */
    private fun openFunction(funcType: Int, tabTypes: ExamHomeTabTypes) {
        showTip(funcType, tabTypes)
        when (funcType) {
            // file category
            22 -> {
                ExamFileCategoryActivity.start(this@ExamWorkCorrectActivity, funcType)
            }

            // convert
            8,
            9,
            10,
            11,
            12 -> {
                // Conversion codes are mapped to a converter type. A null result opens nothing.
                val convertType = ExamConvertTypeResolver.resolve(funcType)
                if (convertType != null) {
                    ExamPdfConvertActivity.start(this@ExamWorkCorrectActivity, convertType)
                }
            }

            // general capture type
            else -> {
                ExamCaptureActivity.startCapture(this, funcType)
            }
        }
    }

    private fun showTip(funcType: Int, tabTypes: ExamHomeTabTypes) {
        val evtType = if (tabTypes == ExamHomeTabTypes.TAB_TYPE_HOME) {
            FunctionEventNames.homeEvent(funcType)
        } else {
            FunctionEventNames.toolEvent(funcType)
        }
        // A null or empty event name from FunctionEventNames means no event is tracked.
        if (!evtType.isNullOrEmpty()) {
            StatisticsTracker.trackEvent(evtType)
        }
    }
}
