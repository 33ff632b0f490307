/*
 * Gathers statistics identifiers: the OAID is read from SystemUtils, while the device id and user
 * id go through SPManager under fixed keys; this object only writes the user id, never reads it.
 */
package statistic

import com.dordenia.common.utils.SystemUtils
import storage.SPManager

/**
 * 统计用的设备标识：OAID、统计服务注册得到的设备ID、当前用户ID（保存在 SP 中）
 */
object OaidStore {
    private const val KEY_DEVICE_ID = "stat_device_id_key"
    private const val KEY_USER_ID = "stat_user_id_key"

    fun getOaid(): String? = SystemUtils.getStoredOaid()

    fun getDeviceId(): String? = SPManager.getString(KEY_DEVICE_ID)

    fun saveDeviceId(deviceId: String?) {
        SPManager.putString(KEY_DEVICE_ID, deviceId)
    }

    fun setUserId(userId: String?) {
        SPManager.putString(KEY_USER_ID, userId)
    }
}
