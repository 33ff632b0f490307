package app.log.upload

import android.os.Looper
import app.log.LogFileManager
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandIn
import java.io.ByteArrayInputStream
import java.time.Duration
import java.util.zip.ZipInputStream

/** The app asks https://analytics.example whether to send its logs and uploads them zipped under the id it got. */
@RunWith(RobolectricTestRunner::class)
class AutoLogUploaderTest {

    /**
     * Each round advances the main looper's clock by 100 ms, so delayed posts run. The loop gives
     * up after 15 s of wall time and leaves the asserts to fail.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun checkThenUploadTheZippedLogsOnceAMinute() {
        val server = StandIn.start()
        // a day's log file as AppLogger's writer leaves it
        val logFile = LogFileManager.getLogFile(System.currentTimeMillis())!!
        logFile.parentFile!!.mkdirs()
        logFile.writeText("E/test: log line for the upload test\n")

        AutoLogUploader.maybeUpload()
        // The first upload is stored as logs/1.zip.
        waitUntil { server.state.stored("logs/1.zip") != null }

        val zip = server.state.stored("logs/1.zip")
        assertNotNull(zip)
        ZipInputStream(ByteArrayInputStream(zip)).use { z ->
            val text = generateSequence { z.nextEntry }.joinToString { String(z.readBytes()) }
            assertTrue(text.contains("log line for the upload test"))
        }

        // within the minute no second check is made
        AutoLogUploader.maybeUpload()
        // Gives a background check time to start, then runs whatever it posted to the main thread.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(server.state.stored("logs/2.zip"))
    }
}
