/*
 * Runs under Robolectric, which creates the Application named in the manifest before each test.
 * The first test only reads the state that onCreate left behind: the bootstrap's stored
 * application, the base URL, a host's secret lookup, an RxJava error handler and a stored random
 * mark. The second test points requests at an address where no server answers. It then checks that
 * the server-time offset against the local clock stays the same.
 */
package com.elravia.exampaper

import app.bootstrap.AppBootstrap
import app.network.AppConfig
import httpsecurity.HostSecretManager
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.time.ServerTimeManager
import storage.SPManager
import kotlin.math.abs

/** The Application named in the manifest starts and runs the onCreate path of its base class. */
@RunWith(RobolectricTestRunner::class)
class ExamApplicationTest {

    @Test
    fun manifestApplicationRunsOnCreatePath() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is ExamApplication)
        assertSame(app, AppBootstrap.application)
        assertEquals(AppConfig.DEFAULT_BASE_URL, AppConfig.baseUrl)
        assertEquals("YOUR_API_SIGN_SECRET", HostSecretManager.getSecret("www.service.example"))
        assertNotNull(RxJavaPlugins.getErrorHandler())
        // AppBootstrap.init writes an 8-character random mark on every start
        assertEquals(8, SPManager.getString(AppBootstrap.KEY_CHANNEL_VALUE)?.length)
    }

    @Test
    fun serverTimeWithoutServerFailsQuietlyAndKeepsTheClock() {
        // baseUrl is shared static state, so the finally block puts back the default for later
        // tests even when an assertion fails.
        AppConfig.baseUrl = "http://127.0.0.1:9"
        try {
            val offsetBefore = ServerTimeManager.currentServerTime() - System.currentTimeMillis()
            ServerTimeManager.requestServerTime()
            val offsetAfter = ServerTimeManager.currentServerTime() - System.currentTimeMillis()
            // Both offsets come from two clock reads taken close together, so 5 ms allows for
            // ticks between the reads. Any server time that had been applied would move the offset
            // by more than that.
            assertTrue(abs(offsetAfter - offsetBefore) <= 5)
        } finally {
            AppConfig.baseUrl = AppConfig.DEFAULT_BASE_URL
        }
    }
}
