package com.zalnevan.uc.profile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.network.StandInSupport
import app.usercenter.AccountManager
import com.zalnevan.uc.R
import com.zalnevan.uc.verify.JBVerifyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandIn
import usercenter.LoginManager

/** The profile page as reached from Mine (LoginManager.startProfile / startRevoke) by a logged-in user. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {
    private lateinit var server: StandIn

    @Before
    fun setUp() {
        server = StandInSupport.start()
    }

    private fun logIn(phone: String) = StandInSupport.signIn(server, phone)

    private inline fun <reified T : Activity> nextActivity(): T {
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    private fun dialogView(activity: FragmentActivity, tag: String) =
        (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()

    @Test
    fun nicknameIsChangedThroughItsDialogAndLogoutClosesThePage() {
        logIn("13800000201")
        LoginManager.startProfile(RuntimeEnvironment.getApplication(), showRevoke = true, showLogout = true)
        val page = nextActivity<JBUserCenterProfileActivity>()

        page.requireViewById<View>(R.id.jbuser_profile_nickname_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val nameDialog = dialogView(page, "modify_name")
        nameDialog.requireViewById<EditText>(R.id.jbuser_modify_name_edit).setText("小明")
        nameDialog.requireViewById<View>(R.id.jbuser_modify_name_confirm).performClick()

        val nickname = page.requireViewById<TextView>(R.id.jbuser_profile_nickname_text)
        StandInSupport.awaitMain { nickname.text.toString() == "小明" }
        assertEquals("小明", LoginManager.getAccountProfile()!!.userNick)

        page.requireViewById<View>(R.id.jbuser_profile_logout_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialogView(page, "logout_dialog").requireViewById<View>(R.id.jbuser_dialog_common_positive_button).performClick()
        StandInSupport.awaitMain { page.isFinishing }
        assertFalse(LoginManager.isLoggedIn())
    }

    @Test
    fun accountDeletionNeedsTheSmsCodeSentToTheBoundPhone() {
        val phone = "13800000202"
        logIn(phone)
        val accountId = AccountManager.currentAccountId
        LoginManager.startRevoke(RuntimeEnvironment.getApplication())
        val page = nextActivity<com.zalnevan.uc.revoke.JBUserCenterRevokeActivity>()

        val reasons = page.requireViewById<RecyclerView>(R.id.jbuser_revoke_recycler_view)
        assertEquals(4, reasons.adapter!!.itemCount)
        page.requireViewById<View>(R.id.jbuser_revoke_submit_view).performClick()

        // The captcha page, then the SMS code to the bound phone and the confirmation dialog.
        val verifyRequest = shadowOf(page).nextStartedActivityForResult
        val verify = Robolectric.buildActivity(JBVerifyActivity::class.java, verifyRequest.intent).setup().get()
        verify.onVerifyResult("r4nd0m", "t1ck3t")
        shadowOf(page).receiveResult(verifyRequest.intent, shadowOf(verify).resultCode, shadowOf(verify).resultIntent)
        StandInSupport.awaitMain { page.supportFragmentManager.findFragmentByTag("confirm_revoke") != null }
        val confirm = dialogView(page, "confirm_revoke")
        assertTrue(confirm.requireViewById<TextView>(R.id.jbuser_revoke_confirm_phone_tip_text).text.contains("138****0202"))

        confirm.requireViewById<EditText>(R.id.jbuser_revoke_confirm_sms_code_input).setText(server.state.lastSmsCode(phone))
        confirm.requireViewById<View>(R.id.jbuser_revoke_confirm_confirm_button).performClick()

        StandInSupport.awaitMain { page.isFinishing }
        assertFalse(LoginManager.isLoggedIn())
        assertNull(server.state.accountIdOf(phone))
        assertNull(AccountManager.currentAccountId)
        assertTrue(accountId != null)
    }
}
