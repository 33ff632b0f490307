package advertise

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandIn
import java.time.Duration

/** With the ad SDK's stand-in no request is ever filled: the callers' no-ad paths run. */
@RunWith(RobolectricTestRunner::class)
class AdvertManagerTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandIn.start()
        }
    }

    /**
     * Config arrives asynchronously. Poll for up to 10 s, idling the main looper 100 ms per round
     * so posted callbacks run.
     */
    private fun loadConfigFromServer() {
        AdConfigManager.requestConfig()
        val deadline = System.currentTimeMillis() + 10_000
        // A loaded interaction_new policy is taken as the sign that the config has arrived.
        while (AdConfigManager.getPolicy("interaction_new") == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun interstitialAndRewardWithNoFillReportNothingShown() {
        // An activity is needed; with none, no ad is requested at all (see the last test).
        Robolectric.buildActivity(Activity::class.java).setup()
        loadConfigFromServer()
        var closed = 0
        var rewarded = 0

        // every channel of the slot's policy is tried and none fills: the caller goes on to its red packets
        assertFalse(AdvertManager.showInterstitialAd(false) { closed++ })
        // the caller then toasts "广告加载失败~" and opens the function itself
        assertFalse(AdvertManager.showRewardAd { rewarded++ })
        // Neither callback runs when nothing was shown.
        assertEquals(0, closed)
        assertEquals(0, rewarded)
    }

    @Test
    fun slotPolicyIsPickedByWeightAndSkipsChannelsWithoutSdk() {
        loadConfigFromServer()
        repeat(20) {
            // the policy of weight 0 ("gdt" only) is never picked
            assertEquals("csj", AdConfigManager.getPolicy("reward")!!.primary)
        }
        // The splash slot has no policy in this config.
        assertNull(AdConfigManager.getPolicy("splash"))
    }

    @Test
    fun withoutAScreenNoAdIsRequested() {
        // Empties the activity stack so there is no screen to show an ad on.
        lifecycle.ActivityStackManager.finishAll()
        assertFalse(AdvertManager.showInterstitialAd(true))
        assertFalse(AdvertManager.showRewardAd {})
    }
}
