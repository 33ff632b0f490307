package com.elravia.exampaper.home

import android.content.Intent
import android.os.Looper
import android.view.View
import app.network.StandInSupport
import com.elravia.exampaper.R
import com.elravia.exampaper.Touch
import com.elravia.exampaper.home.guide.ExamHomeGuideActivity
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
    /**
     * A getter, so each test uses its own Application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    // The preferences and the account outlive one test's Application in this JVM; start each test as a first start.
    @Before
    fun firstStart() {
        // Consent is removed, so the protocol dialog shows as on a first start.
        SPManager.remove("sp_privacy_policy_accepted")
        StandInSupport.start()
        StandInSupport.logOut()
    }

    private fun launch(): ExamTabPageActivity {
        StandInSupport.start()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(ExamTabPageActivity::class.java, intent).setup().get()
        // This runs the posted start steps, so the consent dialog is added before it is looked
        // for.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private inline fun <reified T> ExamTabPageActivity.dialog(tag: String): T? {
        // Dialogs are added by posted calls, so the looper runs first. The result is null when the
        // tag is missing or the fragment is another type.
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.findFragmentByTag(tag) as? T
    }

    @Test
    fun agreeingShowsTheHomeTabAndIsKeptAcrossARestart() {
        val first = launch()
        Touch.tap(first.dialog<ProtocolKindlyDialog>("protocol_first")!!.binding.confirmView)
        assertHome(first)

        // A second launch in the same test keeps the consent in preferences, so no dialog shows.
        val again = launch()
        assertNull(again.dialog<ProtocolKindlyDialog>("protocol_first"))
        assertHome(again)
    }

    /**
     * A first start's guide: the mask shows 拍照搜题's card, a tap on it opens that card's guide, whose steps go on by
     * touch (each waits for its animation) to its end; back home the mask shows the paper card, whose guide ends the
     * same way.
     */
    @Test
    fun firstStartGuidesGoThroughTheirStepsByTouch() {
        // The guide flag is removed, so the mask shows after consent.
        SPManager.remove("sp_home_guide_shown")
        val home = launch()
        Touch.tap(home.dialog<ProtocolKindlyDialog>("protocol_first")!!.binding.confirmView)
        val main = home.supportFragmentManager.fragments.filterIsInstance<ExamHomeMainFragment>().single().requireView()

        val (asked, searchGuide) = guideOfCard(home, main.requireViewById(R.ViewIds.home_main_func2_view), 23)
        for (step in listOf(R.ViewIds.example_step_1_confirm, R.ViewIds.example_step_2_confirm,
                R.ViewIds.example_step_3_continue, R.ViewIds.example_step_4_complete_view)) {
            HomeStart.await { searchGuide.findViewById<View>(step)?.isShown == true }
            Touch.tap(searchGuide.requireViewById(step))
        }
        HomeStart.await { searchGuide.isFinishing }
        // The guide's result is handed back as the system would, so the home screen moves on to
        // the paper card.
        shadowOf(home).receiveResult(asked, shadowOf(searchGuide).resultCode, shadowOf(searchGuide).resultIntent)

        val paperGuide = guideOfCard(home, main.requireViewById(R.ViewIds.home_main_func3_view), 4).second
        for (step in listOf(R.ViewIds.example_step_1_confirm, R.ViewIds.example_step_2_mask_view,
                R.ViewIds.example_step_4_confirm)) {
            HomeStart.await { paperGuide.findViewById<View>(step)?.isShown == true }
            Touch.tap(paperGuide.requireViewById(step))
        }
        HomeStart.await { paperGuide.isFinishing }
    }

    /** The home's guide mask, once it shows [card], tapped on that card: the guide it starts (of [type]) and its intent. */
    private fun guideOfCard(home: ExamTabPageActivity, card: View, type: Int): Pair<Intent, ExamHomeGuideActivity> {
        val mask = home.requireViewById<View>(R.ViewIds.tab_page_guide_mask_view)
        HomeStart.await { mask.isShown }
        // The card's centre in the mask's coordinates. For example, a 200 by 120 card at window
        // (40, 300), with the mask at (0, 0), gives a tap at (140, 360).
        val (at, maskAt) = IntArray(2).also { card.getLocationInWindow(it) } to IntArray(2).also { mask.getLocationInWindow(it) }
        Touch.tapAt(mask, at[0] - maskAt[0] + card.width / 2f, at[1] - maskAt[1] + card.height / 2f)
        val intent = HomeStart.awaitStarted(home, ExamHomeGuideActivity::class.java)
        // A missing extra reads as 0 and fails the check.
        assertEquals(type, intent.getIntExtra("extra_guide_type", 0))
        return intent to Robolectric.buildActivity(ExamHomeGuideActivity::class.java, intent).setup().get()
    }

    private fun assertHome(activity: ExamTabPageActivity) {
        shadowOf(Looper.getMainLooper()).idle()
        val main = activity.supportFragmentManager.fragments.filterIsInstance<ExamHomeMainFragment>().single()
        assertTrue(main.isVisible)
        val tabs = listOf(R.ViewIds.home_tab_home_view, R.ViewIds.home_tab_file_view, R.ViewIds.home_tab_camera_view,
            R.ViewIds.home_tab_tool_view, R.ViewIds.home_tab_mine_view).map { activity.requireViewById<View>(it) }
        // All five tabs must be visible and inside the screen, not merely laid out.
        assertEquals(5, tabs.count { it.visibility == View.VISIBLE && Touch.onScreen(it) })
        // The first tab, home, is the selected one.
        assertTrue(tabs.first().isSelected)
        // the three cards, the VIP button, the tools grid and its 更多 are where a user sees them
        val shown = listOf(R.ViewIds.home_main_func1_view, R.ViewIds.home_main_func2_view, R.ViewIds.home_main_func3_view,
            R.ViewIds.home_main_top_vip_button, R.ViewIds.home_tools_view_recycler_view, R.ViewIds.home_tools_view_more)
            .map { main.requireView().requireViewById<View>(it) }
        // Comparing with an empty list makes a failure list the views that are off screen.
        assertEquals(listOf<View>(), shown.filterNot { Touch.onScreen(it) })
    }
}
