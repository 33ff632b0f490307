package com.elravia.exampaper.home

import android.os.Looper
import android.view.View
import app.network.StandInSupport
import com.elravia.exampaper.R
import com.elravia.exampaper.Touch
import com.elravia.exampaper.home.module.main.ExamHomeMainFragment
import com.elravia.exampaper.module.ToolJobSupport
import com.elravia.exampaper.splash.protocol.ProtocolKindlyDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.SPManager

/** The app's start: the manifest's launcher asks for consent, then shows the home screen. */
@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    private val app get() = RuntimeEnvironment.getApplication()

    // The preferences and the account outlive one test's Application in this JVM; start each test as a first start.
    @Before
    fun firstStart() {
        SPManager.remove("sp_privacy_policy_accepted")
        StandInSupport.start()
        StandInSupport.logOut()
    }

    private fun launch(): ExamTabPageActivity {
        StandInSupport.start()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(ExamTabPageActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private inline fun <reified T> ExamTabPageActivity.dialog(tag: String): T? {
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.findFragmentByTag(tag) as? T
    }

    @Test
    fun agreeingShowsTheHomeTabAndIsKeptAcrossARestart() {
        val first = launch()
        Touch.tap(first.dialog<ProtocolKindlyDialog>("protocol_first")!!.binding.confirmView)
        assertHome(first)

        val again = launch()
        assertNull(again.dialog<ProtocolKindlyDialog>("protocol_first"))
        assertHome(again)
    }

    private fun assertHome(activity: ExamTabPageActivity) {
        shadowOf(Looper.getMainLooper()).idle()
        val main = activity.supportFragmentManager.fragments.filterIsInstance<ExamHomeMainFragment>().single()
        assertTrue(main.isVisible)
        val tabs = listOf(R.ViewIds.home_tab_home_view, R.ViewIds.home_tab_file_view, R.ViewIds.home_tab_camera_view,
            R.ViewIds.home_tab_tool_view, R.ViewIds.home_tab_mine_view).map { activity.requireViewById<View>(it) }
        assertEquals(5, tabs.count { it.visibility == View.VISIBLE && Touch.onScreen(it) })
        assertTrue(tabs.first().isSelected)
        // the three cards, the VIP button, the tools grid and its 更多 are where a user sees them
        val shown = listOf(R.ViewIds.home_main_func1_view, R.ViewIds.home_main_func2_view, R.ViewIds.home_main_func3_view,
            R.ViewIds.home_main_top_vip_button, R.ViewIds.home_tools_view_recycler_view, R.ViewIds.home_tools_view_more)
            .map { main.requireView().requireViewById<View>(it) }
        assertEquals(listOf<View>(), shown.filterNot { Touch.onScreen(it) })
    }
}
