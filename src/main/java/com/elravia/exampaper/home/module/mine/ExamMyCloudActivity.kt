/*
 * Shows the user's cloud storage: total space, used space, a progress view and a description.
 * initViews registers an observer on the view model's cloudInfo before onPostRunnable starts
 * fetchCloudInfo, so the result is drawn by showCloudInfo when it arrives.
 */
package com.elravia.exampaper.home.module.mine

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import com.dordenia.common.app.KiiBaseActivity
import com.elravia.exampaper.databinding.ExamActivityMyCloudBinding
import com.elravia.exampaper.home.module.mine.vmodel.ExamMyCloudViewModel
import com.elravia.exampaper.module.cloudsync.serv.objects.CloudSyncInfoResult
import java.text.DecimalFormat
import click.DebouncedClickListener

class ExamMyCloudActivity : KiiBaseActivity<ExamActivityMyCloudBinding>() {

    private val viewModel: ExamMyCloudViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater): ExamActivityMyCloudBinding {
        return ExamActivityMyCloudBinding.inflate(inflater)
    }

    override fun initViews() {
        binding.myCloudTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                close()
            }
        })

        viewModel.cloudInfo.observe(this) {
            showCloudInfo(it)
        }
    }

    private fun close() {
        this@ExamMyCloudActivity.finish()
    }

    override fun onPostRunnable() {
        viewModel.fetchCloudInfo()
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun getStatusBarView(): View {
        return binding.myCloudStatusBar
    }

    override fun getNavigationBarColor(): Int? {
        return Color.WHITE
    }


    private var decimalFormat = DecimalFormat("0.00")
    /**
     * A null result is accepted: both sizes default to 0 and show "0.00", and the description text
     * is set to null.
     */
    fun showCloudInfo(resp: CloudSyncInfoResult?) {
        binding.myCloudProgressView.bindInfo(resp)
        val totalSpace = resp?.totalSpace ?: 0L
        val usedSpace = resp?.usedSpace ?: 0L
        // The value is turned into a float before dividing, so the fraction is kept. For example,
        // 1572864 / 1024 / 1024 = 1.5, which is formatted as "1.50". With Long division the result
        // would be truncated to 1.
        binding.myCloudTotalSpaceView.text = decimalFormat.format(totalSpace.toFloat() / 1024 / 1024)
        binding.myCloudUsedSpaceView.text = decimalFormat.format(usedSpace.toFloat() / 1024 / 1024)
        binding.myCloudDescribeView.text = resp?.describe
    }
}
