/*
 * Drives essay correction (function 26) from the home screen's tools. One test logs in a VIP user,
 * types an essay into the paste-in screen, then checks the comment text, the clipboard copy and a
 * .docx export with its share chooser. The other test runs without logging in on the free trial: a
 * two-line photo is cropped and read by OCR, and the recognised text is then corrected. Before
 * each test, the setup clears function 26's trial count and FileProvider's cached roots; after
 * each test, the user is logged out.
 */
package com.elravia.exampaper.module.detail.corwrite

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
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
import com.elravia.exampaper.module.detail.StudyJobs

/**
 * Essay correction (26) from the home screen's tools: typed into the paste-in screen by a VIP user, who copies and
 * exports the comment, or photographed and read by OCR on its free trial.
 */
@RunWith(RobolectricTestRunner::class)
class EssayCorrectionJobTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshTrial() {
        StandInSupport.start()
        // exports are shared through FileProvider, whose roots cached by an earlier test point elsewhere
        StandInSupport.forgetFileProviderRoots()
        // Removing the stored trial count keeps an earlier test's use of the free trial from
        // carrying over into this one.
        SPManager.remove(ExamTrailCaseHelper.buildTrailCountKey(26))
    }

    @After
    fun logOut() {
        StandInSupport.logOut()
    }

    /**
     * The correction result arrives asynchronously, so this polls the main looper until the
     * comment view has text.
     */
    private fun awaitComment(detail: ExamCorWriteDetlActivity): String {
        val comment = detail.requireViewById<TextView>(R.ViewIds.corwrite_detl_pin_view)
        StandInSupport.awaitMain { comment.text.isNotEmpty() }
        return comment.text.toString()
    }

    @Test
    fun typedEssayIsCorrectedCopiedAndExported() {
        HomeStart.logIn("13800002601", vip = true)
        val capture = HomeStart.openCapture(StudyJobs.toolFromHome(26))
        Touch.tap(capture.requireViewById(R.ViewIds.camera_preview_paste))
        val paste = HomeStart.opened<ExamPasterInActivity>(capture)
        Touch.type(paste.requireViewById<EditText>(R.ViewIds.paster_in_edit_view), "春天来了。花开了，草绿了。")
        Touch.tap(paste.requireViewById(R.ViewIds.paster_in_confirm_view))

        val detail = HomeStart.opened<ExamCorWriteDetlActivity>(paste)
        val comment = awaitComment(detail)
        // The typed essay has 5 + 4 + 4 = 13 characters, has no line break (1 paragraph) and ends
        // two sentences with 。. The comment text is passed as the failure message.
        assertTrue(comment, comment.startsWith("13 characters in 1 paragraph(s) and 2 sentence(s)"))

        Touch.tap(detail.requireViewById(R.ViewIds.corwrite_detl_pin_copy_view))
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(comment, clipboard.primaryClip!!.getItemAt(0).text.toString())

        Touch.tap(detail.requireViewById(R.ViewIds.corwrite_detl_export_view))
        var share: Intent? = null
        // Each nextStartedActivity read consumes the intent, so the first non-null one is captured
        // inside the wait.
        HomeStart.await { shadowOf(detail).nextStartedActivity?.also { share = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, share!!.action)
        // The export is found by its name prefix and .docx suffix in the export directory.
        assertTrue(StorageDirs.getExportDir()!!.listFiles()!!.any { it.name.startsWith("作文批改_") && it.name.endsWith(".docx") })
    }

    @Test
    fun photographedEssayIsReadThenCorrected() {
        val home = StudyJobs.toolFromHome(26)
        val ocr = Robolectric.buildActivity(ExamCorWriteOcrActivity::class.java,
            StudyJobs.cropOnePhoto(home, StudyJobs.textPhoto("essay.jpg", 2).absolutePath, ExamCorWriteOcrActivity::class.java))
            .setup().get()
        val text = ocr.requireViewById<EditText>(R.ViewIds.corwrite_ocr_edit_text)
        StandInSupport.awaitMain { text.text.isNotEmpty() }
        // textPhoto drew two ink bars, so OCR must return one "[line n: WxH px]" entry per bar,
        // separated by a newline, with an optional trailing newline.
        assertTrue(text.text.toString(), text.text.matches(Regex("\\[line 1: \\d+x\\d+ px]\n\\[line 2: \\d+x\\d+ px]\n?")))
        Touch.tap(ocr.requireViewById(R.ViewIds.corwrite_ocr_confirm_view))

        val comment = awaitComment(HomeStart.opened<ExamCorWriteDetlActivity>(ocr))
        // The two recognised lines are counted as two paragraphs.
        assertTrue(comment, comment.contains(" in 2 paragraph(s)"))
    }
}
