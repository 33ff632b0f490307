/*
 * Maps a channel key to a provider by its providerName, with the map built on first use; null,
 * empty or unknown keys give null.
 */
package ads2

import ads2.csj.CsjAdProvider

/**
 * 广告渠道 key（csj...）对应的可用广告 SDK，未接入的渠道返回 null
 */
object AdAvailability {

    private val providers: Map<String, AdProvider> by lazy {
        listOf<AdProvider>(CsjAdProvider()).associateBy { it.providerName }
    }

    fun providerFor(key: String?): AdProvider? {
        if (key.isNullOrEmpty()) return null
        return providers[key]
    }
}
