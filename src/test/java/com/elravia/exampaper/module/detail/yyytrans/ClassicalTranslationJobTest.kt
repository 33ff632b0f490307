package com.elravia.exampaper.module.detail.yyytrans

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.network.StandInSupport
import com.elravia.exampaper.R
import com.elravia.exampaper.module.capture.ExamPasterInActivity
import exam.trailusage.ExamTrailCaseHelper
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
import com.elravia.exampaper.module.detail.StudyJobs

/** Classical-Chinese translation (24), pasted in or photographed and read by OCR, on its free trial. */
@RunWith(RobolectricTestRunner::class)
class ClassicalTranslationJobTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshTrial() {
        StandInSupport.start()
        SPManager.remove(ExamTrailCaseHelper.buildTrailCountKey(24))
    }

    private fun <T : Activity> next(type: Class<T>): T =
        Robolectric.buildActivity(type, shadowOf(app).nextStartedActivity).setup().get()

    private fun awaitTranslation(): String {
        val dst = next(ExamYyyTransDetlActivity::class.java).requireViewById<TextView>(R.ViewIds.yyytrans_detl_dst_view)
        StandInSupport.awaitMain { dst.text.isNotEmpty() }
        return dst.text.toString()
    }

    @Test
    fun pastedTextIsTranslated() {
        val paste = Robolectric.buildActivity(ExamPasterInActivity::class.java,
            Intent(app, ExamPasterInActivity::class.java).putExtra(ExamPasterInActivity.KEY_FUNC_TYPE, 24)).setup().get()
        paste.requireViewById<EditText>(R.ViewIds.paster_in_edit_view).setText("学而时习之，不亦说乎")
        paste.requireViewById<View>(R.ViewIds.paster_in_confirm_view).performClick()

        assertEquals("[en] 学而时习之，不亦说乎", awaitTranslation())
    }

    @Test
    fun photographedTextIsReadThenTranslated() {
        val file = StudyJobs.textPhoto("classical_crop.jpg", 1)
        ExamYyyTransOcrActivity.launch(app, file.absolutePath)

        val ocr = next(ExamYyyTransOcrActivity::class.java)
        val text = ocr.requireViewById<EditText>(R.ViewIds.yyytrans_ocr_edit_text)
        StandInSupport.awaitMain { text.text.isNotEmpty() }
        ocr.requireViewById<View>(R.ViewIds.yyytrans_ocr_confirm_view).performClick()

        val translation = awaitTranslation()
        assertTrue(translation, translation.matches(Regex("\\[en] \\[line 1: \\d+x\\d+ px]")))
    }
}
