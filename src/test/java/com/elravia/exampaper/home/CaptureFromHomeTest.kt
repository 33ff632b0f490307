/*
 * Drives the capture flow end to end through HomeStart and Touch. Each test logs in its own VIP
 * account, opens the capture screen from home and imports album photos. Each next activity is
 * built by hand from the intent the previous one started, and results are passed back with
 * receiveResult. Conditions are polled with HomeStart.await. Outcomes are read from the document
 * store through ExamDocumentHelper and from the capture params restored out of the edit intent.
 */
package com.elravia.exampaper.home

import android.app.Activity
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.imagehelper.ExamChoicePrefs
import app.imagehelper.ImageCoordsHelper
import com.elravia.exampaper.R
import com.elravia.exampaper.Touch
import com.elravia.exampaper.module.capture.ExamCaptureActivity
import com.elravia.exampaper.module.capture.ExamCropperActivity
import com.elravia.exampaper.module.capture.vmodel.ExamCropperViewModel
import com.elravia.exampaper.module.detail.docdetail.ExamDocumentDetailActivity
import com.elravia.exampaper.module.detail.docdetail.fragment.ExamDetailDetlFragment
import com.elravia.exampaper.module.detail.yyytrans.ExamYyyTransOcrActivity
import com.elravia.exampaper.module.imgedit.ExamImageEditActivity
import com.elravia.exampaper.module.imgedit.adapter.ImageEditCropAdapter
import exam.capture.params.ExamCaptureParams
import exam.document.helpers.ExamDocumentHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.math.abs

/** The capture screen as the home screen opens it: album photos through the picker, the crop screen, the saved document. */
@RunWith(RobolectricTestRunner::class)
class CaptureFromHomeTest {

    /** Switches the capture screen to the function titled [title] on its strip (swiped to, then tapped); its guide shows. */
    private fun ExamCaptureActivity.switchTo(title: String) {
        // The tab is found by its text and scrolled into view first, because Touch.tap fails on a
        // view that is not on screen. The wait ends once the function's guide button shows.
        val tab = Touch.byText(requireViewById(R.ViewIds.camera_preview_select_view), title)!!
        Touch.scrollTo(tab)
        Touch.tap(tab)
        HomeStart.await { findViewById<View>(R.ViewIds.prev_func_guide_button)?.isShown == true }
    }

