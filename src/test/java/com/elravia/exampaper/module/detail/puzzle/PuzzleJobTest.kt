/*
 * Runs the puzzle tool under Robolectric. A VIP account starts function 25 from the launcher with
 * three pages and picks the vertical layout. The stitched image written to the document's process
 * file is checked against the pages' sizes. The test then saves, which must raise a toast, and
 * shares, which must send an ACTION_SEND with a stream.
 */
package com.elravia.exampaper.module.detail.puzzle

import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import app.network.StandInSupport
import com.elravia.exampaper.R
import com.elravia.exampaper.Touch
import com.elravia.exampaper.home.HomeStart
import com.elravia.exampaper.module.ToolJobSupport
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.detail.puzzle.fragment.ExamPuzzleModelFragment
import com.elravia.exampaper.module.detail.puzzle.fragment.ExamPuzzleResultFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Puzzle (25), from the launcher: the cropped album pages are stitched into one long image, then saved and shared. */
@RunWith(RobolectricTestRunner::class)
class PuzzleJobTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun loadOpenCv() {
            // Extracts and loads OpenCV's native library once for the class.
            nu.pattern.OpenCV.loadLocally()
        }
    }

    @After
    fun tearDown() {
        StandInSupport.logOut()
    }

    @Test
    fun verticalPuzzleStitchesThePagesIntoOneImage() {
        HomeStart.logIn("13800001703", vip = true)
        // The intent the launcher flow would start; its extras carry the document and its three
        // scan files.
        val started = ToolJobSupport.fromLauncher(25, ExamPuzzleDetailActivity::class.java, pages = 3)
        val document = started.getParcelableExtra<ExamDocumentEntity>("extra_document")!!
        // The pages are decoded before stitching to give the expected output size.
        val pages = started.getParcelableArrayListExtra<ExamScanFileEntity>("extra_scanfile")!!
            .map { BitmapFactory.decodeFile(it.getAvailablePath()) }
        val screen = Robolectric.buildActivity(ExamPuzzleDetailActivity::class.java, started).setup().get()

        val model = screen.supportFragmentManager.fragments.filterIsInstance<ExamPuzzleModelFragment>().single()
        Touch.tap(screen.requireViewById<View>(R.ViewIds.puzzle_model_v_type_view))
        Touch.tap(screen.requireViewById<View>(R.ViewIds.puzzle_model_confirm_view))

        StandInSupport.awaitMain {
            // Waits until the result fragment is visible; by then the model fragment must be
            // hidden.
            screen.supportFragmentManager.fragments.filterIsInstance<ExamPuzzleResultFragment>().singleOrNull()?.isVisible == true
        }
        val stitched = BitmapFactory.decodeFile(document.processFile!!.absolutePath)
        // Vertical stitching keeps the widest page's width and stacks the heights: pages of
        // 600x800, 500x700 and 600x900 give 600x2400.
        assertEquals(pages.maxOf { it.width }, stitched.width)
        assertEquals(pages.sumOf { it.height }, stitched.height)
        assertTrue(model.isHidden)

        Touch.tap(screen.requireViewById<View>(R.ViewIds.puzzle_result_save_view))
        // The test checks only that a toast appears, not its text.
        StandInSupport.awaitMain { ShadowToast.getTextOfLatestToast() != null }
        assertNotNull(ShadowToast.getTextOfLatestToast())
        Touch.tap(screen.requireViewById<View>(R.ViewIds.puzzle_result_share_view))
        val share = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Takes the wrapped intent when the started one is a chooser, and otherwise checks the
        // started intent itself.
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: share
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertTrue(sent.hasExtra(Intent.EXTRA_STREAM))
    }
}
