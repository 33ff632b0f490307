/*
 * Drives ConfigThrottle with a callback that records its result. It waits on the main looper until
 * a result arrives, then checks that the throttle reports itself finished. With switches seeded in
 * the server state and the first switches request set to fail with 502, the fetch must still
 * succeed and RemoteConfig must hold the seeded values. With the network off, the callback must
 * receive false.
 */
package com.elravia.exampaper.config

import app.network.StandInSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Remote switches fetched from config.example land in RemoteConfig; a failed fetch is retried. */
@RunWith(RobolectricTestRunner::class)
class ConfigThrottleTest {

    private fun fetch(): Boolean {
        // result stays null until the callback fires, so the wait in awaitMain ends on either
        // outcome, success or failure.
        var result: Boolean? = null
        val throttle = ConfigThrottle(object : ConfigThrottle.Callback {
            override fun onResult(success: Boolean) {
                result = success
            }
        })
        throttle.start()
        StandInSupport.awaitMain { result != null }
        assertTrue(throttle.isFinished())
        return result!!
    }

    @Test
    fun switchesFromTheServerApplyAfterARetriedFailure() {
        val server = StandInSupport.start()
        synchronized(server.state.switches) {
            server.state.switches["cloudsys_func"] = true
            server.state.switches["pay_without_login"] = true
            server.state.switches["each_trail_count"] = 4
        }
        // fetch returning true after this shows that a retry got past the failed first request.
        server.state.failNext("/api/switches/all", 502)

        assertTrue(fetch())

        assertTrue(RemoteConfig.isCloudsysFuncEnabled())
        assertTrue(RemoteConfig.isPayWithoutLoginEnabled())
        assertEquals(4, RemoteConfig.eachTrailCount)
    }

    @Test
    fun withoutNetworkTheFetchEndsInFailureAfterItsRetries() {
        StandInSupport.start()
        StandInSupport.setNetwork(false)
        try {
            assertFalse(fetch())
        } finally {
            StandInSupport.setNetwork(true)
        }
    }
}
