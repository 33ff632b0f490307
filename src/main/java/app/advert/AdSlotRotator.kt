/*
 * Cycles through the providers that a policy's primary, secondary and tertiary entries resolve to,
 * and uses the slotId provider only when none of them resolve. getCurrent wraps its index modulo
 * the list size, while isExhausted turns true once advance passes the last entry and stays true
 * until reset.
 */
package app.advert

import ads2.AdAvailability
import ads2.AdProvider
import kotlin.collections.getOrNull
import com.elravia.exampaper.advertise.config.objects.AdvertisePolicy

/**
 * 广告位轮转器。
 *
 * 按顺序轮换策略中配置的广告位，没有可用广告位时使用备用广告。
 */

class AdSlotRotator(
    policy: AdvertisePolicy?,
    slotId: String? = null
) {
    private val ads: MutableList<AdProvider> = mutableListOf()
    private val fallbackAd: AdProvider?
    private var index = 0

    init {
        //使用默认广告
        fallbackAd = AdAvailability.providerFor(slotId)
        AdAvailability.providerFor(policy?.primary)?.let { ads.add(it) }
        AdAvailability.providerFor(policy?.secondary)?.let { ads.add(it) }
        AdAvailability.providerFor(policy?.tertiary)?.let { ads.add(it) }
        index = 0
    }

    fun getCurrent(): AdProvider? {
        if (ads.isEmpty()) {
            return fallbackAd
        }
        // With two providers and index 3, 3 % 2 picks the second, so getCurrent keeps cycling even
        // after isExhausted reports true.
        return ads.getOrNull(index % ads.size)
    }

    /** 切换到下一个广告位。 */
    fun advance() {
        index++
    }

    fun isExhausted(): Boolean {
        return index < 0 || index >= ads.size
    }

    fun hasAds(): Boolean {
        return ads.isNotEmpty() || fallbackAd != null
    }

    fun reset() {
        index = 0
    }
}
