package com.zalnevan.permission

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity

/**
 * Asks for runtime permissions while a banner at the top tells the user why (JBPermissionShowTips).
 * Create it while the activity is being created (it registers for the permission result).
 */
class PermissionHelper(private val activity: FragmentActivity) {

    interface PermissionCallback {
        fun onGranted()
        fun onDenied(deniedPermissions: MutableList<String>?)
    }

    private var callback: PermissionCallback? = null
    private var tipsDialog: JBPermissionShowTips? = null

    private val launcher: ActivityResultLauncher<Array<String>> =
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            tipsDialog?.dismissAllowingStateLoss()
            tipsDialog = null
            val denied = result.filterValues { !it }.keys.toMutableList()
            if (denied.isEmpty()) {
                callback?.onGranted()
            } else {
                callback?.onDenied(denied)
            }
        }

    /** The callback for the next request. */
    fun requestPermissions(cb: PermissionCallback) {
        callback = cb
    }

    /** Shows why, then asks for every permission the tips name. */
    fun showPermissionTips(tips: List<JBPermissionTips>) {
        val permissions = tips.flatMap { it.permissions ?: emptyList() }.distinct()
        if (permissions.isEmpty()) {
            callback?.onGranted()
            return
        }
        tipsDialog = JBPermissionShowTips().also {
            it.setPermissionTips(tips)
            it.show(activity.supportFragmentManager, "permission_tips")
        }
        launcher.launch(permissions.toTypedArray())
    }
}
