package com.elravia.exampaper.module.detail.errorclct

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.network.StandInSupport
import com.elravia.exampaper.R
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import com.elravia.exampaper.module.detail.StudyJobs
import com.elravia.exampaper.module.imgedit.widget.ExamChooseSubtDialog
import com.elravia.exampaper.module.imgpicker.ExamImagePickerActivity
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import exam.document.helpers.ExamDocumentHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The error book (21): wrong questions from a photographed page, a question's detail, similar questions, its answer. */
@RunWith(RobolectricTestRunner::class)
class ErrorBookTest {

    @After
    fun logOut() = StudyJobs.logOut()

    companion object {
        @BeforeClass
        @JvmStatic
        fun openCv() = StudyJobs.loadOpenCv()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun vip() {
        StudyJobs.loginVip(StandInSupport.start(), "13800002101")
    }

    /** The next screen of type [T] the app started (screens started for a result were already taken). */
    private inline fun <reified T : Activity> next(): T {
        var intent = shadowOf(app).nextStartedActivity
        while (intent != null && intent.component?.className != T::class.java.name) intent = shadowOf(app).nextStartedActivity
        assertEquals(T::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().visible().get()
    }

    private fun Activity.click(id: Int) = requireViewById<View>(id).performClick()

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun aPhotographedPageIsCutAndAHandPickedQuestionSaved() {
        val (document, scanFile) = StudyJobs.photographedPage(21, true, false, true)
        ExamBeldaNorActivity.start(app, document, listOf(scanFile))
        val page = next<ExamBeldaNorActivity>()
        idle(200)
        // handwriting removed, the page uploaded and cut into its three questions
        val item = page.viewModel.items.single()
        StandInSupport.awaitMain(20_000) { item.cutCorners.size == 3 }
        assertTrue(scanFile.getProcFile()!!.isFile)

        // the user frames one more question by hand
        page.click(R.ViewIds.error_collect_tools_manual)
        val request = shadowOf(page).nextStartedActivityForResult
        val handC = Robolectric.buildActivity(ExamErrorHandCActivity::class.java, request.intent).setup().visible().get()
        handC.click(R.ViewIds.error_handc_confirm_button)
        shadowOf(page).receiveResult(request.intent, shadowOf(handC).resultCode, shadowOf(handC).resultIntent)
        shadowOf(app).clearNextStartedActivities()
        assertEquals(1, page.viewModel.getTotalCount())

        // save without choosing a subject: it goes to "other"
        page.click(R.ViewIds.error_collect_tools_save)
        idle()
        (page.supportFragmentManager.findFragmentByTag("choose_st") as ExamChooseSubtDialog)
            .requireView().requireViewById<View>(R.ViewIds.choose_subject_cancel_view).performClick()
        StandInSupport.awaitMain { shadowOf(app).peekNextStartedActivity() != null }
        next<ExamErrorSavedActivity>()
        val saved = ExamDocumentHelper.queryDocumentsByFunctionsAndType(listOf(21), ExamSubjectType.OTHER)!!
        assertEquals(1, saved.size)
        assertTrue(saved.single().processFile!!.isFile)
    }

    @Test
    fun aSearchedQuestionGetsSimilarOnesAndItsAnswer() {
        // a question the search job put into the error book, with its text
        val question = StudyJobs.errorQuestion(ExamSubjectType.SHUXUE, "12+7=")
        question.openDetailPage(app)
        val detail = next<ExamErCollectDtlActivity>()
        StandInSupport.awaitMain { detail.requireViewById<View>(R.ViewIds.erc_detail_web_view).visibility == View.VISIBLE }

        // similar questions by its text, all added to the error book (each is stored as the image its web view
        // renders, which Robolectric's WebView does not draw: here only the flow up to "saved" is seen)
        detail.click(R.ViewIds.erc_detail_tools_similar)
        val similar = next<ExamErrorSimilarActivity>()
        StandInSupport.awaitMain { similar.requireViewById<View>(R.ViewIds.error_similar_content_view).visibility == View.VISIBLE }
        similar.click(R.ViewIds.error_similar_select_all)
        similar.click(R.ViewIds.error_similar_addto_error)
        StandInSupport.awaitMain { similar.requireViewById<View>(R.ViewIds.error_similar_saved_view).visibility == View.VISIBLE }

        // the answer, picked from the album and cropped, is kept with the question (CameraX has no camera here: the
        // camera permission is not granted, its dialog stays open, and the album button is used)
        detail.click(R.ViewIds.erc_detail_add_answer)
        val pick = next<ExamPickAnswerActivity>()
        pick.click(R.ViewIds.pick_answer_capture_album)
        val album = shadowOf(pick).nextStartedActivityForResult
        val photo = question.originFile!!.absolutePath
        shadowOf(pick).receiveResult(album.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(ExamImagePickerActivity.DATA_KEY, arrayListOf(photo)))
        StandInSupport.awaitMain { pick.requireViewById<View>(R.ViewIds.pick_answer_crop_container).visibility == View.VISIBLE }
        pick.click(R.ViewIds.pick_answer_crop_confirm_button)
        assertEquals(1, question.getExtraFiles()!!.size)
    }
}
