package com.elravia.exampaper.module.detail.papercort

import android.view.View
import app.network.StandInSupport
import com.elravia.exampaper.module.detail.StudyJobs
import exam.document.helpers.ExamDocumentHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Homework correction (5): the saved page opened as crop opens it, corrected by the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ExamCorrectDetailTest {

    @After
    fun logOut() = StudyJobs.logOut()

    companion object {
        @BeforeClass
        @JvmStatic
        fun openCv() = StudyJobs.loadOpenCv()
    }

    @Test
    fun aVipHomeworkPageIsCorrectedAndItsDoubtfulAnswerShown() {
        val server = StandInSupport.start()
        StudyJobs.loginVip(server, "13800000501")
        val (document, scanFile) = StudyJobs.photographedPage(5, true, false)
        ExamDocumentHelper.insertDocumentWithScanFiles(document, listOf(scanFile), attachFiles = true)

        val app = RuntimeEnvironment.getApplication()
        document.openDetailPage(app, true)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ExamCorrectDetailActivity::class.java, intent).setup().get()
        val binding = activity.bindingOf()
        StandInSupport.awaitMain(20_000) { binding.paperCorrectScanningView.visibility == View.GONE }
        assertEquals("共识别2题，1题存疑", binding.paperCorrectShowResult.text.toString())

        // the result is kept with the page
        assertNotNull(ExamDocumentHelper.findScanFilesByKey(document.did)!!.single().examInfo)

        binding.paperCorrectToolsAnswer.performClick()
        assertEquals(View.VISIBLE, binding.paperAnswerContainer.visibility)
        assertNotNull(binding.paperAnswerImageView.drawable)
    }
}
