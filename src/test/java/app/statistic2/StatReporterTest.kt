/*
 * Registers the device through StatReporter against the StandIn server and waits on the main
 * looper for the callback. It then checks that a 32-character device id was stored. It also checks
 * that reportEvent accepts an event that has a name and refuses one without a name.
 */
package app.statistic2

import app.network.StandInSupport
import com.zalnevan.statistic.event.JBStatisticEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import statistic.OaidStore

/** Statistics: the device registers with analytics.example and keeps its id; events are reported with it. */
@RunWith(RobolectricTestRunner::class)
class StatReporterTest {

    @Test
    fun registeredDeviceIdIsKeptAndEventsAreReported() {
        StandInSupport.start()
        var registered: Boolean? = null
        StatReporter.registerDevice { registered = it }
        // registerDevice answers on the main thread, so the looper must run before registered is
        // set.
        StandInSupport.awaitMain { registered != null }

        assertTrue(registered!!)
        assertEquals(32, OaidStore.getDeviceId()!!.length)
        assertTrue(StatReporter.reportEvent(JBStatisticEvent("e1", name = "open_camera", time = System.currentTimeMillis())))
        // With a null name, reportEvent returns false.
        assertFalse(StatReporter.reportEvent(JBStatisticEvent("e2", name = null)))
    }
}
