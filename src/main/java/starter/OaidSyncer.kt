/*
 * Logs the new value and re-registers the statistics device; the oaid argument itself is only
 * logged.
 */
package starter

import app.log.AppLogger
import app.statistic2.StatReporter

/**
 * 拿到新的 OAID 后重新注册统计设备（注册参数带 OAID）
 */
object OaidSyncer {
    fun sync(oaid: String) {
        AppLogger.errorTagged("OaidSyncer", "sync oaid: $oaid")
        StatReporter.registerDevice(null)
    }
}
