/*
 * Shows an app update prompt that switches between a button row and a download progress bar. The
 * caller sets the response, the downloaded flag and the listener before the view initializes. It
 * then reports progress through refreshProgressViewStatus and finishes with
 * refreshViewStatusWithDownloadComplete. mAppHasDownloaded decides whether confirm reads as
 * install or download, and it is passed to the listener on every confirm tap. Each view refresh
 * returns early while isDialogActive is false, so progress calls that arrive after dismissal
 * change nothing.
 */
package com.elravia.exampaper.module.upgrade.widgets

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordenia.common.app.KiiBaseDialog
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamDialogUpgradeCheckTipsBinding
import com.elravia.exampaper.module.upgrade.objects.AppUpgradeResponse
import java.text.DecimalFormat
import click.DebouncedClickListener

class AppCheckUpgradeDialog : KiiBaseDialog<ExamDialogUpgradeCheckTipsBinding>() {

    private var mAppCheckUpgradeResponse: AppUpgradeResponse? = null
    private var mAppCheckUpgradeListener: UpgradeActionListener? = null
    private var mAppHasDownloaded = false
    /**
     * Formats a 0 to 1 fraction as a whole percentage; for example, 0.456 becomes "46%".
     */
    private var mDecimalFormat = DecimalFormat("0%")

    override fun onInitializeView(bundle: Bundle?) {
        binding.cancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Dismisses before notifying, whether the label reads exit or later; only the
                // label text depends on the force-update flag.
                dismissAllowingStateLoss()
                // 退出应用和稍后提醒事件监听
                mAppCheckUpgradeListener?.onLaterClick()
            }
        })
        binding.confirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Confirm never dismisses the dialog. Before a download, it switches to the
                // progress layout at 0%, and the listener then receives the flag as it was at the
                // time of the tap.
                if (!mAppHasDownloaded){
                    refreshViewStatusWithDownloading()
                }
                mAppCheckUpgradeListener?.onConfirmClick(mAppHasDownloaded)
            }
        })

        val versionName: String = mAppCheckUpgradeResponse?.versionName ?: ""
        binding.descView.text = getString(R.string.app_upgrade_format_version_update, versionName)
        binding.contentView.text = mAppCheckUpgradeResponse?.updateDesc
        if (mAppCheckUpgradeResponse?.isForceUpdate == true) {
            binding.cancelView.text = getString(R.string.app_upgrade_exit_app)
        } else {
            binding.cancelView.text = getString(R.string.app_upgrade_upgrade_later)
        }
        // refreshViewStatusNotDownloading sets this label again just below, and it also shows
        // controlLayout and hides progressLayout.
        binding.confirmView.text = if (mAppHasDownloaded){
            getString(R.string.app_upgrade_install_string)
        }else{
            getString(R.string.app_upgrade_confirm_string)
        }
        refreshViewStatusNotDownloading()
    }

    private fun refreshViewStatusNotDownloading(){
        if(!isDialogActive){
            return
        }

        binding.progressLayout.visibility = View.GONE
        binding.controlLayout.visibility = View.VISIBLE
        if (mAppHasDownloaded){
            // 如果已经下载完成，立即安装
            binding.confirmView.text = getString(R.string.app_upgrade_install_string)
        }else{
            // 开始下载
            binding.confirmView.text = getString(R.string.app_upgrade_confirm_string)
        }
    }

    private fun refreshViewStatusWithDownloading(){
        if(!isDialogActive){
            return
        }

        binding.progressLayout.visibility = View.VISIBLE
        binding.controlLayout.visibility = View.GONE
        refreshProgressViewStatus(0f)
    }

    @SuppressLint("SetTextI18n")
    fun refreshProgressViewStatus(progress: Float) {
        if(!isDialogActive){
            return
        }

        // The bar gets the same unscaled fraction that mDecimalFormat turns into the percent text.
        binding.progressBar.setProgress(progress)
        binding.progressView.text = mDecimalFormat.format(progress)
    }

    fun refreshViewStatusWithDownloadComplete(){
        // The flag is set before the refresh, so the confirm button shows the install label and
        // the next tap reports true.
        mAppHasDownloaded = true
        refreshViewStatusNotDownloading()
    }

    fun setAppCheckUpgradeResponse(resp: AppUpgradeResponse?) {
        mAppCheckUpgradeResponse = resp
    }

    /**
     * Changes the labels only if called before onInitializeView; after that,
     * refreshViewStatusWithDownloadComplete updates the view.
     */
    fun setAppHasDownloaded(hasDownloaded: Boolean) {
        mAppHasDownloaded = hasDownloaded
    }

    fun setCheckUpgradeListener(listener: UpgradeActionListener?) {
        mAppCheckUpgradeListener = listener
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): ExamDialogUpgradeCheckTipsBinding {
        return ExamDialogUpgradeCheckTipsBinding.inflate(inflater, container, attachToRoot)
    }

    interface UpgradeActionListener {

        fun onLaterClick()

        fun onConfirmClick(isDownloadComplete: Boolean)

    }

}
