/*
 * Persists cloud sync preferences in SPManager. Each password is stored under a prefix plus the
 * account id. A separate key remembers the last account saved, which lets password be read without
 * passing an id.
 */
package data.storage

import storage.SPManager

/**
 * 云同步设置：各账号的压缩包密码（/api/cloud/info 的 zip_passwd）、非 Wi-Fi 提示开关、同步提示是否已展示
 */
object CloudSyncSettings {
    private const val KEY_PASSWORD = "cloud_sync_zip_password_"
    private const val KEY_LAST_ACCOUNT = "cloud_sync_last_account"
    private const val KEY_NO_WIFI_TIPS_DISABLED = "cloud_sync_no_wifi_tips_disabled"
    private const val KEY_SYNC_TIPS_TRIGGERED = "cloud_sync_tips_triggered"

    /** 最近一次保存密码的账号的压缩包密码 */
    val password: String?
        get() = SPManager.getString(KEY_LAST_ACCOUNT)?.let { SPManager.getString(KEY_PASSWORD + it) }

    fun savePassword(password: String?, accountId: String?) {
        // A null or empty account id is ignored, so neither the password nor the last-account key
        // changes.
        if (accountId.isNullOrEmpty()) {
            return
        }
        SPManager.putString(KEY_PASSWORD + accountId, password)
        // E.g. account id 42 stores its password under cloud_sync_zip_password_42 and makes 42 the
        // account the getter reads.
        SPManager.putString(KEY_LAST_ACCOUNT, accountId)
    }

    fun isDisableNoWifiTips(): Boolean = SPManager.getBoolean(KEY_NO_WIFI_TIPS_DISABLED, false)

    fun setDisableNoWifiTips(disabled: Boolean) {
        SPManager.putBoolean(KEY_NO_WIFI_TIPS_DISABLED, disabled)
    }

    /**
     * True until markTipsTriggered is called once; nothing here resets the flag.
     */
    fun shouldShowSyncTips(): Boolean = !SPManager.getBoolean(KEY_SYNC_TIPS_TRIGGERED, false)

    fun markTipsTriggered() {
        SPManager.putBoolean(KEY_SYNC_TIPS_TRIGGERED, true)
    }
}
