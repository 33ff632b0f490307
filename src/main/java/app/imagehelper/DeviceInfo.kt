/*
 * Shows a dialog that explains a denied permission; its positive button opens this app's page in
 * the system settings.
 */
package app.imagehelper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentManager
import com.dordenia.common.utils.AppUtils
import com.zalnevan.permission.JBPermissionDialog

/**
 * 权限被拒绝后的提示弹窗：说明用途，“去设置”打开本应用的系统设置页
 */
object DeviceInfo {

    fun showPermissionDialog(context: Context, fm: FragmentManager, title: String, content: CharSequence) {
        JBPermissionDialog()
            .setTitleString(title)
            .setContentString(content)
            .setPositiveString("去设置")
            .setPositiveClickListener {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The package URI carrying this app's package name points the settings screen at
                // this app rather than at the list of all apps.
                intent.data = Uri.fromParts("package", context.packageName, null)
                AppUtils.startActivityIntent(context, intent)
            }
            .show(fm, "permission_denied")
    }
}
