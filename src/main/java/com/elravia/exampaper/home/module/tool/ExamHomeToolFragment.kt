/*
 * Shows the tools tab: a VIP upsell banner above two rows of tools, each row built from a fixed
 * list of tool IDs. Banner visibility follows AccountManager's VIP state; it is set once when the
 * view is ready and again on every VIP info change. Tool clicks come back through ToolsListener
 * and are forwarded to the home controller as a tab selection of the tool type.
 */
package com.elravia.exampaper.home.module.tool

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.account2.AccountManager
import com.elravia.exampaper.databinding.ExamFragmentHomeToolBinding
import com.elravia.exampaper.home.ExamTabBaseFragment
import com.elravia.exampaper.home.module.tool.widget.HomeToolToolsView
import com.elravia.exampaper.home.tablet.ExamHomeTabTypes
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import statistics.StatisticsTracker
import click.DebouncedClickListener

class ExamHomeToolFragment : ExamTabBaseFragment<ExamFragmentHomeToolBinding>(),
        HomeToolToolsView.ToolsListener {

    /**
     * IDs handed to the first row in this order. What each ID means is decided by
     * HomeToolToolsView and the controller.
     */
    private val mScanLearnData: MutableList<Int> = arrayListOf(
            30,
            23,
            4,
            21,
            22,
            5,
            26,
            3,
            24,
            19,
            20,
    )
    /**
     * IDs for the second row, passed to it the same way.
     */
    private val mFormatImgCvtData: MutableList<Int> = arrayListOf(
            18,
            17,
            13,
            14,
            15,
            16,
            25,
    )

    override fun onViewInitialized(view: View) {
        // This first check sets the banner before any VIP info update arrives.
        if (AccountManager.isVip()) {
            binding.toolsTopBannerView.visibility = View.GONE

        } else {
            binding.toolsTopBannerView.visibility = View.VISIBLE

        }
        // The observer ignores the emitted value and re-reads isVip, so the banner follows
        // whatever AccountManager reports at that moment. The observer is bound to this fragment's
        // lifecycle.
        AccountManager.getVipInfoLiveData().observe(this) {
            if (AccountManager.isVip()) {
                binding.toolsTopBannerView.visibility = View.GONE
            } else {
                binding.toolsTopBannerView.visibility = View.VISIBLE
            }
        }

        binding.toolsTopBannerView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Records the tracking event first, then launches the charge screen with a source
                // tag and the number 3 passed through unchanged.
                StatisticsTracker.trackEvent("gongju_viprk")
                ExamVipChargeActivity.LAUNCHER.launch(
                        context,
                        "tool_mid_banner",
                        3
                )
            }
        })

        binding.toolsScanLearnView.apply {
            setTitleAndTools("学习", mScanLearnData)
            // Both rows turn off their more option.
            setShowMore(false)
            setListener(this@ExamHomeToolFragment)
        }
        binding.toolsFormatPicCvtView.apply {
            setTitleAndTools("图片转换", mFormatImgCvtData)
            setShowMore(false)
            setListener(this@ExamHomeToolFragment)
        }
    }

    /**
     * Only defers to the interface's default body; the super<> qualifier names which inherited
     * implementation runs.
     */
    override fun onMoreClickedAction() {
        super<HomeToolToolsView.ToolsListener>.onMoreClickedAction()
    }

    override fun onToolsClickedAction(toolId: Int?) {
        // If the controller is null, the click does nothing. A null toolId is passed through as
        // is.
        mHomeFragController?.selectTab(toolId, ExamHomeTabTypes.TAB_TYPE_TOOL)
    }

    /**
     * The base class gets this view for status bar handling. isStatusBarDarkMode below always
     * answers true.
     */
    override fun provideStatusBarView(): View {
        return binding.toolStatusViewHolder
    }

    override fun inflateBinding(
            inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): ExamFragmentHomeToolBinding {
        return ExamFragmentHomeToolBinding.inflate(inflater, container, attachToRoot)
    }

    override fun isStatusBarDarkMode(): Boolean {
        return true
    }

}
