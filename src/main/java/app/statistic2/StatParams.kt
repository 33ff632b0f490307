/*
 * Builds the form-field maps that StatApi sends, combining device identifiers with event data.
 */
package app.statistic2

import app.bootstrap.AppBootstrap
import com.dordenia.common.utils.SystemUtils
import statistic.OaidStore

object StatParams {


    public fun getDeviceInfo(): Map<String, String> {
        val context = AppBootstrap.appContext
        val map: MutableMap<String, String> = HashMap()
        val imei = SystemUtils.getImei(context)
        // Missing identifiers are sent as empty strings rather than left out, so the keys imei,
        // oaid and cid are always present.
        map["imei"] = imei ?: ""
        val oaid = OaidStore.getOaid()
        map["oaid"] = oaid ?: ""
        val aid = SystemUtils.getAid(context)
        map["cid"] = aid ?: ""
        return map
    }

    public fun getEventParams(eventId: String, timeSec: Long, extraParams: String?): Map<String, String> {
        val context = AppBootstrap.appContext
        val map: MutableMap<String, String> = HashMap()
        val imei = SystemUtils.getImei(context)
        map["imei"] = imei ?: ""
        val oaid = OaidStore.getOaid()
        map["oaid"] = oaid ?: ""
        val aid = SystemUtils.getAid(context)
        map["cid"] = aid ?: ""
        // OaidStore is where StatReporter saves the registered device id; a null id is sent as an
        // empty string.
        val deviceId = OaidStore.getDeviceId()
        map["device_id"] = deviceId ?: ""
        map["event"] = eventId
        map["event_time"] = timeSec.toString()
        // "params" is added only when non-empty, unlike the identifier keys, which are always
        // present.
        if (!extraParams.isNullOrEmpty()) {
            map["params"] = extraParams ?: ""
        }
        return map
    }
}
