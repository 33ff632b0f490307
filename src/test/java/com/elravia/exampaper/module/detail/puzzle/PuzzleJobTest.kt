package com.elravia.exampaper.module.detail.puzzle

import android.graphics.BitmapFactory
import android.os.Looper
import app.network.StandInSupport
import com.elravia.exampaper.module.ToolJobSupport
import com.elravia.exampaper.module.detail.puzzle.fragment.ExamPuzzleModelFragment
import com.elravia.exampaper.module.detail.puzzle.fragment.ExamPuzzleResultFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Puzzle (25): the cropped pages ExamImageEditActivity hands over are stitched into one long image. */
@RunWith(RobolectricTestRunner::class)
class PuzzleJobTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun loadOpenCv() {
            nu.pattern.OpenCV.loadLocally()
        }
    }

    @Test
    fun verticalPuzzleStitchesThePagesIntoOneImage() {
        StandInSupport.start()
        val (document, pages) = ToolJobSupport.captured(25, List(3) { ToolJobSupport.page(width = 200, height = 300) }, saved = false)
        ExamPuzzleDetailActivity.start(RuntimeEnvironment.getApplication(), document, pages)
        val screen = ToolJobSupport.next(ExamPuzzleDetailActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()

        val model = screen.supportFragmentManager.fragments.filterIsInstance<ExamPuzzleModelFragment>().single()
        model.binding.puzzleModelVTypeView.performClick()
        model.binding.puzzleModelConfirmView.performClick()

        StandInSupport.awaitMain {
            screen.supportFragmentManager.fragments.filterIsInstance<ExamPuzzleResultFragment>().singleOrNull()?.isVisible == true
        }
        val stitched = BitmapFactory.decodeFile(document.processFile!!.absolutePath)
        assertEquals(200, stitched.width)
        assertEquals(900, stitched.height)
        assertTrue(model.isHidden)
    }
}
