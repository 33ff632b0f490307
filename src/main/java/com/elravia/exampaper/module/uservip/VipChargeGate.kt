/*
 * Limits the exit dialog of the charge page to once per calendar day, and only while the remote
 * switch is on. The day last shown is stored in shared preferences as a date string, and it is
 * compared with today's date.
 */
package com.elravia.exampaper.module.uservip

import com.elravia.exampaper.config.RemoteConfig
import storage.SPManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 充值页退出挽留弹窗：远程开关打开时，每天最多弹一次
 */
object VipChargeGate {

    private const val KEY_SHOWN_DAY = "sp_vip_exit_dialog_shown_day"

    /**
     * Formats the date as yyyyMMdd in the device's time zone. Locale.US keeps the digits ASCII, so
     * the stored and fresh strings always compare equal on the same day.
     */
    private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    fun isEnabled(): Boolean =
        RemoteConfig.isVipExitDialogEnabled() && SPManager.getString(KEY_SHOWN_DAY) != today()

    /**
     * Must be called when the dialog is shown. Otherwise isEnabled keeps returning true for the
     * rest of the day.
     */
    fun markShown() {
        SPManager.putString(KEY_SHOWN_DAY, today())
    }
}
