package com.elravia.exampaper.module.detail.translate

import android.view.View
import android.widget.TextView
import app.network.StandInSupport
import com.dordenia.common.utils.FileUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.module.capture.vmodel.ExamCaptureViewModel
import exam.document.helpers.ExamDocumentHelper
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

/** Photo translation (3): the page the capture flow saved is read by OCR and translated, on the free trial. */
@RunWith(RobolectricTestRunner::class)
class PhotoTranslationJobTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshTrial() {
        StandInSupport.start()
        SPManager.remove(ExamTrailCaseHelper.buildTrailCountKey(3))
    }

    @Test
    fun photographedPageIsReadAndTranslated() {
        val shot = StudyJobs.textPhoto("trans_shot.jpg", 1)
        // as capture and crop leave it: a document of type 3 with one page, its cut image saved
        val capture = ExamCaptureViewModel()
        val document = capture.createDocument(3)
        val page = capture.attachScanFile(document, shot.absolutePath)!!
        FileUtils.copy(page.getOriginFile(), page.getCutFile())
        ExamDocumentHelper.insertDocumentWithScanFiles(document, listOf(page), true)
        document.openDetailPage(app)

        val detail = Robolectric.buildActivity(TextTransDetailActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        val shown = detail.requireViewById<TextView>(R.ViewIds.text_trans_detail_show_view)
        StandInSupport.awaitMain { shown.text.isNotEmpty() }
        val line = ExamDocumentHelper.findScanFileById(page.scanId)!!.ocrText!!.trim()
        assertTrue(line, line.matches(Regex("\\[line 1: \\d+x\\d+ px]")))
        assertEquals("[en] $line", shown.text.toString())
        assertEquals(View.VISIBLE, detail.requireViewById<View>(R.ViewIds.text_trans_detail_content_view).visibility)
    }
}
