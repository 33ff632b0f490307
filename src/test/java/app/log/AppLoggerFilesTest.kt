/*
 * Checks that LogWriter appends entries to the day's file from LogFileManager, and that the file
 * opens with a device-information block written once. It also checks that AppLogger.exportLogFiles
 * zips that file into a given folder, and that deleteExpiredFiles removes a file named for a
 * long-past day while keeping today's. Both tests use the real log directory; the temporary folder
 * only receives the exported zip.
 */
package app.log

import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class AppLoggerFilesTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The non-null assertion fails the test at once if LogFileManager gives no file for the
     * current time.
     */
    private fun todayLog(): File = LogFileManager.getLogFile(System.currentTimeMillis())!!

    @Test
    fun entriesGoToTodaysFileWhichExportsAsZip() {
        // nanoTime makes the marker unique to this run, so a match cannot come from text earlier
        // runs left in today's file.
        val marker = "export-check-" + System.nanoTime()
        val writer = LogWriter()
        writer.writeEntry(UsualLogEntity("E", "LogTest", marker, null))
        writer.writeEntry(UsualLogEntity("E", "LogTest", "second", null))
        // The file is read right after the two writes with no waiting, so the test relies on
        // writeEntry having reached the file by the time it returns.
        val log = todayLog()
        val text = log.readText()
        assertTrue(text.contains("[E]") && text.contains("[LogTest]") && text.contains(marker))
        // a new file starts with the device information, once
        assertTrue(text.startsWith("=====") && text.split("brand:").size == 2)

        val zip = AppLogger.exportLogFiles(folder.root)
        assertNotNull(zip)
        ZipFile(zip!!).use { archive ->
            val entry = archive.getEntry(log.name)
            assertNotNull(entry)
            assertTrue(archive.getInputStream(entry).reader().readText().contains(marker))
        }
    }

    @Test
    fun filesOlderThanTheKeptDaysAreDeleted() {
        val dir = LogFileManager.getLogDir()!!
        // This file is written just now, so nothing but its name marks it as old.
        val old = File(dir, "2000-01-01.log").apply { writeText("old") }
        // appendText("") creates today's file if it is missing and leaves any existing entries
        // unchanged.
        val recent = File(dir, LogFileManager.formatFileName(System.currentTimeMillis())).apply { appendText("") }
        LogFileManager.deleteExpiredFiles()
        assertFalse(old.exists())
        assertTrue(recent.exists())
    }
}
