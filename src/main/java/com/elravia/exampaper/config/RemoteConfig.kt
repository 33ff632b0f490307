/*
 * Keeps the server switch object both in memory and in SharedPreferences. values() loads the
 * stored JSON on the first read, and applyConfig replaces both copies. Each getter reads one key
 * with its own default, so a missing key or an unreadable store yields that default.
 */
package com.elravia.exampaper.config

import org.json.JSONObject
import storage.SPManager

/**
 * 远端开关（https://config.example/api/switches/all 的 data），由 [ConfigThrottle] 拉取后写入；
 * 保存在 SP 中，下次启动在拉取完成前沿用上次的值。
 */
object RemoteConfig {
    private const val SP_KEY = "remote_config_switches"

    @Volatile
    private var switches: JSONObject? = null

    private fun values(): JSONObject {
        // A missing entry parses as {} and corrupt text falls back to an empty object, so every
        // getter then returns its default; the result is cached in switches.
        return switches ?: (runCatching { JSONObject(SPManager.getString(SP_KEY) ?: "{}") }.getOrNull() ?: JSONObject())
            .also { switches = it }
    }

    fun applyConfig(config: JSONObject?) {
        // A null config leaves both the memory copy and the stored copy unchanged.
        if (config == null) {
            return
        }
        // The memory copy is replaced before the write to the store, so readers see the new values
        // at once.
        switches = config
        SPManager.putString(SP_KEY, config.toString())
    }

    /** 开屏后多久可再展示广告（毫秒） */
    val adShowAfterStartMillis: Long
        get() = values().optLong("ad_show_after_start_millis", 0L)

    /** 每个功能的免费试用次数 */
    val eachTrailCount: Int
        get() = values().optInt("each_trail_count", 1)

    fun isCloudsysFuncEnabled(): Boolean = values().optBoolean("cloudsys_func", false)

    /**
     * The two payment switches default to on and every other boolean switch here defaults to off,
     * so an empty store keeps both payments shown.
     */
    fun isWeipayEnabled(): Boolean = values().optBoolean("weipay", true)

    fun isAlipayEnabled(): Boolean = values().optBoolean("alipay", true)

    fun isPayWithoutLoginEnabled(): Boolean = values().optBoolean("pay_without_login", false)

    /** 支付平台：1 官方 SDK，2 聚合支付（PayRequest.platform） */
    fun getAlipayChannel(): Int = values().optInt("alipay_channel", 1)

    fun getWeipayChannel(): Int = values().optInt("weipay_channel", 1)

    /**
     * The "" default plus ifEmpty turns both a missing key and an empty text into null.
     */
    fun getCustomerServiceText(): String? = values().optString("customer_service_text", "").ifEmpty { null }

    fun isVipExitDialogEnabled(): Boolean = values().optBoolean("vip_exit_dialog", false)

    fun isResumeAdEnabled(): Boolean = values().optBoolean("resume_ad", false)

    fun isRedPacketEnabled(): Boolean = values().optBoolean("red_packet", false)
}
