/*
 * Robolectric tests for the profile, phone-binding and account-deletion pages, reached by touch
 * from Mine while logged in. Each test calls `mine`, which signs in through StandInSupport and
 * then launches home with the Mine tab tapped. Because `home` is set there, `mine` must come
 * before `profile` or any Mine check. Dialogs are found by fragment tag through `dialogView`.
 * Captcha requests are answered by `passCaptcha`, which builds JBVerifyActivity from the captured
 * intent, calls onVerifyResult and feeds its result back to the requesting page. SMS codes and
 * account ids are read from `server.state`, so the tests never guess a code.
 */
package com.zalnevan.uc.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.network.StandInSupport
import app.usercenter.AccountManager
import com.elravia.exampaper.Touch
import com.elravia.exampaper.home.ExamTabPageActivity
import com.elravia.exampaper.home.HomeStart
import com.zalnevan.uc.R
import com.zalnevan.uc.phone.JBUserCenterBindPhoneActivity
import com.zalnevan.uc.phone.JBUserCenterChangePhoneActivity
import com.zalnevan.uc.revoke.JBUserCenterRevokeActivity
import com.zalnevan.uc.verify.JBVerifyActivity
import guide.GuideState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandIn
import usercenter.LoginManager
import java.io.File
import com.elravia.exampaper.R as AppR

