package com.elravia.exampaper.module.detail.common

import android.widget.TextView
import app.network.StandInSupport
import com.elravia.exampaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Translating a recognised text, opened as the text and detail screens open it. */
@RunWith(RobolectricTestRunner::class)
class TextTranslateTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theRecognisedTextIsTranslatedIntoTheLastLanguage() {
        StandInSupport.start()
        ExamTxtTransActivity.start(app, "学而时习之")
        val page = Robolectric.buildActivity(ExamTxtTransActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("学而时习之", page.requireViewById<TextView>(R.ViewIds.text_trans_text_from).text.toString())
        assertEquals("英语", page.requireViewById<TextView>(R.ViewIds.text_trans_language_to).text.toString())
        val result = page.requireViewById<TextView>(R.ViewIds.text_trans_text_to)
        StandInSupport.awaitMain { result.text.isNotEmpty() }
        assertEquals("[en] 学而时习之", result.text.toString())
    }
}
