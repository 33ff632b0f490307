/*
 * Combines both app-market lookups: resolveChannel runs each in turn, and getChannel prefers a
 * non-empty HuaweiSeoManager value, otherwise returning HonorSeoManager's value, possibly null.
 */
package seo

import android.content.Context

object SeoChannelManager {
    fun getChannel(): String? {
        HuaweiSeoManager.getChannel().let {
            if (!it.isNullOrEmpty()) return it
        }
        return HonorSeoManager.getChannel()
    }

    fun resolveChannel(context: Context) {
        HuaweiSeoManager.resolveChannel(context)
        HonorSeoManager.resolveChannel(context)
    }
}
