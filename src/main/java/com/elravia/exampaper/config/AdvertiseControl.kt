/*
 * Decides whether new users should still be spared the interstitial ("interaction_new") and splash
 * ("kaiping", "kaiping_2") ads, with all state kept in SPManager. parseConfig runs once per
 * install: it records the first-init time and stores a control type per placement. Depending on
 * that type, it stores either a hide count or a hide duration in milliseconds. canShowNow later
 * reads the type and asks isTimesExhausted or isUntilExhausted whether the hiding period is over.
 * Per-ad values live under key prefixes joined with the ad name.
 */
package com.elravia.exampaper.config

import com.dordenia.common.utils.JSONUtils
import app.log.AppLogger
import org.json.JSONObject
import storage.SPManager
import kotlin.math.abs

/**
 * 广告策略
 */
object AdvertiseControl {

    /**
     * 广告策略-TYPE_TIMES-次数控制
     */
    const val TYPE_TIMES = 1

    /**
     * 广告策略-TYPE_DURATION-广告时间
     */
    const val TYPE_DURATION = 2

    /**
     * Key for the control type shared by every ad name other than "interaction_new".
     */
    const val KEY_SPLASH_CTRL_TYPE = "sp_adver_splash_ctrl_type"

    /**
     * 插屏广告控制类型
     */
    const val KEY_INTERA_CTRL_TYPE = "sp_adver_intera_ctrl_type"

    /**
     * 首次初始化服务的时间
     */
    const val KEY_FIRST_INIT_TIME = "sp_adver_first_init_time"

    /**
     * 广告控制- 次数控制
     */
    const val KEY_TIMES_CTRL_PREFIX = "sp_adver_times_ctrl_"

    /**
     * 广告控制- 时间控制
     */
    const val KEY_UNTIL_CTRL_PREFIX = "sp_adver_until_ctrl_"

    /**
     * 广告触发次数计数
     */
    const val KEY_TRIGGER_TIMES_PREFIX = "sp_adver_trigger_times_"


    /**
     * 广告是否已经初始化过配置文件
     */
    const val KEY_CTRL_CONFIG_INITIALIZED = "sp_adver_ctrl_config_initialized"

    /**
     * 首次初始化服务的时间
     */
    fun getFirstInitTime() = SPManager.getLong(KEY_FIRST_INIT_TIME, 0L)

    /**
     * 获取插屏广告控制类型
     */
    fun getInteractionType() = SPManager.getInt(KEY_INTERA_CTRL_TYPE, TYPE_TIMES)

    /**
     * 广告控制-获取Until广告时间, 默认24小时
     */
    fun getUntilDuration(adName: String?): Long {
        if (adName == null || adName.isEmpty()) {
            // 24 * 3600 * 1000 = 86,400,000 ms, which fits in Int before it is widened to Long.
            return 24 * 3600 * 1000
        }
        val keyName = KEY_UNTIL_CTRL_PREFIX + adName
        return SPManager.getLong(keyName, 24 * 3600 * 1000)
    }

    /**
     * 广告控制-获取广告不显示次数, 默认为adDefaultTimes
     */
    fun getTimesCtrl(adName: String?, adDefaultTimes: Int = 1): Int {
        if (adName == null || adName.isEmpty()) {
            return adDefaultTimes
        }
        val keyName = KEY_TIMES_CTRL_PREFIX + adName
        return SPManager.getInt(keyName, adDefaultTimes)
    }

    fun getSplashType() = SPManager.getInt(KEY_SPLASH_CTRL_TYPE, TYPE_TIMES)

    /**
     * Counts how many times canShowNow has been asked about this ad in times mode; it starts at 0
     * and is never reset here.
     */
    fun getTriggerTimes(adName: String?): Int {
        if (adName == null || adName.isEmpty()) {
            return 0
        }
        val keyName = KEY_TRIGGER_TIMES_PREFIX + adName
        return SPManager.getInt(keyName, 0)
    }

