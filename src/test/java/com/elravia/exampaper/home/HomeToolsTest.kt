package com.elravia.exampaper.home

import android.os.Looper
import android.view.View
import com.elravia.exampaper.R
import com.elravia.exampaper.home.module.tool.ExamHomeToolFragment
import com.elravia.exampaper.module.capture.ExamCaptureActivity
import exam.capture.params.ExamCaptureParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home screen's ways into a function: the home tab's tools grid, the Tools tab, the camera tab. */
@RunWith(RobolectricTestRunner::class)
class HomeToolsTest {

    private fun ExamTabPageActivity.awaitCapture(): Int {
        val started = HomeStart.awaitStarted(this, ExamCaptureActivity::class.java)
        return ExamCaptureParams().apply { restoreFromIntent(started) }.function
    }

    @Test
    fun toolsGridToolsTabAndCameraTabOpenTheCaptureScreenForTheirFunction() {
        HomeStart.logIn("13800001001", vip = true)
        val home = HomeStart.launch()

        HomeStart.tapItem(home.homeFragment!!.requireView()) { it == 16 }
        assertEquals(16, home.awaitCapture())

        home.requireViewById<View>(R.ViewIds.home_tab_tool_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tools = home.toolFragment!!
        assertTrue(tools.isVisible)
        HomeStart.tapItem(tools.requireView()) { it == 25 }
        assertEquals(25, home.awaitCapture())

        home.requireViewById<View>(R.ViewIds.home_tab_camera_view).performClick()
        assertEquals(19, home.awaitCapture())
    }
}
