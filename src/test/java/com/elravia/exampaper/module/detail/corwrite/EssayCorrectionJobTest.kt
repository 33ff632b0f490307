package com.elravia.exampaper.module.detail.corwrite

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.network.StandInSupport
import com.elravia.exampaper.R
import com.elravia.exampaper.module.capture.ExamPasterInActivity
import exam.trailusage.ExamTrailCaseHelper
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.SPManager
import com.elravia.exampaper.module.detail.StudyJobs

/** Essay correction (26), typed into the paste-in screen or photographed and read by OCR, on its free trial. */
@RunWith(RobolectricTestRunner::class)
class EssayCorrectionJobTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshTrial() {
        StandInSupport.start()
        SPManager.remove(ExamTrailCaseHelper.buildTrailCountKey(26))
    }

    private fun <T : Activity> next(type: Class<T>): T =
        Robolectric.buildActivity(type, shadowOf(app).nextStartedActivity).setup().get()

    private fun awaitComment(detail: ExamCorWriteDetlActivity): String {
        val comment = detail.requireViewById<TextView>(R.ViewIds.corwrite_detl_pin_view)
        StandInSupport.awaitMain { comment.text.isNotEmpty() }
        return comment.text.toString()
    }

    @Test
    fun typedEssayIsCorrected() {
        val paste = Robolectric.buildActivity(ExamPasterInActivity::class.java,
            Intent(app, ExamPasterInActivity::class.java).putExtra(ExamPasterInActivity.KEY_FUNC_TYPE, 26)).setup().get()
        paste.requireViewById<EditText>(R.ViewIds.paster_in_edit_view).setText("春天来了。花开了，草绿了。")
        paste.requireViewById<View>(R.ViewIds.paster_in_confirm_view).performClick()

        val comment = awaitComment(next(ExamCorWriteDetlActivity::class.java))
        assertTrue(comment, comment.startsWith("13 characters in 1 paragraph(s) and 2 sentence(s)"))
    }

    @Test
    fun photographedEssayIsReadThenCorrected() {
        val file = StudyJobs.textPhoto("essay_crop.jpg", 2)
        ExamCorWriteOcrActivity.LAUNCHER.launch(app, file.absolutePath)

        val ocr = next(ExamCorWriteOcrActivity::class.java)
        val text = ocr.requireViewById<EditText>(R.ViewIds.corwrite_ocr_edit_text)
        StandInSupport.awaitMain { text.text.isNotEmpty() }
        assertTrue(text.text.toString(), text.text.matches(Regex("\\[line 1: \\d+x\\d+ px]\n\\[line 2: \\d+x\\d+ px]\n?")))
        ocr.requireViewById<View>(R.ViewIds.corwrite_ocr_confirm_view).performClick()

        val comment = awaitComment(next(ExamCorWriteDetlActivity::class.java))
        assertTrue(comment, comment.contains(" in 2 paragraph(s)"))
    }
}
