/*
 * Groups Android runtime permissions into arrays for camera, location, phone state and storage.
 * hasAllPermissions checks through ContextCompat whether each permission in an array is granted.
 * The four is...Granted helpers each pass one array to it. A null context always counts as not
 * granted.
 */
package permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import kotlin.jvm.JvmStatic

object PermissionManager {

    /**
     * 摄像头
     */
    @JvmStatic
    val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

    @JvmStatic
    val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    @JvmStatic
    val phonePermissions = arrayOf(Manifest.permission.READ_PHONE_STATE)

    @JvmStatic
    val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Check against any permission(s) 检查某个权限
     */
    @JvmStatic
    fun hasPermission(context: Context?, permission: String): Boolean {
        context ?: return false

        return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, permission)
    }

    /**
     * Check against any permission(s) 检查多个权限
     */
    @JvmStatic
    fun hasAllPermissions(context: Context?, permissionsArray: Array<String>): Boolean {
        context ?: return false
        // Starts true, so an empty array yields true; the loop checks every entry rather than
        // stopping at the first denial.
        var allAllowed = true
        for (permission in permissionsArray) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, permission)) {
                allAllowed = false
            }
        }
        return allAllowed
    }

    @JvmStatic
    fun isCameraGranted(context: Context?) = hasAllPermissions(context,cameraPermissions)

    /**
     * Both fine and coarse location must be granted; coarse alone gives false.
     */
    @JvmStatic
    fun isLocationGranted(context: Context?) = hasAllPermissions(context, locationPermissions)

    @JvmStatic
    fun isPhoneStateGranted(context: Context?) = hasAllPermissions(context, phonePermissions)

    /**
     * Both read and write storage must be granted.
     */
    @JvmStatic
    fun isStorageGranted(context: Context?) = hasAllPermissions(context, storagePermissions)

}
