package com.elravia.exampaper.module.detail.fanswer

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.account2.AccountManager
import app.network.StandInSupport
import app.privacy.PrivacyPolicyStore
import com.elravia.exampaper.R
import com.elravia.exampaper.home.ExamTabPageActivity
import com.elravia.exampaper.module.idauth.ExamIdentifyAuthActivity
import com.elravia.exampaper.module.idauth.vmodel.ExamIdentifyAuthViewModel
import com.elravia.exampaper.module.ucenter.objects.ExamUserVIPInfo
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

/** Question search (23) from the screen the cropper opens: the VIP gate, the AI answer stream, ID verification. */
@RunWith(RobolectricTestRunner::class)
class FindAnswerJobTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server: StandIn = StandInSupport.start()

    /** The app as the user has it: consent given, the home screen up (it registers the account listeners). */
    @Before
    fun startApp() {
        // a VIP request an earlier test left open (its callback went with that test's main looper) blocks refreshVip
        StandInSupport.forgetVipRequestInFlight()
        PrivacyPolicyStore.markAccepted()
        Robolectric.buildActivity(ExamTabPageActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun logOut() {
        if (LoginManager.isLoggedIn()) UserCenterCbManager.notifyUserLogout()
        StandInSupport.awaitMain { !AccountManager.isVip() || run { AccountManager.refreshVip(true); false } }
    }

    private fun logIn(phone: String) = StandInSupport.signIn(server, phone)

    /** A cropped question as the cropper leaves it: two dark lines on white. */
    private fun croppedQuestion() = StudyJobs.textPhoto("crop_${System.nanoTime()}.jpg", 2).absolutePath

    @Test
    fun aiAnswerIsStreamedOnceTheUserHasVip() {
        val id = logIn("13800002301")
        StandInSupport.awaitMain { AccountManager.vipInfo != null }
        ExamFindAnswerDetlActivity.start(app, croppedQuestion())
        val page = Robolectric.buildActivity(ExamFindAnswerDetlActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        // without the yearly tier the answer stays behind the VIP cover
        assertEquals(View.VISIBLE, page.requireViewById<View>(R.ViewIds.fanswer_detl_cover_view).visibility)

        server.state.grantVip(id, ExamUserVIPInfo.STATUS_YEARLY, 365)
        StandInSupport.awaitMain { AccountManager.isVip() || run { AccountManager.refreshVip(true); false } }
        // the search finds nothing in an image it cannot read, so the answer comes from the stream
        val answer = page.requireViewById<TextView>(R.ViewIds.ai_detl_answer_view)
        StandInSupport.awaitMain(20_000) {
            page.requireViewById<View>(R.ViewIds.ai_detl_reqing_view).visibility == View.GONE
        }
        assertEquals(View.VISIBLE, page.requireViewById<View>(R.ViewIds.fanswer_detl_ai_search_content_view).visibility)
        assertTrue(answer.text.toString(), answer.text.endsWith("no arithmetic the stand-in can work out."))
    }

    @Test
    fun idVerificationAcceptsOnlyAValidIdNumber() {
        logIn("13800002302")
        val contract = ExamIdentifyAuthActivity.IdentifyAuthContract()
        val page = Robolectric.buildActivity(ExamIdentifyAuthActivity::class.java, contract.createIntent(app, 0))
            .setup().get()
        val confirm = page.requireViewById<View>(R.ViewIds.idauth_confirm_button)
        page.requireViewById<EditText>(R.ViewIds.idauth_name_et).setText("张三")
        page.requireViewById<EditText>(R.ViewIds.idauth_number_et).setText("110105194912310021")
        assertTrue(confirm.isEnabled)
        val result = ViewModelProvider(page)[ExamIdentifyAuthViewModel::class.java].authResult
        confirm.performClick()
        StandInSupport.awaitMain { result.value != null }
        assertEquals(false, result.value) // the check character is wrong
        assertFalse(page.isFinishing)

        page.requireViewById<EditText>(R.ViewIds.idauth_number_et).setText("11010519491231002X")
        Thread.sleep(700) // past the click debounce
        confirm.performClick()
        StandInSupport.awaitMain { page.isFinishing }
        assertTrue(contract.parseResult(shadowOf(page).resultCode, shadowOf(page).resultIntent))
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // the screen refreshes the VIP info itself; a refresh already in flight makes it skip, so ask again then
        StandInSupport.awaitMain { AccountManager.hasTrial() || run { AccountManager.refreshVip(true); false } }
    }
}