    fun isConfigInitialized(): Boolean = SPManager.getBoolean(KEY_CTRL_CONFIG_INITIALIZED, false)

    /**
     * 检查次数控制, 触发次数已达到不显示次数时返回true
     * @param isTrigger-是否为广告触发判断，是的话计数会+1
     */
    fun isTimesExhausted(adName: String?, isTrigger: Boolean = true): Boolean {
        if (adName == null || adName.isEmpty()) {
            return false
        }
        // The comparison uses the count from before this call's increment. For example, with
        // notShowTimes = 2, the first call sees 0 (false), the second sees 1 (false) and the third
        // sees 2 (true). A stored limit of 0 is therefore exhausted on the very first call.
        val triggerTimes = getTriggerTimes(adName)
        val notShowTimes = getTimesCtrl(adName) // 不显示的次数
        if (isTrigger) {
            val newTriggerTimes = triggerTimes + 1
            setTriggerTimes(adName, newTriggerTimes)
        }
        AppLogger.debugTagged(
            "ScannerAdShowManager",
            "isAdverNotShowTimesExhaust: ${triggerTimes >= notShowTimes}, " +
                    "AdName=$adName, triggerTimes=$triggerTimes, notShowTimes=$notShowTimes"
        )
        if (triggerTimes >= notShowTimes) {
            return true
        }
        return false
    }

    /**
     * 检查Until控制, 已超过不显示的时间时返回true
     */
    fun isUntilExhausted(adName: String?): Boolean {
        if (adName == null || adName.isEmpty()) {
            return false
        }
        val firstInitTime = getFirstInitTime()
        // 已经展示的时间
        val showedDuration = abs(System.currentTimeMillis() - firstInitTime)
        // 广告需要不显示的时间
        val adDuration = getUntilDuration(adName)
        AppLogger.debugTagged(
            "ScannerAdShowManager",
            "isAdverNotShowUntilExhaust: ${showedDuration >= adDuration}, " +
                    "AdName=${adName}, firstInitTime=$firstInitTime, adDuration=$adDuration"
        )
        if (showedDuration >= adDuration) {
            return true
        }
        return false
    }

    /**
     * 当前可以显示的广告
     **/
    fun canShowNow(adName: String?): Boolean {
        // Until parseConfig has finished successfully, every ad may show, and no trigger is
        // counted.
        if (!isConfigInitialized()) {
            return true
        }
        if (adName == null || adName.isEmpty()) {
            return false
        }
        // Only "interaction_new" follows the interstitial type; every other name, including both
        // splash names, follows the splash type.
        val type = if (adName == "interaction_new") {
            getInteractionType()
        } else {
            getSplashType()
        }
        AppLogger.debugTagged("ScannerAdShowManager", "isAdvertiseCanShowNow:$adName, type:$type")
        return if (TYPE_DURATION == type) {
            isUntilExhausted(adName)
        } else {
            // In times mode each call counts as a trigger, so calling canShowNow twice for one
            // display uses up two of the hidden slots.
            isTimesExhausted(adName)
        }
    }

