package com.elravia.exampaper.module.detail.fanswer

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.account2.AccountManager
import app.network.StandInSupport
import com.elravia.exampaper.R
import com.elravia.exampaper.Touch
import com.elravia.exampaper.home.ExamTabPageActivity
import com.elravia.exampaper.home.HomeStart
import com.elravia.exampaper.module.detail.errorclct.ExamErrorSavedActivity
import com.elravia.exampaper.module.idauth.ExamIdentifyAuthActivity
import com.elravia.exampaper.module.idauth.vmodel.ExamIdentifyAuthViewModel
import com.elravia.exampaper.module.imgedit.widget.ExamChooseSubtDialog
import com.elravia.exampaper.module.ucenter.objects.ExamUserVIPInfo
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandIn
import user.center.callback.UserCenterCbManager
import usercenter.LoginManager
import com.elravia.exampaper.module.detail.StudyJobs
import com.elravia.exampaper.module.ToolJobSupport

/** Question search (23) from the Tools tab through capture and the cropper: the VIP gate, the AI answer stream, ID verification. */
@RunWith(RobolectricTestRunner::class)
class FindAnswerJobTest {
    /**
     * A getter, so each test reads its own application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance per test, so each test starts its own server.
     */
    private val server: StandIn = StandInSupport.start()
    private lateinit var home: ExamTabPageActivity

    /** The app as the user has it: consent given, the home screen up (it registers the account listeners). */
    @Before
    fun startApp() {
        // a VIP request an earlier test left open (its callback went with that test's main looper) blocks refreshVip
        StandInSupport.forgetVipRequestInFlight()
        home = HomeStart.launch()
    }

    @After
    fun logOut() {
        if (LoginManager.isLoggedIn()) UserCenterCbManager.notifyUserLogout()
        // If VIP is not yet cleared, a refresh is asked for and false returned, so awaitMain polls
        // again.
        StandInSupport.awaitMain { !AccountManager.isVip() || run { AccountManager.refreshVip(true); false } }
    }

    /**
     * Returns the account id that grantVip needs.
     */
    private fun logIn(phone: String) = StandInSupport.signIn(server, phone)

    @Test
    fun aiAnswerIsStreamedOnceTheUserHasVip() {
        val id = logIn("13800002301")
        // The VIP info is loaded before the page decides whether to gate the answer.
        StandInSupport.awaitMain { AccountManager.vipInfo != null }
        Touch.tap(home.requireViewById(R.ViewIds.home_tab_tool_view))
        HomeStart.tapItem(home.toolFragment!!.requireView()) { it == 23 }
        val page = Robolectric.buildActivity(ExamFindAnswerDetlActivity::class.java,
            StudyJobs.cropOnePhoto(home, StudyJobs.textPhoto("question.jpg", 2).absolutePath, ExamFindAnswerDetlActivity::class.java))
            .setup().get()
        // without the yearly tier the answer stays behind the VIP cover, whose button offers VIP
        assertEquals(View.VISIBLE, page.requireViewById<View>(R.ViewIds.fanswer_detl_cover_view).visibility)
        Touch.tap(page.requireViewById(R.ViewIds.fanswer_detl_cover_button))
        HomeStart.awaitStarted(page, ExamVipChargeActivity::class.java)

        // the search fails, so the answer comes from the stream
        server.state.failNext("/api/question/search", 500)
        // Grants the yearly tier for 365 days.
        server.state.grantVip(id, ExamUserVIPInfo.STATUS_YEARLY, 365)
        StandInSupport.awaitMain { AccountManager.isVip() || run { AccountManager.refreshVip(true); false } }
        val answer = page.requireViewById<TextView>(R.ViewIds.ai_detl_answer_view)
        // The requesting view is gone once the stream ends; 20 s covers the stream.
        StandInSupport.awaitMain(20_000) {
            page.requireViewById<View>(R.ViewIds.ai_detl_reqing_view).visibility == View.GONE
        }
        assertEquals(View.VISIBLE, page.requireViewById<View>(R.ViewIds.fanswer_detl_ai_search_content_view).visibility)
        assertTrue(answer.text.toString(), answer.text.endsWith("no arithmetic the stand-in can work out."))
        assertTrue(Touch.onScreen(answer))

        // the handle under the photo opens it to its full height and closes it again
        val photo = page.requireViewById<View>(R.ViewIds.fanswer_detl_top_container)
        val closed = photo.height
        Touch.tap(page.requireViewById(R.ViewIds.fanswer_detl_drag_view))
        assertTrue(photo.height > closed)
        Thread.sleep(400) // past the handle's debounce
        Touch.tap(page.requireViewById(R.ViewIds.fanswer_detl_drag_view))
        assertEquals(closed, photo.height)

        // 加入错题本, the subject choice skipped: the answer is saved into the error book
        Touch.tap(page.requireViewById(R.ViewIds.fanswer_detl_add_button))
        // Cancelling the subject dialog skips the choice; the answer is saved anyway.
        val choice = page.supportFragmentManager.findFragmentByTag("choose_st") as ExamChooseSubtDialog
        Touch.tap(choice.binding.cancelView)
        HomeStart.awaitStarted(page, ExamErrorSavedActivity::class.java)
    }

