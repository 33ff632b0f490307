/*
 * Shows interstitial and reward ads on the top activity by building an AdSlotConfig for it. showAd
 * separates a failure reported while slot.show is still running, which turns into a false return,
 * from a failure reported afterwards, which goes to onLateFailure.
 */
package advertise

import ads.AdSlotConfig
import ads2.AdEventListener
import lifecycle.ActivityStackManager

/**
 * 插屏广告与激励广告的展示入口（显示在当前最上层的界面上）
 */
object AdvertManager {

    private const val KEY_REWARD = "reward"

    /**
     * 展示插屏广告，广告关闭后回调 onClosed
     * @param isStartup 启动时展示：同时刷新广告配置
     * @return 没有广告可展示时返回 false（此时不会回调 onClosed）
     */
    fun showInterstitialAd(isStartup: Boolean, onClosed: (() -> Unit)? = null): Boolean {
        if (isStartup) {
            AdConfigManager.requestConfig()
        }
        // A late failure is treated like a close, so the caller carries on either way.
        return showAd(null, { onClosed?.invoke() }, { onClosed?.invoke() })
    }

    /**
     * 展示激励广告，获得奖励后回调 onReward
     * @return 没有广告可展示时返回 false（此时不会回调 onReward）
     */
    fun showRewardAd(onReward: () -> Unit): Boolean {
        // The flag makes onReward run at most once, even when both a reward and a late failure
        // arrive.
        var rewarded = false
        val reward = {
            if (!rewarded) {
                rewarded = true
                onReward()
            }
        }
        // 展示后加载失败与无广告同样处理：不挡住用户要用的功能
        return showAd(KEY_REWARD, {}, reward, reward)
    }

    private fun showAd(nameKey: String?, onClose: () -> Unit, onLateFailure: () -> Unit, onReward: (() -> Unit)? = null): Boolean {
        val activity = ActivityStackManager.getTopActivity() ?: return false
        val slot = AdSlotConfig(activity)
        nameKey?.let { slot.setNameKey(it) }
        var requesting = true
        var failedEarly = false
        val started = slot.show(object : AdEventListener {
            override fun onAdShow() {}

            override fun onAdClose() = onClose()

            override fun onReward() {
                onReward?.invoke()
            }

            override fun onAdFailed(code: Int, message: String?) {
                // requesting is true only during the synchronous slot.show call, so a failure
                // reported there becomes a false return instead of a callback.
                if (requesting) failedEarly = true else onLateFailure()
            }
        })
        requesting = false
        return started && !failedEarly
    }
}
