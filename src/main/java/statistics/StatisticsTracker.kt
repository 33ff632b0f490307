/*
 * Passes event ids to StatisticReporter as timed events. trackEvent, logEvent, track and
 * trackConversion all share the onEvent path, which drops null or empty ids.
 */
package statistics

import app.statistic.StatisticReporter
import storage.SPManager

/**
 * 埋点统计入口：事件上报到统计服务（app.statistic.StatisticReporter）
 */
object StatisticsTracker {

    private const val KEY_ENTER_PREFIX = "stat_enter_once_"

    fun onEvent(eventId: String?) {
        if (eventId.isNullOrEmpty()) return
        StatisticReporter.reportTimedEvent(eventId)
    }

    fun trackEvent(eventId: String?) = onEvent(eventId)

    fun logEvent(eventId: String?) = onEvent(eventId)

    fun track(eventId: String?) = onEvent(eventId)

    fun trackConversion(eventId: String?) = onEvent(eventId)

    /** 同一事件只上报一次 */
    fun logEnterOnce(eventId: String?) {
        if (eventId.isNullOrEmpty() || SPManager.getBoolean(KEY_ENTER_PREFIX + eventId, false)) return
        // The flag, keyed stat_enter_once_ plus the id, is written before the event is passed on,
        // so each later call with that id returns early without reporting.
        SPManager.putBoolean(KEY_ENTER_PREFIX + eventId, true)
        onEvent(eventId)
    }

    fun setUserId(userId: String?) = StatisticReporter.setUserId(userId)
}