    @Test
    fun twoAlbumImagesBecomeOneDocumentCroppedIntoTheFunctionsResult() {
        HomeStart.logIn("13800001002", vip = true)
        val home = HomeStart.launch()
        // The home item picked by the value 16 is the one whose number comes back later as the
        // document's fileType.
        HomeStart.tapItem(home.homeFragment!!.requireView()) { it == 16 }
        val capture = HomeStart.openCapture(home)
        Touch.tap(capture.requireViewById(R.ViewIds.preview_multi_right_view))

        val editIntent = HomeStart.albumImport(capture, 2)
        // Restoring the params from the edit intent gives the new document and its two scan files,
        // which later checks compare against.
        val params = ExamCaptureParams().apply { restoreFromIntent(editIntent) }
        assertEquals(16, params.document!!.fileType)
        assertEquals(2, params.scanFiles.size)

        val edit = Robolectric.buildActivity(ExamImageEditActivity::class.java, editIntent).setup().get()
        HomeStart.await { edit.requireViewById<ViewPager2>(R.ViewIds.image_edit_crop_view_pager).adapter!!.itemCount == 2 }

        // 替换 on the first page: another album photo comes back from the capture screen in its place
        Touch.tap(edit.requireViewById(R.ViewIds.img_edit_title_replace))
        // Robolectric only records started activities, so the capture screen is built from this
        // intent and its result is handed back to the edit screen with receiveResult.
        val replaceIntent = HomeStart.awaitStarted(edit, ExamCaptureActivity::class.java)
        val replace = Robolectric.buildActivity(ExamCaptureActivity::class.java, replaceIntent).setup().get()
        Touch.tap(replace.requireViewById(R.ViewIds.camera_preview_album))
        HomeStart.pickPhotos(replace, listOf(HomeStart.photo("page3")))
        HomeStart.await { shadowOf(replace).resultCode == Activity.RESULT_OK }
        shadowOf(edit).receiveResult(replaceIntent, Activity.RESULT_OK, shadowOf(replace).resultIntent)
        val pager = edit.requireViewById<ViewPager2>(R.ViewIds.image_edit_crop_view_pager)
        // The first page's scanId differs from the imported one only once the replacement has
        // reached the pager's adapter.
        HomeStart.await { (pager.adapter as ImageEditCropAdapter).getItem(0)?.scanId != params.scanFiles[0].scanId }

        // the first page: 自动 finds the sheet (white on the dark table) in the photo; the second keeps the whole photo
        Touch.tap(edit.requireViewById(R.ViewIds.img_edit_tool_select_auto))
        Touch.tap(edit.requireViewById(R.ViewIds.img_edit_confirm_button))
        val result = HomeStart.awaitStarted(edit, ExamDocumentDetailActivity::class.java)

        // the replacement and the second page, each with its image
        val pages = ExamDocumentHelper.findScanFilesByKey(params.document!!.did)!!.sortedBy { it.orderIndex }
        assertEquals(2, pages.size)
        // The first stored page is the replacement, a new scan, while the second page keeps its
        // original scanId.
        assertFalse(pages[0].scanId == params.scanFiles[0].scanId)
        assertEquals(params.scanFiles[1].scanId, pages[1].scanId)
        pages.forEach { assertTrue(File(it.getAvailablePath()!!).isFile) }
        // Expected sheet corners in pixels, in the order parseCorners returns them. Each found
        // corner must lie within 4 px on both axes, so (83, 77) passes for (80, 80) but (85, 80)
        // fails.
        val sheet = listOf(80 to 80, 520 to 80, 520 to 720, 80 to 720)
        ImageCoordsHelper.parseCorners(pages[0].cropData)!!.zip(sheet).forEach { (found, corner) ->
            assertTrue("corner $found for $corner", abs(found.x - corner.first) <= 4 && abs(found.y - corner.second) <= 4)
        }
        // The second page was not auto-cropped, so its crop data parses to no corners.
        assertNull(ImageCoordsHelper.parseCorners(pages[1].cropData))
        val detail = Robolectric.buildActivity(ExamDocumentDetailActivity::class.java, result).setup().get()
        // single() fails the test if the detail screen holds zero or several fragments of this
        // type.
        val detl = detail.supportFragmentManager.fragments.filterIsInstance<ExamDetailDetlFragment>().single()
        HomeStart.await { detl.isVisible && detl.binding.normalViewPager.adapter?.itemCount == 2 }

        // 编辑 the saved document, 替换 its first page: the new page takes the saved page's place
        Touch.tap(detl.requireView(), R.ViewIds.ddf_detl_tools_edit)
        val again = Robolectric.buildActivity(ExamImageEditActivity::class.java,
            HomeStart.awaitStarted(detail, ExamImageEditActivity::class.java)).setup().get()
        HomeStart.await { pager(again).adapter?.itemCount == 2 }
        Touch.tap(again.requireViewById(R.ViewIds.img_edit_title_replace))
        val secondIntent = HomeStart.awaitStarted(again, ExamCaptureActivity::class.java)
        val second = Robolectric.buildActivity(ExamCaptureActivity::class.java, secondIntent).setup().get()
        Touch.tap(second.requireViewById(R.ViewIds.camera_preview_album))
        HomeStart.pickPhotos(second, listOf(HomeStart.photo("page4")))
        HomeStart.await { shadowOf(second).resultCode == Activity.RESULT_OK }
        shadowOf(again).receiveResult(secondIntent, Activity.RESULT_OK, shadowOf(second).resultIntent)
        // The check is against pages[0], the saved page, so it passes only after this second
        // replacement reaches the adapter.
        HomeStart.await { (pager(again).adapter as ImageEditCropAdapter).getItem(0)?.scanId != pages[0].scanId }
        Touch.tap(again.requireViewById(R.ViewIds.img_edit_confirm_button))
        HomeStart.await { again.isFinishing }
        val edited = ExamDocumentHelper.findScanFilesByKey(params.document!!.did)!!.sortedBy { it.orderIndex }
        // The store must hold the adapter's new first scan followed by the untouched second page.
        // With pageSize still 2, replacing a page did not add one.
        assertEquals(listOf((pager(again).adapter as ImageEditCropAdapter).getItem(0)!!.scanId, pages[1].scanId), edited.map { it.scanId })
        assertEquals(2, ExamDocumentHelper.findDocumentById(params.document!!.did)!!.pageSize)
    }

