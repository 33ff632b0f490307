/*
 * Keeps the two SPManager values that decide whether to prompt for an upgrade.
 */
package app.upgrade

import storage.SPManager

/**
 * 升级状态：上次检查是否有新版本，以及"稍后提醒"的时间。
 * 未检查过时视为可能有更新；稍后提醒后一天内不再自动提示
 */
object UpgradeState {
    private const val KEY_AVAILABLE = "app_upgrade_available"
    private const val KEY_POSTPONED_AT = "app_upgrade_postponed_at"
    private const val POSTPONE_MILLIS = 24 * 60 * 60 * 1000L

    fun isUpdateAvailable(): Boolean {
        val postponedAt = SPManager.getLong(KEY_POSTPONED_AT, 0L)
        // A missing postpone time reads as 0, so this check passes. Postponing at 10:00 blocks
        // prompts until 10:00 the next day.
        return SPManager.getBoolean(KEY_AVAILABLE, true)
            && System.currentTimeMillis() - postponedAt >= POSTPONE_MILLIS
    }

    fun setUpdateAvailable(available: Boolean) {
        SPManager.putBoolean(KEY_AVAILABLE, available)
    }

    fun postponeUpdate() {
        SPManager.putLong(KEY_POSTPONED_AT, System.currentTimeMillis())
    }
}
