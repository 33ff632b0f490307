package com.elravia.exampaper.home.module.mine

import android.view.LayoutInflater
import android.view.View
import app.agreement.AgreementUrls
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamActivityAboutUsBinding
import com.elravia.exampaper.module.webview.ExamWebViewActivity
import statistics.StatisticsTracker
import resource.ResourceManager
import click.DebouncedClickListener

internal class ExamAboutUsActivity : KiiBaseActivity<ExamActivityAboutUsBinding>() {
    override fun isImmersive(): Boolean {
        return true
    }

    override val statusBarView: View
        get() = binding.statusBar

    override fun getNavigationBarColor(): Int? {
        return ResourceManager.getColor2(R.color.project_content_area_color)
    }

    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                finishPage()
            }
        })
        binding.protocolContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                StatisticsTracker.trackEvent("my-useragree")
                AgreementUrls.userAgreement()
            }
        })
        binding.secretContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                StatisticsTracker.trackEvent("my-yinsipolicy")
                AgreementUrls.privacyPolicy()
            }
        })
        binding.secChildrenContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                AgreementUrls.otherLink()
            }
        })

        binding.permissionContainer.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                StatisticsTracker.trackEvent("mine_quanxian")
                AppUtils.startActivityWithExtras(
                    this@ExamAboutUsActivity,
                    ExamPermissionActivity::class.java,
                )
            }
        })
        binding.icpRecord.text = "ICP备案号：沪ICP备2000000000号-1"
        binding.icpRecord.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                ExamWebViewActivity.start(
                    this@ExamAboutUsActivity,
                    "https://beian.miit.gov.cn/"
                )
            }
        })
    }

    override fun createBinding(inflater: LayoutInflater): ExamActivityAboutUsBinding {
        return ExamActivityAboutUsBinding.inflate(inflater)
    }

    private fun finishPage() {
        finish()
    }
}
