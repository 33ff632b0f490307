/*
 * Checks that each way into a function from the home screen starts the capture screen with that
 * function's number, read back from the started intent. After a VIP login it taps grid item 16,
 * opens the Tools tab through 更多 and counts its visible rows, taps item 25, then taps the camera
 * tab and expects 19.
 */
package com.elravia.exampaper.home

import androidx.recyclerview.widget.RecyclerView
import com.elravia.exampaper.R
import com.elravia.exampaper.Touch
import com.elravia.exampaper.home.module.tool.ExamHomeToolFragment
import com.elravia.exampaper.module.capture.ExamCaptureActivity
import exam.capture.params.ExamCaptureParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home screen's ways into a function: the home tab's tools grid, the Tools tab, the camera tab. */
@RunWith(RobolectricTestRunner::class)
class HomeToolsTest {

    /**
     * Each call takes the next started intent off the activity's queue, so the three taps are
     * checked one by one, in order.
     */
    private fun ExamTabPageActivity.awaitCapture(): Int {
        val started = HomeStart.awaitStarted(this, ExamCaptureActivity::class.java)
        return ExamCaptureParams().apply { restoreFromIntent(started) }.function
    }

    @Test
    fun toolsGridToolsTabAndCameraTabOpenTheCaptureScreenForTheirFunction() {
        HomeStart.logIn("13800001001", vip = true)
        val home = HomeStart.launch()

        // tapItem compares each adapter's getItem result, so this grid's items must be boxed Ints
        // equal to 16.
        HomeStart.tapItem(home.homeFragment!!.requireView()) { it == 16 }
        assertEquals(16, home.awaitCapture())

        // 更多 under the grid opens the Tools tab, every tool of it on screen
        Touch.tap(home.homeFragment!!.requireView(), R.ViewIds.home_tools_view_more)
        val tools = home.toolFragment!!
        assertTrue(tools.isVisible)
        val items = listOf(tools.binding.toolsFormatPicCvtView, tools.binding.toolsScanLearnView)
            .map { it.requireViewById<RecyclerView>(R.ViewIds.home_tools_view_recycler_view) }
            .flatMap { list -> (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)?.itemView } }
        // Rows not yet bound give a null holder and are not counted, so 18 counts only rows laid
        // out and on screen across both lists.
        assertEquals(18, items.count { it != null && Touch.onScreen(it) })
        HomeStart.tapItem(tools.requireView()) { it == 25 }
        assertEquals(25, home.awaitCapture())

        Touch.tap(home.requireViewById(R.ViewIds.home_tab_camera_view))
        assertEquals(19, home.awaitCapture())
    }
}
