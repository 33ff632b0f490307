/*
 * Runs paper restore (4), watermark removal (17), adding a watermark (18) and image to PDF (16)
 * from the launcher. Each test builds ExamDocumentDetailActivity from the intent the launcher flow
 * started, then acts on its ExamDetailDetlFragment by taps. Results are checked on disk through
 * the scan files looked up by document id: pixel counts of the processed images, watermark fields,
 * the exported PDF's bytes and the stored page order. Work that finishes in the background is
 * awaited either by polling the main looper (awaitMain) or by awaitClock. OpenCV is loaded once
 * per class, and each test logs out afterwards.
 */
package com.elravia.exampaper.module.detail.docdetail

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PointF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.network.StandInSupport
import click.DebouncedClickListener
import com.elravia.exampaper.R
import com.elravia.exampaper.Touch
import com.elravia.exampaper.home.HomeStart
import com.elravia.exampaper.module.ShadowPdfDocument
import com.elravia.exampaper.module.ToolJobSupport
import com.elravia.exampaper.module.capture.ExamCaptureActivity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.detail.docdetail.fragment.ExamDetailDetlFragment
import com.elravia.exampaper.module.detail.docdetail.fragment.ExamDetailListFragment
import exam.capture.params.ExamCaptureParams
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import exam.document.helpers.ExamDocumentHelper
import exam.trailusage.ExamTrailCaseHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import storage.SPManager
import storage.StorageDirs
import java.time.Duration

