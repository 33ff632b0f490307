package com.elravia.exampaper.module.detail.textscan

import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import app.network.StandInSupport
import com.dordenia.common.utils.FileUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.Touch
import com.elravia.exampaper.home.HomeStart
import com.elravia.exampaper.module.ToolJobSupport
import com.elravia.exampaper.module.capture.vmodel.ExamCaptureViewModel
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.detail.StudyJobs
import com.elravia.exampaper.module.detail.textscan.fragment.TextScanDetlFragment
import exam.document.helpers.ExamDocumentHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * Text recognition (2): a page saved as a text-recognition document, opened from the Files tab, is read by OCR on
 * its detail screen, and its text copied by touch.
 */
@RunWith(RobolectricTestRunner::class)
class TextRecognitionJobTest {
    /**
     * The Application Robolectric creates for this test, read afresh on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    // The page re-checks the gate after the scan has spent the one free use, so the result shows for VIP only.
    @After
    fun logOut() {
        StandInSupport.logOut()
    }

    @Test
    fun photographedPageIsReadAndCopied() {
        // VIP from the start; the logout after the test keeps this login out of later tests.
        HomeStart.logIn("13800001704", vip = true)
        // as capture and crop leave it (no tool of this tree's home or capture screens offers function 2):
        // a document of type 2 with one page, its cut image saved
        val shot = StudyJobs.textPhoto("scan_shot.jpg", 2)
        val capture = ExamCaptureViewModel()
        val document = capture.createDocument(2)
        val page = capture.attachScanFile(document, shot.absolutePath)!!
        // Stands in for the crop step: the cut image the detail screen reads is the photo itself.
        FileUtils.copy(page.getOriginFile(), page.getCutFile())
        ExamDocumentHelper.insertDocumentWithScanFiles(document, listOf(page), true)

        val home = HomeStart.launch()
        Touch.tap(home.requireViewById<View>(R.ViewIds.home_tab_file_view))
        // Only rows whose item is this document match; rows of any other type fail the cast and
        // are skipped.
        HomeStart.tapItem(home.fileFragment!!.requireView()) { (it as? ExamDocumentEntity)?.did == document.did }
        // Robolectric only records the start, so the detail activity is built here from the intent
        // Home sent.
        val detail = Robolectric.buildActivity(TextScanDetailActivity::class.java,
            HomeStart.awaitStarted(home, TextScanDetailActivity::class.java)).setup().get()
        val screen = detail.supportFragmentManager.fragments.filterIsInstance<TextScanDetlFragment>().single().requireView()

        val shown = screen.requireViewById<TextView>(R.ViewIds.text_scan_detail_show_view)
        // The OCR result lands asynchronously; waiting for the "[line" prefix skips any
        // placeholder text.
        StandInSupport.awaitMain { shown.text.startsWith("[line") && shown.isShown }
        val text = shown.text.toString()
        // Pixel sizes depend on the picture, hence \d+; the page must give exactly two lines.
        assertTrue(text, text.trim().matches(Regex("\\[line 1: \\d+x\\d+ px]\n\\[line 2: \\d+x\\d+ px]")))

        // Copying goes through the selection bar, so the clipboard is set only after this second
        // tap.
        Touch.tap(screen, R.ViewIds.text_scan_detail_tools_copy)
        Touch.tap(screen, R.ViewIds.text_scan_frag_list_select_share)
        assertEquals("已复制到剪切板~", ShadowToast.getTextOfLatestToast())
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        // The clipboard holds exactly the text the screen shows, untrimmed.
        assertEquals(text, clip.getItemAt(0).text.toString())
    }
}
