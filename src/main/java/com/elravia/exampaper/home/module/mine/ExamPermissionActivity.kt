/*
 * Shows whether the camera and storage permissions are granted and lets either row open this app's
 * system settings page. Both statuses are read again in onResume, so coming back from settings
 * shows any change made there. The status texts are found by resource name through
 * ResourceManager.
 */
package com.elravia.exampaper.home.module.mine

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import click.DebouncedClickListener
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamActivityPermissionBinding
import permission.PermissionManager
import resource.ResourceManager

/**
 * 权限管理: whether the camera and storage permissions are granted; a row opens the app's system settings.
 */
class ExamPermissionActivity : KiiBaseActivity<ExamActivityPermissionBinding>() {

    override fun createBinding(inflater: LayoutInflater): ExamActivityPermissionBinding {
        return ExamActivityPermissionBinding.inflate(inflater)
    }

    override fun isImmersive(): Boolean = true

    override fun getStatusBarView(): View = binding.statusBar

    override fun getNavigationBarColor(): Int? = ResourceManager.getColor2(R.color.project_content_area_color)

    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                finish()
            }
        })
        val openSettings = object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // The package Uri opens this app's own details page; startActivityIntent ignores a
                // failed launch.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
                AppUtils.startActivityIntent(this@ExamPermissionActivity, intent)
            }
        }
        // Both rows share one listener, because both permissions are changed on the same settings
        // page.
        binding.cameraContainer.setOnClickListener(openSettings)
        binding.storageContainer.setOnClickListener(openSettings)
    }

    override fun onResume() {
        super.onResume()
        // A granted permission shows one shared string, while a denied one shows the string named
        // for that permission.
        binding.cameraStatus.setText(statusText(PermissionManager.isCameraGranted(this), "permission_camera_status_string"))
        binding.storageStatus.setText(statusText(PermissionManager.isStorageGranted(this), "permission_storage_status_string"))
    }

    /** The status strings are not among the committed R's names: looked up by name. */
    private fun statusText(granted: Boolean, deniedText: String): Int =
        ResourceManager.getStringId(if (granted) "permission_status_granted_string" else deniedText)
}
