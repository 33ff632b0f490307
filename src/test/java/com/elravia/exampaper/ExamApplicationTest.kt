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
    fun serverTimeWithoutServerFailsQuietlyAndKeepsLocalClock() {
        val before = System.currentTimeMillis()
        ServerTimeManager.requestServerTime()
        val now = ServerTimeManager.currentServerTime()
        assertTrue(now >= before && now <= System.currentTimeMillis())
    }
}
