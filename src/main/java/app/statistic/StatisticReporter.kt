/*
 * Thin front for the statistics SDK. init starts StatisticSdk, and each report function builds one
 * event through a StatisticEvents factory and passes it to StatReporter.report. User ID and
 * statistic ID calls go to OaidStore.
 */
package app.statistic

import android.app.Application
import statistic.StatisticEvents
import statreport.StatReporter
import statsdk.StatisticSdk
import statistic.OaidStore

object StatisticReporter {

    /**
     * 初始化统计上报服务
     */
    fun init(application: Application) {
        StatisticSdk.init(application)
    }

    /**
     * @param eventName 事件名
     * @param params 扩展参数，选填
     */
    fun reportEvent(eventName: String?, params: Map<String, String>? = null) {
        // The name and params are passed on as given, nulls included; the other named report
        // functions differ only in the factory they call.
        val event = StatisticEvents.createSignAgreeEvent(eventName, params)
        StatReporter.report(event)
    }

    /**
     * @param eventName 事件名
     * @param params 扩展参数，选填
     */
    fun reportStartEvent(eventName: String?, params: Map<String, String>? = null) {
        val event = StatisticEvents.createCreateAgreeEvent(eventName, params)
        StatReporter.report(event)
    }

    /**
     * @param eventName 事件名
     * @param params 扩展参数，选填
     */
    fun reportEndEvent(eventName: String?, params: Map<String, String>? = null) {
        val event = StatisticEvents.createOrderEvent(eventName, params)
        StatReporter.report(event)
    }

    /**
     * 自定义事件上报, 附带当前时间
     * @param eventId 事件ID，必填
     * @param params 扩展参数，选填
     */
    fun reportTimedEvent(eventId: String, params: Map<String, String>? = null) {
        // Stamped with the device clock in epoch milliseconds at the moment of the call.
        val event = StatisticEvents.createCustomEvent(eventId, System.currentTimeMillis(), params)
        StatReporter.report(event)
    }

    /**
     * @param eventName 事件名
     * @param params 扩展参数，选填
     */
    fun reportErrorEvent(eventName: String?, params: Map<String, String>? = null) {
        val event = StatisticEvents.createPaidEvent(eventName, params)
        StatReporter.report(event)
    }

    /**
     * Takes no event name; only params reach createRegisterEvent.
     */
    fun reportCommonEvent(params: Map<String, String>? = null) {
        val event = StatisticEvents.createRegisterEvent(params)
        StatReporter.report(event)
    }

    /**
     * 获取统计ID
     */
    fun getStatisticId(): String? {
        // Returns whatever OaidStore holds, which may be null.
        return OaidStore.getOaid()
    }

    /**
     * 设置用户ID
     */
    fun setUserId(userId: String?) {
        // A null or empty ID is ignored, leaving OaidStore unchanged.
        if (userId.isNullOrEmpty()) {
            return
        }
        OaidStore.setUserId(userId)
    }

}