/** The profile, phone and account-deletion pages as a logged-in user reaches them from Mine by touch. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {
    /**
     * Set in setUp and read by the tests for the last SMS code sent to a phone and for which
     * account a phone maps to.
     */
    private lateinit var server: StandIn
    /**
     * Assigned only in `mine`. `profile` and the Mine name and phone checks read it, so they fail
     * if `mine` was not called first.
     */
    private lateinit var home: ExamTabPageActivity

    @Before
    fun setUp() {
        server = StandInSupport.start()
        GuideState.markShown()
    }

    /** Logged in as [phone]; the launcher's home with Mine tapped. */
    private fun mine(phone: String) {
        // The sign-in happens before home is launched, so Mine starts out showing the logged-in
        // user.
        StandInSupport.signIn(server, phone)
        home = HomeStart.launch()
        Touch.tap(home.requireViewById<View>(AppR.ViewIds.home_tab_mine_view))
    }

    /** Mine's header (the user's name) tapped: the profile page. */
    private fun profile(): JBUserCenterProfileActivity {
        Touch.tap(home.requireViewById<View>(AppR.ViewIds.mine_user_name_view))
        // The activity type comes from the declared return type, JBUserCenterProfileActivity.
        return HomeStart.opened(home)
    }

    private fun dialogView(activity: FragmentActivity, tag: String): View {
        // The test waits until a fragment with that tag is attached, because dialogs appear after
        // the tap. The cast fails if the fragment is not a DialogFragment, and requireDialog
        // throws if it has no dialog. The decor view returned lets callers find the dialog's views
        // by id.
        StandInSupport.awaitMain { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireDialog().window!!.decorView
    }

    /** The captcha page opened for a result by [page] answers through its JS bridge. */
    private fun passCaptcha(page: Activity) {
        // This expects `page` to have started an activity for a result. The assertion below checks
        // that it is the captcha page.
        val request = shadowOf(page).nextStartedActivityForResult
        assertEquals(JBVerifyActivity::class.java.name, request.intent.component!!.className)
        val verify = Robolectric.buildActivity(JBVerifyActivity::class.java, request.intent).setup().get()
        verify.onVerifyResult("r4nd0m", "t1ck3t")
        // The result code and intent are read from the verify activity's shadow after
        // onVerifyResult has set them, then handed back to `page`.
        shadowOf(page).receiveResult(request.intent, shadowOf(verify).resultCode, shadowOf(verify).resultIntent)
    }

    @Test
    fun nicknameAndAvatarAreChangedAndLogoutClosesThePage() {
        mine("13800000201")
        val page = profile()
        val nickname = page.requireViewById<TextView>(R.id.jbuser_profile_nickname_text)
        val before = nickname.text.toString()

        // an empty nickname is refused
        Touch.tap(page.requireViewById(R.id.jbuser_profile_nickname_layout))
        var nameDialog = dialogView(page, "modify_name")
        // Typing an empty string must produce the 昵称不能为空 toast and leave the shown nickname
        // unchanged.
        Touch.type(nameDialog.requireViewById<EditText>(R.id.jbuser_modify_name_edit), "")
        Touch.tap(nameDialog.requireViewById<View>(R.id.jbuser_modify_name_confirm))
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast())
        assertEquals(before, nickname.text.toString())

        // Puts 650 ms between the previous confirm tap and reopening the nickname dialog.
        Thread.sleep(650)
        Touch.tap(page.requireViewById(R.id.jbuser_profile_nickname_layout))
        nameDialog = dialogView(page, "modify_name")
        Touch.type(nameDialog.requireViewById<EditText>(R.id.jbuser_modify_name_edit), "小明")
        Touch.tap(nameDialog.requireViewById<View>(R.id.jbuser_modify_name_confirm))
        // The new name shows on the page only after the server replies. The local profile and
        // Mine's header are then checked as well.
        StandInSupport.awaitMain { nickname.text.toString() == "小明" }
        assertEquals("小明", LoginManager.getAccountProfile()!!.userNick)
        // Mine shows the new name too
        val mineName = home.requireViewById<TextView>(AppR.ViewIds.mine_user_name_view)
        StandInSupport.awaitMain { mineName.text.toString() == "小明" }

        // the avatar from the album (the system's picker and cropper answer)
        val avatarBefore = LoginManager.getAccountProfile()!!.userAvatar
        // The storage permission is granted before the avatar option is tapped, so the album flow
        // runs with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        Touch.tap(page.requireViewById(R.id.jbuser_profile_avatar_layout))
        // The avatar choice dialog is looked up under the same tag, "modify_name", as the nickname
        // dialog.
        Touch.tap(dialogView(page, "modify_name").requireViewById<View>(R.id.jbuser_modify_avatar_album))
        val pick = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(HomeStart.photo("avatar")))))
        // After the album pick is answered, the page starts a crop request, which is answered with
        // RESULT_OK and an empty Intent.
        val crop = shadowOf(page).nextStartedActivityForResult
        assertEquals("com.android.camera.action.CROP", crop.intent.action)
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, Intent())
        // The upload is complete once the profile's avatar differs from the value saved before.
        // The new value is expected to end in .jpg.
        StandInSupport.awaitMain { LoginManager.getAccountProfile()?.userAvatar != avatarBefore }
        assertTrue(LoginManager.getAccountProfile()!!.userAvatar!!.endsWith(".jpg"))

        Thread.sleep(650)
        Touch.tap(page.requireViewById(R.id.jbuser_profile_logout_view))
        // Logging out goes through the confirmation dialog tagged "logout_dialog". Afterwards the
        // page finishes, the user is logged out and Mine's name falls back to 登录/注册.
        Touch.tap(dialogView(page, "logout_dialog").requireViewById<View>(R.id.jbuser_dialog_common_positive_button))
        StandInSupport.awaitMain { page.isFinishing }
        assertFalse(LoginManager.isLoggedIn())
        StandInSupport.awaitMain { mineName.text.toString() == "登录/注册" }
    }

    @Test
    fun accountDeletionNeedsTheSmsCodeSentToTheBoundPhone() {
        val phone = "13800000202"
        mine(phone)
        // The account id is captured before deletion. The last assertion checks that it existed,
        // so its absence afterwards is meaningful.
        val accountId = AccountManager.currentAccountId
        val profile = profile()
        Touch.tap(profile.requireViewById(R.id.jbuser_profile_revoke_view))
        val page = HomeStart.opened<JBUserCenterRevokeActivity>(profile)

        val reasons = page.requireViewById<RecyclerView>(R.id.jbuser_revoke_recycler_view)
        // The reason list must hold exactly 4 items. The first row is selected before submitting.
        assertEquals(4, reasons.adapter!!.itemCount)
        Touch.tapRow(reasons, 0)
        Touch.tap(page.requireViewById(R.id.jbuser_revoke_submit_view))

        // The captcha page, then the SMS code to the bound phone and the confirmation dialog.
        passCaptcha(page)
        val confirm = dialogView(page, "confirm_revoke")
        // The confirmation shows the bound phone masked: its first 3 digits, four asterisks, then
        // its last 4 digits, so 13800000202 becomes 138****0202.
        assertTrue(confirm.requireViewById<TextView>(R.id.jbuser_revoke_confirm_phone_tip_text).text.contains("138****0202"))

        // The code typed is the last one the server sent to the bound phone.
        Touch.type(confirm.requireViewById<EditText>(R.id.jbuser_revoke_confirm_sms_code_input), server.state.lastSmsCode(phone))
        Touch.tap(confirm.requireViewById<View>(R.id.jbuser_revoke_confirm_confirm_button))

        StandInSupport.awaitMain { page.isFinishing }
        assertFalse(LoginManager.isLoggedIn())
        // After deletion, the server no longer maps the phone to an account, and the app has no
        // current account.
        assertNull(server.state.accountIdOf(phone))
        assertNull(AccountManager.currentAccountId)
        assertTrue(accountId != null)
    }

    @Test
    fun theBoundPhoneIsChangedFromMinesPhoneRow() {
        val phone = "13800000203"
        val newPhone = "13800000213"
        mine(phone)
        val accountId = AccountManager.currentAccountId
        val phoneRow = home.requireViewById<View>(AppR.ViewIds.mine_phone_container)
        Touch.scrollTo(phoneRow)
        Touch.tap(phoneRow)
        val bind = HomeStart.opened<JBUserCenterBindPhoneActivity>(home)
        // The bind page shows the current number in full, not masked.
        assertEquals(phone, bind.requireViewById<TextView>(R.id.jbuser_bind_phone_current_number_view).text.toString())

        Touch.tap(bind.requireViewById(R.id.jbuser_bind_phone_confirm_button))
        val change = HomeStart.opened<JBUserCenterChangePhoneActivity>(bind)
        Touch.type(change.requireViewById(R.id.jbuser_change_phone_input_phone), newPhone)
        Touch.tap(change.requireViewById(R.id.jbuser_change_phone_get_sms_code))
        // The code request first goes through the captcha page. Only after its result does the
        // sent-code toast appear.
        passCaptcha(change)
        StandInSupport.awaitMain { ShadowToast.getTextOfLatestToast() == "验证码已发送，请查收" }

        // The code typed is the one sent to the new number, not the old one.
        Touch.type(change.requireViewById(R.id.jbuser_change_phone_input_sms_code), server.state.lastSmsCode(newPhone))
        Touch.tap(change.requireViewById(R.id.jbuser_change_phone_submit))
        StandInSupport.awaitMain { change.isFinishing }
        assertEquals(newPhone, LoginManager.getAccountProfile()!!.userPhone)
        // The same account id now belongs to the new phone, and the old phone no longer maps to
        // it.
        assertEquals(accountId, server.state.accountIdOf(newPhone))
        assertNotEquals(accountId, server.state.accountIdOf(phone))
        // Mine's phone row shows the new number
        val extra = home.requireViewById<TextView>(AppR.ViewIds.mine_phone_extra)
        // Mine's phone row shows the new number masked the same way: 13800000213 becomes
        // 138****0213.
        StandInSupport.awaitMain { extra.text.toString() == "138****0213" }
    }
}