    private fun pager(edit: ExamImageEditActivity) = edit.requireViewById<ViewPager2>(R.ViewIds.image_edit_crop_view_pager)

    @Test
    fun testPaperFromTheCameraTabIsSavedUnderTheChosenSubject() {
        HomeStart.logIn("13800001003", vip = true)
        val home = HomeStart.launch()
        Touch.tap(home.requireViewById(R.ViewIds.home_tab_camera_view))
        val edit = HomeStart.albumImport(HomeStart.openCapture(home), 1)
        val document = ExamCaptureParams().apply { restoreFromIntent(edit) }.document!!
        // The camera tab gives fileType 19, whereas the home item in the first test gives 16.
        assertEquals(19, document.fileType)

        // With subject = true, the subject saved in ExamChoicePrefs must equal the subject code
        // stored on the document.
        val result = HomeStart.saveCrop(edit, ExamDocumentDetailActivity::class.java, subject = true)
        val chosen = ExamChoicePrefs.getSavedSubjectType()
        assertNotNull(chosen)
        assertEquals(chosen!!.code, ExamDocumentHelper.findDocumentById(document.did)!!.subject)
        // Building the detail activity from the result intent checks only that it sets up without
        // throwing.
        Robolectric.buildActivity(ExamDocumentDetailActivity::class.java, result).setup()
    }

    @Test
    fun paperRestoreGuideClosesByItsButtonThenThePaperIsSaved() {
        HomeStart.logIn("13800001004", vip = true)
        val home = HomeStart.launch()
        Touch.tap(home.requireViewById(R.ViewIds.home_tab_camera_view))
        val capture = HomeStart.openCapture(home)
        capture.switchTo("试卷还原")

        // while the guide shows, the album waits
        val album = capture.requireViewById<View>(R.ViewIds.camera_preview_album)
        // The album stays disabled while the guide shows. Once the guide button is tapped it
        // leaves the view tree, which findViewById returning null confirms.
        assertFalse(album.isEnabled)
        Touch.tap(capture.requireViewById(R.ViewIds.prev_func_guide_button))
        assertNull(capture.findViewById(R.ViewIds.prev_func_guide_button))
        assertTrue(album.isEnabled)

        val edit = HomeStart.albumImport(capture, 1)
        val document = ExamCaptureParams().apply { restoreFromIntent(edit) }.document!!
        assertEquals(4, document.fileType)
        val result = HomeStart.saveCrop(edit, ExamDocumentDetailActivity::class.java)
        // One imported photo gives exactly one stored scan file.
        assertEquals(1, ExamDocumentHelper.findScanFilesByKey(document.did)!!.size)
        Robolectric.buildActivity(ExamDocumentDetailActivity::class.java, result).setup()
    }

    @Test
    fun classicalChinesePhotoIsCroppedToTheQuestionAndRead() {
        HomeStart.logIn("13800001005", vip = true)
        val home = HomeStart.launch()
        Touch.tap(home.requireViewById(R.ViewIds.home_tab_camera_view))
        val capture = HomeStart.openCapture(home)
        capture.switchTo("文言文")
        Touch.tap(capture.requireViewById(R.ViewIds.prev_func_guide_button))

        val cropper = Robolectric.buildActivity(ExamCropperActivity::class.java,
            HomeStart.albumImport(capture, 1, ExamCropperActivity::class.java)).setup().get()
        // The cropper's confirm is tapped only after its view model's loadResult has become true.
        HomeStart.await { ViewModelProvider(cropper)[ExamCropperViewModel::class.java].loadResult.value == true }
        Touch.tap(cropper.requireViewById(R.ViewIds.errors_crop_confirm))
        // The test passes once the cropper starts ExamYyyTransOcrActivity.
        HomeStart.awaitStarted(cropper, ExamYyyTransOcrActivity::class.java)
    }
}
