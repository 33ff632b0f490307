/*
 * Base for interstitial and reward ad slots, where subclasses supply the ad type, unit id and log
 * prefix. show() checks the display gate for the type and resolves a rotator of providers, then
 * request() asks the rotator's current provider. Each provider failure advances the rotator and
 * asks the next provider, so the caller's listener hears of a failure only once the rotator is
 * exhausted.
 */
package ad.insert

import ads2.AdEventListener
import advertise.AdConfigManager
import android.app.Activity
import app.advert.AdvertiseResolver
import app.advert.AdSlotRotator
import app.log.AppLogger

/**
 * 插屏/激励广告位：按广告位策略依次请求各渠道，全部失败时回调失败
 */
abstract class AdvertiseInsertProc(protected val activity: Activity) {

    abstract fun getAdType(): String

    abstract fun getAdUnitId(): String?

    abstract fun getLogChannel(): String

    /**
     * 请求并展示广告；未到展示间隔或没有可用渠道时返回 false
     */
    fun show(listener: AdEventListener?): Boolean {
        if (!AdConfigManager.shouldShow(getAdType())) {
            return false
        }
        val rotator = AdvertiseResolver.INSTANCE.resolve(getAdType(), getAdUnitId())
        if (rotator == null || !rotator.hasAds()) {
            return false
        }
        // True here means a request was started, not that an ad appeared; the outcome arrives
        // later through the listener.
        request(rotator, listener)
        return true
    }

    private fun request(rotator: AdSlotRotator, listener: AdEventListener?) {
        val provider = rotator.getCurrent()
        if (provider == null) {
            // -1 marks that the rotator had no provider to ask.
            listener?.onAdFailed(-1, "no provider")
            return
        }
        AppLogger.errorTagged("AdvertiseInsertProc", "${getLogChannel()}${provider.providerName} request ${getAdType()}")
        provider.requestInteraction(activity, getAdType(), object : AdEventListener {
            override fun onAdShow() {
                // The show time is recorded only when an ad really appears, so failed attempts do
                // not count toward the display interval.
                AdConfigManager.recordShowTime(getAdType())
                listener?.onAdShow()
            }

            override fun onAdClose() {
                listener?.onAdClose()
            }

            override fun onReward() {
                listener?.onReward()
            }

            override fun onAdFailed(code: Int, message: String?) {
                AppLogger.errorTagged("AdvertiseInsertProc", "${getLogChannel()}${provider.providerName} failed: $code, $message")
                rotator.advance()
                if (rotator.isExhausted()) {
                    listener?.onAdFailed(code, message)
                } else {
                    request(rotator, listener)
                }
            }
        })
    }
}
