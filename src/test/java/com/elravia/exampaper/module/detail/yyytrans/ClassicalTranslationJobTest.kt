/*
 * Drives the classical-Chinese translation tool (24) through its screens under Robolectric,
 * against the server StandInSupport starts. One test pastes text as a VIP user and checks the
 * translation, the clipboard and the shared Word export. The other crops a photo on the free trial
 * and confirms its OCR text. Both end on ExamYyyTransDetlActivity, which awaitTranslation reads.
 */
package com.elravia.exampaper.module.detail.yyytrans

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import app.network.StandInSupport
import com.elravia.exampaper.R
import com.elravia.exampaper.Touch
import com.elravia.exampaper.home.HomeStart
import com.elravia.exampaper.module.capture.ExamPasterInActivity
import exam.trailusage.ExamTrailCaseHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.SPManager
import storage.StorageDirs
import java.io.File
import com.elravia.exampaper.module.detail.StudyJobs

/**
 * Classical-Chinese translation (24) from the home screen's tools: pasted in by a VIP user, who copies and exports
 * the translation, or photographed and read by OCR on its free trial.
 */
@RunWith(RobolectricTestRunner::class)
class ClassicalTranslationJobTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshTrial() {
        StandInSupport.start()
        // exports are shared through FileProvider, whose roots cached by an earlier test point elsewhere
        StandInSupport.forgetFileProviderRoots()
        // Removing the stored trial count for 24 gives the photo test, which never logs in, its
        // free use again whatever earlier tests did.
        SPManager.remove(ExamTrailCaseHelper.buildTrailCountKey(24))
    }

    @After
    fun logOut() {
        StandInSupport.logOut()
    }

    /**
     * Waits on the main looper until the translation view holds any text, then returns all of it.
     * Here that text is the source prefixed with [en], so callers can compare whole strings.
     */
    private fun awaitTranslation(detail: ExamYyyTransDetlActivity): String {
        val dst = detail.requireViewById<TextView>(R.ViewIds.yyytrans_detl_dst_view)
        StandInSupport.awaitMain { dst.text.isNotEmpty() }
        return dst.text.toString()
    }

    @Test
    fun pastedTextIsTranslatedCopiedAndExported() {
        // This is a VIP login; the photo test below runs on the trial instead.
        HomeStart.logIn("13800002401", vip = true)
        val capture = HomeStart.openCapture(StudyJobs.toolFromHome(24))
        Touch.tap(capture.requireViewById(R.ViewIds.camera_preview_paste))
        val paste = HomeStart.opened<ExamPasterInActivity>(capture)
        Touch.type(paste.requireViewById<EditText>(R.ViewIds.paster_in_edit_view), "学而时习之，不亦说乎")
        Touch.tap(paste.requireViewById(R.ViewIds.paster_in_confirm_view))

        val detail = HomeStart.opened<ExamYyyTransDetlActivity>(paste)
        val translation = awaitTranslation(detail)
        assertEquals("[en] 学而时习之，不亦说乎", translation)

        Touch.tap(detail.requireViewById(R.ViewIds.yyytrans_detl_copy_view))
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(translation, clipboard.primaryClip!!.getItemAt(0).text.toString())

        Touch.tap(detail.requireViewById(R.ViewIds.yyytrans_detl_export_view))
        var share: Intent? = null
        // The export finishes asynchronously, so this polls until an activity start is recorded.
        // nextStartedActivity removes the intent it returns, which is why it is captured into
        // share at once.
        HomeStart.await { shadowOf(detail).nextStartedActivity?.also { share = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, share!!.action)
        // a Word file written in the export folder is shared, and the loading dialog is gone
        @Suppress("DEPRECATION")
        val sent = share!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val name = sent.lastPathSegment!!
        assertTrue(name, name.endsWith(".docx") && File(StorageDirs.getExportDir(), name).isFile)
        assertNull(detail.supportFragmentManager.findFragmentByTag("loading"))
    }

    @Test
    fun photographedTextIsReadThenTranslated() {
        val home = StudyJobs.toolFromHome(24)
        // StudyJobs crops the photo with ExamYyyTransOcrActivity as the target, and the intent it
        // returns is then built into that activity directly.
        val ocr = Robolectric.buildActivity(ExamYyyTransOcrActivity::class.java,
            StudyJobs.cropOnePhoto(home, StudyJobs.textPhoto("classical.jpg", 1).absolutePath, ExamYyyTransOcrActivity::class.java))
            .setup().get()
        val text = ocr.requireViewById<EditText>(R.ViewIds.yyytrans_ocr_edit_text)
        // Confirm is tapped only once the OCR result has filled the edit text.
        StandInSupport.awaitMain { text.text.isNotEmpty() }
        Touch.tap(ocr.requireViewById(R.ViewIds.yyytrans_ocr_confirm_view))

        val translation = awaitTranslation(HomeStart.opened<ExamYyyTransDetlActivity>(ocr))
        // The OCR of this one-line photo reads as a line label carrying the image size in pixels,
        // so the translation is matched by pattern rather than by exact text.
        assertTrue(translation, translation.matches(Regex("\\[en] \\[line 1: \\d+x\\d+ px]")))
    }
}
