/*
 * Keeps advertising configuration for each ad key. requestConfig fetches an AdvertiseResult off
 * the main thread, and saveConfig writes it to CacheManager, replaces the in-memory list and posts
 * AdConfigChanged. The lookup methods read that cache lazily on first use. A lookup by key uses
 * the first matching config to return its policy, self ad or interval, and AdRandomManager picks
 * by weight when a config has several policies. Throttling stores the last show time for each key
 * in SPManager, so recordShowTime must be called after an ad is shown for shouldShow to hold the
 * next one back.
 */
package advertise

import api.ApiClient
import app.log.AppLogger
import app.network.BaseObserver
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.elravia.exampaper.advertise.config.objects.AdvertiseConfig
import com.elravia.exampaper.advertise.config.objects.AdvertisePolicy
import com.elravia.exampaper.advertise.config.objects.AdvertiseResult
import com.elravia.exampaper.advertise.config.objects.AdvertiseSelf
import com.elravia.exampaper.config.RemoteConfig
import com.elravia.exampaper.usual.rxevent.AdConfigChanged
import event.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import storage.CacheManager
import storage.SPManager
import io.reactivex.schedulers.Schedulers
import server.time.ServerTimeManager
import kotlin.math.abs
import kotlin.math.absoluteValue

object AdConfigManager {

    /**
     * Null until the first lookup or successful request. After loadFromCache runs, it is at least
     * an empty list, so the cache file is read only once.
     */
    private var configs: List<AdvertiseConfig>? = null

    private const val CACHE_KEY = "cache_advertise_config_storage_key"
    private const val KEY_PREFIX = "sp_ad_key_"

    fun getPolicy(key: String?): AdvertisePolicy? {
        if (key.isNullOrEmpty()) {
            return null
        }

        loadFromCache()
        // When several configs share the key, the first one in list order wins.
        configs?.forEach {
            if (it.key == key) {
                return selectPolicy(it)
            }
        }
        return null
    }

    fun getSelfAdvertise(key: String?): AdvertiseSelf? {
        if (key.isNullOrEmpty()) {
            return null
        }
        loadFromCache()
        configs?.forEach {
            if (it.key == key) {
                return it.selfAd
            }
        }
        return null
    }

    fun shouldShow(adKey: String?): Boolean {
        if (adKey.isNullOrEmpty()) {
            return true
        }
        AppLogger.errorTagged("AdConfigManager", "$adKey--->${getInterval(adKey)}")

        // A missing key, or any exception inside the check, lets the ad show. Example: with an
        // interval of 60000 and a last show 30000 ms ago, the result is false. A key never
        // recorded reads 0, so the gap is the whole current time and the ad shows.
        runCatching {
            val now = System.currentTimeMillis()
            val lastShowTime = fetchLastShowTime(adKey)
            // abs keeps the gap positive if the clock was moved back after recording. The Int
            // interval is compared directly against this millisecond difference.
            return abs(now - lastShowTime).let {
                it >= getInterval(adKey)
            }
        }
        return true
    }

    private fun fetchLastShowTime(key: String?): Long {
        return if (!key.isNullOrEmpty()) SPManager.getLong("$KEY_PREFIX$key", 0) else 0L
    }

    /**
     * An unknown key gives 0, so shouldShow returns true for it whatever the last show time.
     */
    fun getInterval(key: String?): Int {
        if (key.isNullOrEmpty()) {
            return 0
        }
        loadFromCache()
        configs?.forEach {
            if (it.key == key) {
                return it.showTimeDistance
            }
        }
        return 0
    }

    fun recordShowTime(key: String?) {
        if (key.isNullOrEmpty()) {
            return
        }
        // Uses the same KEY_PREFIX key that fetchLastShowTime reads.
        SPManager.putLong("$KEY_PREFIX$key", System.currentTimeMillis())
    }

    private fun selectPolicy(config: AdvertiseConfig?) : AdvertisePolicy? {
        val policies = config?.policies ?: return null
        // A single policy, or an empty list, needs no draw: firstOrNull returns that policy or
        // null.
        if (policies.size <= 1) { // 无需随机
            return policies.firstOrNull()
        } else {
            AppLogger.errorTagged("devuser", "random--->${config.key}")
            return AdRandomManager.pickRandomPolicy(policies)
        }
    }

    private fun loadFromCache(startForce: Boolean = false) {
        // Without startForce, an existing list, even an empty one, skips the read.
        if (!startForce) {
            configs?.run {
                return
            }
        }
        // A missing cache or an empty ads list becomes an empty list rather than null, so later
        // calls do not read CacheManager again.
        configs = CacheManager.read<AdvertiseResult>(CACHE_KEY)
            ?.ads?.takeIf { it.isNotEmpty() } ?: ArrayList<AdvertiseConfig>()
    }

    /**
     * True when the local clock and ServerTimeManager.currentTime() differ by more than
     * RemoteConfig.adShowAfterStartMillis, in either direction.
     */
    fun isCacheExpired(): Boolean {
        val cacheTime = ServerTimeManager.currentTime()
        return (System.currentTimeMillis() - cacheTime).absoluteValue > RemoteConfig.adShowAfterStartMillis
    }

    private fun createRequestParams(): Map<String, String> {
        return mutableMapOf<String, String>()
    }

    /**
     * 请求接口
     */
    fun requestConfig() {
        class ConfigRequestCallback : BaseObserver<AdvertiseResult>() {
            override fun onNext(result: AdvertiseResult) {
                AppLogger.errorTagged("requestAdvertiseConfig", "Success: ${result.ads}")
                saveConfig(result)
            }

            override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                AppLogger.errorTagged("requestAdvertiseConfig", "Error")
                saveConfig(null)
            }
        }
        AppLogger.error("requestAdvertiseConfig")
        // The request runs on the io scheduler and the callback on the main thread, so saveConfig
        // replaces configs and posts the event on the main thread.
        ApiClient.service()
            .fetchAdvertiseConfig(createRequestParams())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ConfigRequestCallback())
    }

    private fun saveConfig(result: AdvertiseResult?) {
        // A failed request passes null, which leaves both the cache file and the in-memory configs
        // unchanged.
        if (result == null) {
            return
        }
        // The cache is written before the in-memory list is replaced, so a later process start
        // loads the same data.
        CacheManager.write(CACHE_KEY, result)
        configs = result.ads

        // Posted after configs is replaced, so a listener that calls getPolicy sees the new
        // values.
        EventBus.post(AdConfigChanged())
    }
}
