package com.elravia.exampaper.module.detail.errorclct

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import app.network.StandInSupport
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.elravia.exampaper.R
import com.elravia.exampaper.Touch
import com.elravia.exampaper.home.HomeStart
import com.elravia.exampaper.home.module.file.ExamFileCategoryActivity
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.ShadowPdfDocument
import com.elravia.exampaper.module.detail.StudyJobs
import com.elravia.exampaper.module.detail.errorclct.adapter.ExamErrorAnswerAdapter
import com.elravia.exampaper.module.detail.errorclct.widget.ExamErrSearchDialog
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import exam.document.helpers.ExamDocumentHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.StorageDirs
import java.io.File

/** The error book (21): wrong questions from a photographed page, a question's detail, its PDF, similar questions, its answer. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class])
class ErrorBookTest {

    /**
     * Each test logs in with its own phone number, so logging out here keeps one test's account
     * and VIP state out of the next.
     */
    @After
    fun logOut() = StandInSupport.logOut()

    companion object {
        // JUnit 4 wants a static @BeforeClass method, which in Kotlin means a companion member
        // marked @JvmStatic; OpenCV is then loaded once for the class.
        @BeforeClass
        @JvmStatic
        fun openCv() = StudyJobs.loadOpenCv()
    }


    @Test
    fun aPhotographedPageIsCutAndAHandFramedQuestionFiledUnderAChosenSubject() {
        HomeStart.logIn("13800002101", vip = true)
        val home = HomeStart.launch()
        // The grid item is matched by the error book's function id, 21.
        HomeStart.tapItem(home.homeFragment!!.requireView()) { it == 21 }
        val capture = HomeStart.openCapture(home)
        val edit = HomeStart.albumImport(capture, listOf(StudyJobs.answerSheetPhoto("wrong21", true, false, true)))
        // Robolectric does not start activities itself, so the intent saveCrop returns is built
        // into the next screen by hand.
        val page = Robolectric.buildActivity(ExamBeldaNorActivity::class.java,
            HomeStart.saveCrop(edit, ExamBeldaNorActivity::class.java)).setup().visible().get()
        // handwriting removed, the page uploaded and cut into its three questions (the first time with a guide over it)
        val item = page.viewModel.items.single()
        // Waits for both the three cut questions and the loading dialog to be gone, so later taps
        // land on a settled page; 20 s covers the upload.
        HomeStart.await(20_000) { item.cutCorners.size == 3 && page.supportFragmentManager.findFragmentByTag("loading") == null }
        // The handwriting-removed image must exist on disk, not just as a path.
        assertTrue(item.scanFile.getProcFile()!!.isFile)
        // The guide is dismissed before the toolbar is tapped, so the taps reach the tools.
        StudyJobs.skipErrorGuide(page)

        // the user frames one more question by hand
        Touch.tap(page.requireViewById(R.ViewIds.error_collect_tools_manual))
        // Pops the request the page made, so its intent can be matched when the result is handed
        // back.
        val request = shadowOf(page).nextStartedActivityForResult
        val handC = Robolectric.buildActivity(ExamErrorHandCActivity::class.java, request.intent).setup().visible().get()
        Touch.tap(handC.requireViewById(R.ViewIds.error_handc_confirm_button))
        // Robolectric does not deliver the framing screen's result to the page, so it is passed
        // back here.
        shadowOf(page).receiveResult(request.intent, shadowOf(handC).resultCode, shadowOf(handC).resultIntent)
        assertEquals(1, page.viewModel.getTotalCount())

        // saved under a chosen subject
        Touch.tap(page.requireViewById(R.ViewIds.error_collect_tools_save))
        StudyJobs.chooseSubject(page, ExamSubjectType.SHUXUE)
        HomeStart.opened<ExamErrorSavedActivity>(page)
        // Filed under function 21 and the chosen subject; exactly one document with its processed
        // image on disk.
        val saved = ExamDocumentHelper.queryDocumentsByFunctionsAndType(listOf(21), ExamSubjectType.SHUXUE)!!
        assertEquals(1, saved.size)
        assertTrue(saved.single().processFile!!.isFile)
    }

    @Test
    fun aQuestionOpenedFromFilesGetsSimilarOnesAndItsAnswer() {
        HomeStart.logIn("13800002102", vip = true)
        // a photographed question in the error book (拍错题): its image, one line of ink, and no text
        val question = StudyJobs.errorQuestion(ExamSubjectType.SHUXUE)
        val home = HomeStart.launch()
        Touch.tapText(home.window.decorView, "文件")
        // The file list loads asynchronously; its label carries the count, 1 for the one question.
        HomeStart.await { Touch.byText(home.window.decorView, "我的错题（1）") != null }
        Touch.tap(home.requireViewById(R.ViewIds.file_error_dir_view))
        val category = HomeStart.opened<ExamFileCategoryActivity>(home)
        Touch.tapText(category.window.decorView, ExamSubjectType.SHUXUE.typeName)
        // Matched by document id, so this question's row opens and no other.
        HomeStart.tapItem(category.requireViewById<ViewPager2>(R.ViewIds.file_category_view_pager)) {
            (it as? ExamDocumentEntity)?.did == question.did
        }
        val detail = HomeStart.opened<ExamErCollectDtlActivity>(category)
        // searched by its image: the results dialog shows the question read from its line, 加入错题本 and 确定 collect it
        HomeStart.await { detail.supportFragmentManager.findFragmentByTag("err_search") != null }
        // The dialog is found by the same tag the wait above polled for.
        val search = detail.supportFragmentManager.findFragmentByTag("err_search") as ExamErrSearchDialog
        assertEquals(1, search.binding.recyclerView.adapter!!.itemCount)
        // The single result must be on screen, not only in the adapter.
        assertTrue(Touch.onScreen(Touch.row(search.binding.recyclerView, 0)))
        Touch.tap(search.binding.addView)
        Touch.tap((detail.supportFragmentManager.findFragmentByTag("collect_question") as ExamUsualImageDialog).binding.confirmView)
        HomeStart.await { detail.requireViewById<View>(R.ViewIds.erc_detail_web_view).visibility == View.VISIBLE }
        assertTrue(ExamDocumentHelper.findDocumentById(question.did)!!.printMode!!.matches(Regex("\\[line 1: \\d+x\\d+ px]")))

        // 导出: the question's image, on an A4 page of a PDF that is shared
        StandInSupport.forgetFileProviderRoots()
        Touch.tap(detail.requireViewById(R.ViewIds.erc_detail_tools_export))
        var share: Intent? = null
        // The share intent is started asynchronously; nextStartedActivity pops it, so the first
        // non-null one is kept.
        HomeStart.await { shadowOf(detail).nextStartedActivity?.also { share = it } != null }
        // The untyped getParcelableExtra is deprecated from API 33.
        @Suppress("DEPRECATION")
        val pdf = share!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val exported = File(StorageDirs.getExportDir(), pdf.lastPathSegment!!)
        // ISO-8859-1 maps each byte to one char, so binary PDF bytes survive and the header and
        // the one-page count can be searched.
        assertTrue(String(exported.readBytes(), Charsets.ISO_8859_1).let { it.startsWith("%PDF-") && it.contains("/Count 1") })

        // similar questions by its text, all added to the error book (each is stored as the image its web view
        // renders, which Robolectric's WebView does not draw: here only the flow up to "saved" is seen)
        Touch.tap(detail.requireViewById(R.ViewIds.erc_detail_tools_similar))
        val similar = HomeStart.opened<ExamErrorSimilarActivity>(detail)
        HomeStart.await { similar.requireViewById<View>(R.ViewIds.error_similar_content_view).visibility == View.VISIBLE }
        Touch.tap(similar.requireViewById(R.ViewIds.error_similar_select_all))
        Touch.tap(similar.requireViewById(R.ViewIds.error_similar_addto_error))
        HomeStart.await { similar.requireViewById<View>(R.ViewIds.error_similar_saved_view).visibility == View.VISIBLE }
        assertTrue(Touch.onScreen(similar.requireViewById(R.ViewIds.error_similar_seeerr_view)))

        // the answer, picked from the album and cropped, is kept with the question (CameraX gives no frames here)
        shadowOf(detail.application).grantPermissions(Manifest.permission.CAMERA)
        Touch.tap(detail.requireViewById(R.ViewIds.erc_detail_add_answer))
        val pick = HomeStart.opened<ExamPickAnswerActivity>(detail)
        Touch.tap(pick.requireViewById(R.ViewIds.pick_answer_capture_album))
        HomeStart.pickPhotos(pick, listOf(StudyJobs.answerSheetPhoto("answer", false)))
        HomeStart.await { pick.requireViewById<View>(R.ViewIds.pick_answer_crop_container).visibility == View.VISIBLE }
        Touch.tap(pick.requireViewById(R.ViewIds.pick_answer_crop_confirm_button))
        // The answer is stored as the question's one extra file.
        assertEquals(1, question.getExtraFiles()!!.size)

        // the detail shows the answer; the delete button shows its delete mark, which deletes it
        val answers = detail.requireViewById<RecyclerView>(R.ViewIds.erc_detail_recycler_view)
        // The adapter type is checked before its item count is read.
        HomeStart.await { answers.isShown && answers.adapter is ExamErrorAnswerAdapter && answers.adapter!!.itemCount == 1 }
        val mark = Touch.row(answers, 0).requireViewById<View>(R.ViewIds.error_answer_delete_view)
        // The delete mark stays hidden until delete mode is turned on.
        assertFalse(mark.isShown)
        Touch.tap(detail.requireViewById(R.ViewIds.erc_detail_delete_answer))
        Touch.tap(Touch.row(answers, 0).requireViewById(R.ViewIds.error_answer_delete_view))
        assertTrue(question.getExtraFiles().isNullOrEmpty())
        assertFalse(answers.isShown)
    }
}
