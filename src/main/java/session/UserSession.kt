/*
 * Stores the device id in preferences, and every getter returns that same stored value.
 */
package session

import storage.SPManager

/**
 * 设备会话：/api/device/info 分配的设备号（未登录时查询VIP、套餐与下单都以它标识本机）
 */
object UserSession {
    private const val KEY_DEVICE_ID = "user_session_device_id"

    fun saveDeviceId(deviceId: String?) {
        // Null or empty ids are ignored, so an id already stored stays.
        if (!deviceId.isNullOrEmpty()) {
            SPManager.putString(KEY_DEVICE_ID, deviceId)
        }
    }

    fun getDeviceId(): String? = SPManager.getString(KEY_DEVICE_ID)

    /** 会话标识即设备号 */
    fun getSessionId(): String? = getDeviceId()

    val sessionKey: String?
        get() = getDeviceId()

    /** 未登录时展示的用户标识：设备号 */
    fun getUserId(): String? = getDeviceId()

    fun getFallbackUserId(): String? = getDeviceId()
}