    @Test
    fun aFailedAnswerStreamOffersARetry() {
        val id = logIn("13800002303")
        // VIP is granted before the page opens, so no cover is shown.
        server.state.grantVip(id, ExamUserVIPInfo.STATUS_YEARLY, 365)
        StandInSupport.awaitMain { AccountManager.isVip() || run { AccountManager.refreshVip(true); false } }
        Touch.tap(home.requireViewById(R.ViewIds.home_tab_tool_view))
        HomeStart.tapItem(home.toolFragment!!.requireView()) { it == 23 }
        // neither the search nor the answer stream answers
        server.state.failNext("/api/question/search", 500)
        // With both failing, only the retry remains.
        server.state.failNext("/api/question/llm/chat", 500)
        val page = Robolectric.buildActivity(ExamFindAnswerDetlActivity::class.java,
            StudyJobs.cropOnePhoto(home, StudyJobs.textPhoto("question.jpg", 2).absolutePath, ExamFindAnswerDetlActivity::class.java))
            .setup().get()
        StandInSupport.awaitMain(20_000) { Touch.byText(page.window.decorView, "重试一次")?.isShown == true }
        assertEquals(View.VISIBLE, page.requireViewById<View>(R.ViewIds.fanswer_detl_empty_view).visibility)
    }

    @Test
    fun idVerificationAcceptsOnlyAValidIdNumber() {
        logIn("13800002302")
        // nothing a user reaches opens it (README): it is started as its contract starts it
        val contract = ExamIdentifyAuthActivity.IdentifyAuthContract()
        val page = Robolectric.buildActivity(ExamIdentifyAuthActivity::class.java, contract.createIntent(app, 0))
            .setup().get()
        val confirm = page.requireViewById<View>(R.ViewIds.idauth_confirm_button)
        Touch.type(page.requireViewById<EditText>(R.ViewIds.idauth_name_et), "张三")
        Touch.type(page.requireViewById<EditText>(R.ViewIds.idauth_number_et), "110105194912310021")
        // The button enables once both fields are filled; the check character is not checked here.
        assertTrue(confirm.isEnabled)
        // A provider on the same activity returns the instance the screen uses.
        val result = ViewModelProvider(page)[ExamIdentifyAuthViewModel::class.java].authResult
        Touch.tap(confirm)
        StandInSupport.awaitMain { result.value != null }
        // assertEquals, since the value is a nullable Boolean.
        assertEquals(false, result.value) // the check character is wrong
        // A failed check keeps the screen open for another try.
        assertFalse(page.isFinishing)

        // Differs from the first number only in its last, check, character.
        Touch.type(page.requireViewById<EditText>(R.ViewIds.idauth_number_et), "11010519491231002X")
        Thread.sleep(700) // past the click debounce
        Touch.tap(confirm)
        StandInSupport.awaitMain { page.isFinishing }
        assertTrue(contract.parseResult(shadowOf(page).resultCode, shadowOf(page).resultIntent))
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // the screen refreshes the VIP info itself; a refresh already in flight makes it skip, so ask again then
        StandInSupport.awaitMain { AccountManager.hasTrial() || run { AccountManager.refreshVip(true); false } }
    }
}