/**
 * Paper restore (4), watermark removal (17), adding a watermark (18) and image to PDF (16), from the launcher: the
 * Tools tab, capture, album and crop lead to the document's result screen, where the tool runs and the user saves,
 * shares, exports a PDF, adds a page and deletes one, each by a touch.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class])
class DocumentToolJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    companion object {
        @BeforeClass
        @JvmStatic
        fun loadOpenCv() {
            // Loaded once before any test of the class runs.
            nu.pattern.OpenCV.loadLocally()
        }
    }

    @Before
    fun setUp() {
        // FileProvider keeps the roots it resolved for an earlier test's Application in this JVM: resolve them anew
        StandInSupport.forgetFileProviderRoots()
    }

    @After
    fun tearDown() {
        StandInSupport.logOut()
    }

    /**
     * Fails with a NullPointerException if the lookup returns null rather than a list.
     */
    private fun scanFilesOf(did: String): List<ExamScanFileEntity> = ExamDocumentHelper.findScanFilesByKey(did)!!

    /**
     * single() throws unless the document has exactly one scan file, so this is only for one-page
     * documents.
     */
    private fun scanFileOf(did: String): ExamScanFileEntity = scanFilesOf(did).single()

    /** The function run from the launcher on [pages] photos of [photo] (by a VIP user unless [vip] is false): its document id and its result page. */
    private fun resultScreen(function: Int, photo: Bitmap, pages: Int = 1, vip: Boolean = true): Pair<String, ExamDetailDetlFragment> {
        // Logs in the user, VIP unless vip is false.
        HomeStart.logIn("13800001701", vip)
        val started = ToolJobSupport.fromLauncher(function, ExamDocumentDetailActivity::class.java, pages, photo)
        val screen = Robolectric.buildActivity(ExamDocumentDetailActivity::class.java, started).setup().get()
        // The activity must hold exactly one ExamDetailDetlFragment.
        val detl = screen.supportFragmentManager.fragments.filterIsInstance<ExamDetailDetlFragment>().single()
        // The pages load asynchronously; the screen is ready once the fragment is visible and its
        // pager holds one item per page.
        StandInSupport.awaitMain { detl.isVisible && detl.binding.normalViewPager.adapter!!.itemCount == pages }
        // The document id comes from the "document_id" extra of the intent that opened the screen.
        return started.getStringExtra("document_id")!! to detl
    }

    private fun ExamDetailDetlFragment.tap(id: Int) = Touch.tap(requireView(), id)

    /** How many pixels of the image at [path] are [kind]. */
    private fun count(path: String, kind: (Int) -> Boolean): Int {
        val bmp = BitmapFactory.decodeFile(path)
        var n = 0
        for (y in 0 until bmp.height step 2) for (x in 0 until bmp.width step 2) if (kind(bmp.getPixel(x, y))) n++
        return n
    }

    /**
     * Pure Color.BLUE (0, 0, 255) passes; black, white and grey do not.
     */
    private fun isBlue(c: Int) = Color.blue(c) > 150 && Color.red(c) < 90 && Color.green(c) < 90

    /**
     * Color.rgb(200, 200, 200), the watermark photo's marks, passes; white (255) and dark print
     * (below 80) fall outside 185..215.
     */
    private fun isLightGrey(c: Int) = listOf(Color.red(c), Color.green(c), Color.blue(c)).all { it in 185..215 }

    private fun isDark(c: Int) = Color.red(c) < 80 && Color.green(c) < 80 && Color.blue(c) < 80

    /** The dialog the result page shows under [tag], waited for; its window's view. */
    private fun dialog(detl: ExamDetailDetlFragment, tag: String): View {
        var shown: DialogFragment? = null
        StandInSupport.awaitMain {
            shown = detl.childFragmentManager.findFragmentByTag(tag) as? DialogFragment
            shown?.dialog?.isShowing == true
        }
        return shown!!.dialog!!.window!!.decorView
    }

    @Test
    fun paperRestoreRemovesTheHandwritingAndSavesToTheAlbum() {
        val (did, screen) = resultScreen(4, ToolJobSupport.photo(Color.BLUE))
        ToolJobSupport.awaitClock { scanFileOf(did).isPrintReady() }

        // After processing, the processed file holds the result and the cut file still holds the
        // cropped photo, so the two can be compared.
        val restored = scanFileOf(did).getProcFile()!!.absolutePath
        assertTrue(count(scanFileOf(did).getCutFile()!!.absolutePath, ::isBlue) > 100)  // the page had handwriting
        assertEquals(0, count(restored, ::isBlue))   // the blue handwriting is gone
        assertTrue(count(restored, ::isDark) > 100)  // the print stays

        screen.tap(R.ViewIds.ddf_detl_tools_save_to_album)
        // Saving and sharing go through the select container, whose button confirms the action.
        screen.tap(R.ViewIds.ddf_detl_select_button)
        ToolJobSupport.awaitClock { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("已保存到相册~", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFreeTrialRestoresThePageWhileSavingAndSharingAskForVip() {
        // this device has not used its free restore yet (an earlier test of this JVM may have counted one)
        SPManager.putInt(ExamTrailCaseHelper.buildTrailCountKey(4), 0)
        // vip = false, so the tool runs on its free trial.
        val (did, screen) = resultScreen(4, ToolJobSupport.photo(Color.BLUE), vip = false)
        ToolJobSupport.awaitClock { scanFileOf(did).isPrintReady() }
        assertEquals(0, count(scanFileOf(did).getProcFile()!!.absolutePath, ::isBlue))
        assertEquals(1, ExamTrailCaseHelper.getUsedTrailCount(4))  // the free use is counted

        // Without VIP, the share and save tools show their VIP badges.
        assertTrue(screen.binding.toolsShareVip.isShown && screen.binding.toolsSaveToAlbumVip.isShown)
        screen.tap(R.ViewIds.ddf_detl_tools_share)
        // Tapping share opens the VIP purchase screen instead of sharing, and no select container
        // appears.
        assertEquals(ExamVipChargeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertFalse(screen.binding.selectContainer.isShown)
    }

    @Test
    fun watermarkRemovalWhitensTheLightMarksAndSharesThePage() {
        val (did, screen) = resultScreen(17, ToolJobSupport.photo(Color.rgb(200, 200, 200)))
        ToolJobSupport.awaitClock { scanFileOf(did).isPrintReady() }

        val cleaned = scanFileOf(did).getProcFile()!!.absolutePath
        val marks = count(scanFileOf(did).getCutFile()!!.absolutePath, ::isLightGrey)
        assertTrue(marks > 100)
        // Fewer than a tenth of the light grey samples may remain; for example, 1000 before must
        // drop below 100 after.
        assertTrue("$marks light grey pixels before", count(cleaned, ::isLightGrey) < marks / 10)
        assertTrue(count(cleaned, ::isDark) > 100)
        // After removal, the document's available image is the processed file.
        assertEquals(cleaned, scanFileOf(did).getAvailablePath())

        screen.tap(R.ViewIds.ddf_detl_tools_share)
        screen.tap(R.ViewIds.ddf_detl_select_button)
        val share = shadowOf(app).nextStartedActivity
        // The share may come wrapped in a chooser; this unwraps its EXTRA_INTENT, or uses the
        // intent itself when there is none.
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: share
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertTrue(sent.hasExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun addingAWatermarkWritesTheMarkedImage() {
        val (did, screen) = resultScreen(18, ToolJobSupport.photo())

        // a page without a watermark asks for one at once
        val dialog = dialog(screen, "addWaterMark")
        Touch.type(dialog.requireViewById<TextView>(R.ViewIds.add_wmark_edit_edit_view), "仅供考试复习使用")
        Touch.tap(dialog, R.ViewIds.add_wmark_edit_confirm_view)

        ToolJobSupport.awaitClock { scanFileOf(did).hasWatermark() }
        val file = scanFileOf(did)
        // watermarkPath holds the typed mark text, while the marked image is at
        // getWatermarkFile().
        assertEquals("仅供考试复习使用", file.watermarkPath)
        val marked = file.getWatermarkFile()!!
        assertTrue(marked.isFile)
        // The marked image becomes the page's available image.
        assertEquals(marked.absolutePath, file.getAvailablePath())
    }

    @Test
    fun aWatermarkAppliedToAllPagesMarksEachPage() {
        val (did, screen) = resultScreen(18, ToolJobSupport.photo(), pages = 2)
        val dialog = dialog(screen, "addWaterMark")
        Touch.type(dialog.requireViewById<TextView>(R.ViewIds.add_wmark_edit_edit_view), "仅供考试复习使用")
        // Turning on apply-all before confirming makes the one mark go onto both pages.
        Touch.tap(dialog, R.ViewIds.add_wmark_edit_apply_all_container)
        Touch.tap(dialog, R.ViewIds.add_wmark_edit_confirm_view)

        ToolJobSupport.awaitClock { scanFilesOf(did).all { it.hasWatermark() } }
        scanFilesOf(did).forEach { assertEquals("仅供考试复习使用", it.watermarkPath) }
    }

    @Test
    fun imageToPdfAddsAPageExportsTheDocumentAndDeletesAPage() {
        val (did, screen) = resultScreen(16, ToolJobSupport.photo(), pages = 2)

        // a page is added where the capture screen adds it to this document
        screen.tap(R.ViewIds.ddf_detl_add_view)
        val capture = shadowOf(app).nextStartedActivity
        assertEquals(ExamCaptureActivity::class.java.name, capture.component!!.className)
        // Reads the capture screen's parameters back from the started intent's extras.
        val add = ExamCaptureParams().apply { restoreFromIntent(capture) }
        assertEquals(did, add.document!!.did)
        assertEquals(1, add.operator)

        screen.tap(R.ViewIds.ddf_detl_more_view)
        Touch.tapText(dialog(screen, "more_op"), "导出PDF")
        var share: Intent? = null
        // The export either starts a share intent or shows a toast; the wait ends at whichever
        // comes first.
        ToolJobSupport.awaitClock {
            shadowOf(app).nextStartedActivity?.also { share = it } != null || ShadowToast.getTextOfLatestToast() != null
        }
        assertNotNull(ShadowToast.getTextOfLatestToast(), share)  // a failed export shows its toast instead
        val name = ExamDocumentHelper.findDocumentById(did)!!.name!!
        val pdf = StorageDirs.getExportDir()!!.listFiles()!!.single { it.name.startsWith(name) && it.name.endsWith(".pdf") }
        // ISO-8859-1 maps each byte to one character, so the binary PDF can be searched as text.
        val text = String(pdf.readBytes(), Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF-") && text.contains("/Count 1"))  // the page shown
        val sent = share!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: share!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertTrue(sent.hasExtra(Intent.EXTRA_STREAM))

        // the export done, the document's page list shows: its second page, then 删除
        val list = screen.requireActivity().supportFragmentManager.fragments.filterIsInstance<ExamDetailListFragment>().single()
        StandInSupport.awaitMain { list.isVisible }
        // Row index 1 is the second page.
        Touch.tapRow(list.binding.recyclerView, 1)
        StandInSupport.awaitMain { screen.isVisible && screen.binding.normalViewPager.currentItem == 1 }
        // 更多 ignores a second tap within 600 ms of real time (DebouncedClickListener); a user's comes later
        Thread.sleep(DebouncedClickListener.DEFAULT_INTERVAL)
        screen.tap(R.ViewIds.ddf_detl_more_view)
        Touch.tapText(dialog(screen, "more_op"), "删除")
        Touch.tapText(dialog(screen, "delete_op"), "确认删除")
        // Deletion removes only that page's scan file, so the document itself stays.
        StandInSupport.awaitMain { scanFilesOf(did).size == 1 }
        assertNotNull(ExamDocumentHelper.findDocumentById(did))
        // the page view and the page list show the one page left
        StandInSupport.awaitMain { screen.binding.normalViewPager.adapter!!.itemCount == 1 }
        assertEquals(1, list.binding.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun pagesDraggedInThePageListKeepTheirNewOrder() {
        val (did, screen) = resultScreen(16, ToolJobSupport.photo(), pages = 2)
        // The page order before dragging, as scan ids sorted by orderIndex.
        val before = scanFilesOf(did).sortedBy { it.orderIndex }.map { it.scanId }
        // Going back from the result page shows the page list.
        screen.tap(R.ViewIds.ddf_detl_title_back)
        val list = screen.requireActivity().supportFragmentManager.fragments.filterIsInstance<ExamDetailListFragment>().single()
        StandInSupport.awaitMain { list.isVisible }
        Touch.tap(list.requireView(), R.ViewIds.ddf_list_tools_order)

        // 排序: page 1 held until it lifts, dragged past the middle of page 2 and let go
        val grid = list.binding.recyclerView
        // The centres of rows 0 and 1, in window coordinates, because the events are dispatched
        // from the root view.
        val (from, to) = listOf(0, 1).map { i ->
            val row = Touch.row(grid, i)
            IntArray(2).also { row.getLocationInWindow(it) }.let { PointF(it[0] + row.width / 2f, it[1] + row.height / 2f) }
        }
        val root = grid.rootView
        // Every event of one gesture shares the same down time.
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, y: Float) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
            // After each event the main looper runs for 100 ms, so the list's drag handling keeps
            // up with the finger.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        touch(MotionEvent.ACTION_DOWN, from.x, from.y)
        // Holding for one second turns the press into a long press, which starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The end point overshoots the second row's centre by a quarter of the distance: from
        // (100, 200) to (300, 200), the end is (350, 200).
        val end = PointF(to.x + (to.x - from.x) / 4, to.y + (to.y - from.y) / 4)
        // The drag is ten evenly spaced moves from the start point to the end point.
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, from.x + (end.x - from.x) * step / 10, from.y + (end.y - from.y) * step / 10)
        touch(MotionEvent.ACTION_UP, end.x, end.y)
        // Completing the ordering stores the new order, which the wait below expects to be the
        // reverse of before.
        Touch.tap(list.requireView(), R.ViewIds.ddf_list_complete)

        StandInSupport.awaitMain { scanFilesOf(did).sortedBy { it.orderIndex }.map { it.scanId } == before.reversed() }
    }
}