    /**
     * Reads data.ads and stores the per-placement rules once; the initialized flag blocks any
     * later call.
     */
    fun parseConfig(data: JSONObject?) {
        if (data == null) {
            return
        }
        // 已经初始化过不再初始化
        if (isConfigInitialized()) {
            return
        }
        // Without an "ads" object nothing is recorded, the flag stays false, and canShowNow keeps
        // allowing every ad.
        val ads = JSONUtils.optJsonObject(data, "ads") ?: return
        // 记录首次初始化配置的时间
        recordFirstInitTime()

        kotlin.runCatching {
            // 插屏广告控制类型
            val interactType = JSONUtils.optInt(
                ads,
                "interaction_hidden_type", TYPE_TIMES
            )
            setInteractionType(interactType)
            // Any type value other than TYPE_DURATION falls to times control, matching how
            // canShowNow branches.
            if (TYPE_DURATION == interactType) {
                val durationBp = JSONUtils.optLong(ads, "new_user_hidden_duration_baping", 0L)
                // The server gives seconds; multiplying by 1000 stores milliseconds. A missing
                // field gives 0, which isUntilExhausted treats as already elapsed.
                setUntilDuration("interaction_new", durationBp * 1000)
                AppLogger.debugTagged("ScannerAdShowManager", "TYPE_DURATION: durationBP=$durationBp")
            } else {
                // 其他都默认次数控制类型
                val timesBp = JSONUtils.optInt(ads, "new_user_hidden_times_baping", 0)
                setTimesCtrl("interaction_new", timesBp)
                AppLogger.debugTagged("ScannerAdShowManager", "TYPE_TIMES: timesBP=$timesBp")
            }

            // 开屏广告控制类型
            val splashType = JSONUtils.optInt(ads, "ads_hidden_type", TYPE_TIMES)
            setSplashType(splashType)
            if (TYPE_DURATION == splashType) {
                val durationKp1 =
                    JSONUtils.optLong(ads, "new_user_hidden_duration_kaiping", 0L)
                setUntilDuration("kaiping", durationKp1 * 1000)
                val durationKp2 =
                    JSONUtils.optLong(ads, "new_user_hidden_duration_kaiping_2", 0L)
                setUntilDuration("kaiping_2", durationKp2 * 1000)
                AppLogger.debugTagged(
                    "ScannerAdShowManager",
                    "TYPE_DURATION: durationKP1=$durationKp1, durationKP2=$durationKp2"
                )
            } else {
                val timesKp1 = JSONUtils.optInt(ads, "new_user_hidden_times_kaiping", 0)
                setTimesCtrl("kaiping", timesKp1)
                val timesKp2 = JSONUtils.optInt(ads, "new_user_hidden_times_kaiping_2", 0)
                setTimesCtrl("kaiping_2", timesKp2)
                AppLogger.debugTagged(
                    "ScannerAdShowManager",
                    "TYPE_TIMES: timesKP1=$timesKp1, timesKP2=$timesKp2"
                )
            }

            // 设置配置已经初化标志
            setConfigInitialized()
        }
    }

    /**
     * 设置配置已经初始化
     */
    fun setConfigInitialized(isInitialized: Boolean = true) {
        // Passing false lets parseConfig run again and makes canShowNow allow every ad until then.
        SPManager.putBoolean(KEY_CTRL_CONFIG_INITIALIZED, isInitialized)
    }

    /**
     * 记录首次初始化服务的时间
     */
    fun recordFirstInitTime() {
        SPManager.putLong(KEY_FIRST_INIT_TIME, System.currentTimeMillis())
    }

    /**
     * 设置插屏广告控制类型
     */
    fun setInteractionType(type: Int) {
        SPManager.putInt(KEY_INTERA_CTRL_TYPE, type)
    }

    /**
     * 广告控制-设置Until广告时间
     */
    fun setUntilDuration(adName: String?, duration: Long) {
        if (adName == null || adName.isEmpty()) {
            return
        }
        val keyName = KEY_UNTIL_CTRL_PREFIX + adName
        SPManager.putLong(keyName, duration)
    }

    /**
     * 广告控制-设置广告不显示次数
     */
    fun setTimesCtrl(adName: String?, times: Int) {
        if (adName == null || adName.isEmpty()) {
            return
        }
        val keyName = KEY_TIMES_CTRL_PREFIX + adName
        SPManager.putInt(keyName, times)
    }

    fun setSplashType(type: Int) {
        SPManager.putInt(KEY_SPLASH_CTRL_TYPE, type)
    }

    fun setTriggerTimes(adName: String?, times: Int) {
        if (adName == null || adName.isEmpty()) {
            return
        }
        val keyName = KEY_TRIGGER_TIMES_PREFIX + adName
        SPManager.putInt(keyName, times)
    }
}
