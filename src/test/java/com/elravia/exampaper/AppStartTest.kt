package com.elravia.exampaper

import android.os.Looper
import app.network.StandInSupport
import app.privacy.PrivacyPolicyStore
import com.elravia.exampaper.home.ExamTabPageActivity
import com.elravia.exampaper.splash.protocol.ProtocolKindlyDialog
import com.elravia.exampaper.splash.protocol.ProtocolStayDialog
import com.zalnevan.statistic.data.JBStatisticDataHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandIn
import statistic.OaidStore
import statreport.StatReporter
import storage.SPManager
import java.security.Permission
import java.util.Calendar

/** The app's start: OpenCV's native library comes with it; statistics start only once consent is given. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun startAfterConsentRegistersTheStatisticsDeviceAndOpenCvIsLoaded() {
        StandInSupport.start()
        PrivacyPolicyStore.markAccepted()
        // With the device id removed, only the start below can make it non-empty again, which the
        // wait checks.
        SPManager.remove("stat_device_id_key")
        // the next start of the process, consent given in an earlier one
        RuntimeEnvironment.getApplication().onCreate()
        StandInSupport.awaitMain { !OaidStore.getDeviceId().isNullOrEmpty() }
        // no test loaded OpenCV: the start did
        assertEquals(1, Mat(1, 1, CvType.CV_8UC1).rows())
    }

    /**
     * The events kept locally this week under [name]; a null result counts as none.
     */
    private fun stored(name: String) =
        JBStatisticDataHelper.queryEventsInWeek(Calendar.getInstance()).orEmpty().filter { it.name == name }

    /**
     * The events the server received whose "event" field is [name].
     */
    private fun reported(server: StandIn, name: String) = server.state.reportedEvents().filter { it["event"] == name }

    /** No consent yet, statistics not started (as in a new process); returns what the stand-in has been sent so far. */
    private fun firstStart(server: StandIn): Int {
        // Consent and the stored home-page mark are cleared, so the launch below behaves as a
        // first one.
        SPManager.remove("sp_privacy_policy_accepted")
        SPManager.remove("stat_enter_once_home_page_created")
        // a first start: the statistics device is not registered yet
        SPManager.remove("stat_device_id_key")
        // an earlier test's statistics start lives on in this JVM: a new process has none
        StatReporter.stop()
        // Lets requests already on their way land, so the count returned includes them.
        Thread.sleep(300)
        return server.state.reportedEvents().size
    }

    /** The manifest's launcher, started as a user starts it. */
    private fun launch(): ExamTabPageActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val home = Robolectric.buildActivity(ExamTabPageActivity::class.java, launch).setup().get()
        // Runs what the launch posted to the main looper before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    private inline fun <reified T> ExamTabPageActivity.dialog(tag: String): T {
        // Fragment transactions are posted, so the looper runs first and the dialog can then be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.findFragmentByTag(tag) as T
    }

    /**
     * A type of its own, so the assertion can tell the exit apart from any other
     * SecurityException.
     */
    private class ExitRequested : SecurityException()

    @Test
    fun decliningConsentTwiceSendsNoStatistics() {
        val server = StandInSupport.start()
        val before = firstStart(server)
        val home = launch()
        // the home screen reported its creation: kept, waiting for the statistics start
        assertTrue(stored("home_page_created").isNotEmpty())

        Touch.tap(home.dialog<ProtocolKindlyDialog>("protocol_first").binding.cancelView)
        val stay = home.dialog<ProtocolStayDialog>("protocol_stay")
        // the app ends its process: catch that exit instead of letting it end the test run
        val exit = runCatching {
            @Suppress("DEPRECATION")
            System.setSecurityManager(object : SecurityManager() {
                // Every other check is allowed; only an exit is turned into an exception.
                override fun checkPermission(perm: Permission?) {}
                override fun checkExit(status: Int) = throw ExitRequested()
            })
            try {
                Touch.tap(stay.binding.cancelView)
            } finally {
                @Suppress("DEPRECATION")
                System.setSecurityManager(null)
            }
        }.exceptionOrNull()
        assertTrue(exit is ExitRequested)
        assertTrue(home.isFinishing)

        /**
         * Leaves time for a late report before counting; the count must not have grown.
         */
        Thread.sleep(1500)
        assertEquals(before, server.state.reportedEvents().size)
    }

    @Test
    fun whatTheHomeReportedBeforeConsentIsSentOnceStatisticsStart() {
        val server = StandInSupport.start()
        firstStart(server)
        // Counted after firstStart, so only reports from this launch add to it.
        val before = reported(server, "home_page_created").size
        val home = launch()
        // Gives a report the time to go out, if one were sent before consent.
        Thread.sleep(500)
        assertTrue(stored("home_page_created").isNotEmpty())
        assertEquals(before, reported(server, "home_page_created").size)

        Touch.tap(home.dialog<ProtocolKindlyDialog>("protocol_first").binding.confirmView)
        StandInSupport.awaitMain(15_000) { reported(server, "home_page_created").size > before }
        // After the first report arrives, a short wait shows that no second one follows.
        Thread.sleep(300)
        assertEquals(before + 1, reported(server, "home_page_created").size)
        // sent once the device is registered, under its id
        assertEquals(OaidStore.getDeviceId(), reported(server, "home_page_created").last()["device_id"])
    }
}
