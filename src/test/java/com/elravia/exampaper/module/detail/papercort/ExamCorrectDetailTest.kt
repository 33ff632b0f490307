/*
 * Drives homework correction under Robolectric. A VIP account picks function 5 on the home grid
 * and imports a photo through capture and the cropper. The correction screen is then built from
 * the cropper's intent. The test waits for the scan to end and checks the summary, that the result
 * is stored on the page's scan file, that the answer panel shows an image and that sharing sends a
 * JPEG.
 */
package com.elravia.exampaper.module.detail.papercort

import android.content.Intent
import android.net.Uri
import android.view.View
import app.network.StandInSupport
import com.elravia.exampaper.Touch
import com.elravia.exampaper.home.HomeStart
import com.elravia.exampaper.module.detail.StudyJobs
import exam.capture.params.ExamCaptureParams
import exam.document.helpers.ExamDocumentHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Homework correction (5): a page photographed from the home tools grid, corrected by the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ExamCorrectDetailTest {

    @After
    fun logOut() = StandInSupport.logOut()

    companion object {
        @BeforeClass
        @JvmStatic
        fun openCv() = StudyJobs.loadOpenCv()
    }

    @Test
    fun aVipHomeworkPageIsCorrectedAndItsDoubtfulAnswerShown() {
        HomeStart.logIn("13800000501", vip = true)
        val home = HomeStart.launch()
        HomeStart.tapItem(home.homeFragment!!.requireView()) { it == 5 }
        val capture = HomeStart.openCapture(home)
        val edit = HomeStart.albumImport(capture, listOf(StudyJobs.answerSheetPhoto("homework5", true, false)))
        // The document is read back from the edit intent before saving, so its did can be used
        // later to look up the stored result.
        val document = ExamCaptureParams().apply { restoreFromIntent(edit) }.document!!
        val activity = Robolectric.buildActivity(ExamCorrectDetailActivity::class.java,
            HomeStart.saveCrop(edit, ExamCorrectDetailActivity::class.java)).setup().visible().get()
        val binding = activity.bindingOf()
        // The scanning view hides once correction ends; up to 20 s are allowed for that.
        HomeStart.await(20_000) { binding.paperCorrectScanningView.visibility == View.GONE }
        assertEquals("共识别2题，1题存疑", binding.paperCorrectShowResult.text.toString())
        assertTrue(Touch.onScreen(binding.paperCorrectShowResult))

        // the result is kept with the page
        assertNotNull(ExamDocumentHelper.findScanFilesByKey(document.did)!!.single().examInfo)

        Touch.tap(binding.paperCorrectToolsAnswer)
        assertEquals(View.VISIBLE, binding.paperAnswerContainer.visibility)
        assertNotNull(binding.paperAnswerImageView.drawable)

        // 分享 hands the corrected page, drawn into a picture file, to the system (FileProvider resolves its roots anew)
        StandInSupport.forgetFileProviderRoots()
        Touch.tap(binding.paperCorrectToolsShare)
        var share: Intent? = null
        // Sharing starts the activity asynchronously, so the first started activity is captured
        // inside the wait.
        HomeStart.await { shadowOf(activity).nextStartedActivity?.also { share = it } != null }
        @Suppress("DEPRECATION")
        val sent = share!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", sent.type)
        @Suppress("DEPRECATION")
        assertTrue(sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment!!.endsWith(".jpg"))
    }
}
