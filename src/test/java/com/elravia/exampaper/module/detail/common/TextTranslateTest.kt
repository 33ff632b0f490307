package com.elravia.exampaper.module.detail.common

import android.widget.EditText
import android.widget.TextView
import app.network.StandInSupport
import com.elravia.exampaper.R
import com.elravia.exampaper.Touch
import com.elravia.exampaper.home.HomeStart
import com.elravia.exampaper.module.detail.StudyJobs
import exam.document.helpers.ExamDocumentHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Translating a recognised text from its text page (翻译), then correcting the translation in the text editor. */
@RunWith(RobolectricTestRunner::class)
class TextTranslateTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theRecognisedTextIsTranslatedIntoTheLastLanguage() {
        // The translation comes from the server StandInSupport starts.
        StandInSupport.start()
        // a page text recognition has read, opened on its text page as the document's detail opens it
        val (document, scanFile) = StudyJobs.photographedPage(2, false)
        // The text is set before insertion, so the stored page carries it.
        scanFile.ocrText = "学而时习之"
        ExamDocumentHelper.insertDocumentWithScanFiles(document, listOf(scanFile), true)
        ExamTextShowActivity.start(app, scanFile.scanId)
        // start() only records an intent on the application; the activity is built from that
        // intent.
        val text = Robolectric.buildActivity(ExamTextShowActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        Touch.tap(text.requireViewById(R.ViewIds.text_show_tools_translate))

        val page = Robolectric.buildActivity(ExamTxtTransActivity::class.java,
            HomeStart.awaitStarted(text, ExamTxtTransActivity::class.java)).setup().get()
        assertEquals("学而时习之", page.requireViewById<TextView>(R.ViewIds.text_trans_text_from).text.toString())
        assertEquals("英语", page.requireViewById<TextView>(R.ViewIds.text_trans_language_to).text.toString())
        val result = page.requireViewById<TextView>(R.ViewIds.text_trans_text_to)
        // The translation arrives asynchronously, so this waits on the main looper until it shows.
        StandInSupport.awaitMain { result.text.isNotEmpty() }
        assertEquals("[en] 学而时习之", result.text.toString())

        // a tap on the translation opens it in the editor; 完成 brings the corrected text back
        Touch.tap(result)
        // The editor is started for a result, and that result is handed back by hand below.
        val edit = shadowOf(page).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(ExamTextEditActivity::class.java, edit.intent).setup().get()
        Touch.type(editor.requireViewById<EditText>(R.ViewIds.text_edit_edit_view), "Learn and practise")
        Touch.tap(editor.requireViewById(R.ViewIds.text_edit_confirm_view))
        // Robolectric does not pass results between activities built separately, so the editor's
        // code and intent are delivered to the page here.
        shadowOf(page).receiveResult(edit.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        assertEquals("Learn and practise", result.text.toString())
    }
}
