package com.zalnevan.uc.login

import accounttoken.TokenStore
import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.network.StandInSupport
import app.usercenter.AccountManager
import com.elravia.exampaper.Touch
import com.elravia.exampaper.home.ExamTabPageActivity
import com.elravia.exampaper.home.HomeStart
import com.zalnevan.uc.R
import com.zalnevan.uc.verify.JBVerifyActivity
import guide.GuideState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import profile.ProfileStore
import standin.StandIn
import user.center.callback.UserCenterCbManager
import usercenter.LoginManager
import com.elravia.exampaper.R as AppR

/**
 * Login as a user reaches it: Mine's header on the launcher's home opens the login page (one-click login is
 * unavailable); the phone number, the captcha page, the SMS code from the stand-in, the login button; Mine then
 * shows the user.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    private lateinit var server: StandIn
    /**
     * Set by openLoginPageAndSendCode, which every test calls first.
     */
    private lateinit var home: ExamTabPageActivity

    @Before
    fun setUp() {
        server = StandInSupport.start()
        // an earlier test's login outlives its Application in this JVM
        if (LoginManager.isLoggedIn()) UserCenterCbManager.notifyUserLogout()
        GuideState.markShown()
    }

    /** The launcher's home, Mine tapped, its header tapped: the login page, the phone typed, an SMS code sent. */
    private fun openLoginPageAndSendCode(phone: String): Activity {
        home = HomeStart.launch()
        Touch.tap(home.requireViewById<View>(AppR.ViewIds.home_tab_mine_view))
        Touch.tap(home.requireViewById<View>(AppR.ViewIds.mine_user_container_view))
        // Robolectric only records the intent, so the login page is built from it by hand.
        val intent = HomeStart.awaitStarted(home, JBUserCenterLoginActivity::class.java)
        val login = Robolectric.buildActivity(JBUserCenterLoginActivity::class.java, intent).setup().get()

        Touch.type(login.findViewById<EditText>(R.id.jbuser_login_account_edit)!!, phone)
        Touch.tap(login.findViewById<TextView>(R.id.jbuser_login_sms_code_button)!!)

        // The captcha page answers through its JS bridge; its result goes back to the login page.
        val verifyIntent = shadowOf(login).nextStartedActivityForResult
        assertEquals(JBVerifyActivity::class.java.name, verifyIntent.intent.component!!.className)
        val verify = Robolectric.buildActivity(JBVerifyActivity::class.java, verifyIntent.intent).setup().get()
        verify.onVerifyResult("a1b2c3d4", "ticket-0001")
        assertTrue(verify.isFinishing)
        // Robolectric does not route results, so the captcha page's code and intent are handed to
        // the login page directly.
        shadowOf(login).receiveResult(verifyIntent.intent, shadowOf(verify).resultCode, shadowOf(verify).resultIntent)

        // The SMS code goes out only after the captcha result arrives.
        StandInSupport.awaitMain { ShadowToast.getTextOfLatestToast() == "验证码已发送，请查收" }
        return login
    }

    private fun tapLogin(login: Activity, code: String) {
        Touch.type(login.findViewById<EditText>(R.id.jbuser_login_sms_code_edit)!!, code)
        val agree = login.findViewById<CheckBox>(R.id.jbuser_login_protocol_check)!!
        // A tap toggles the box, so it is tapped only when unticked. Tapping a ticked box would
        // withdraw agreement.
        if (!agree.isChecked) Touch.tap(agree)
        Touch.tap(login.findViewById<TextView>(R.id.jbuser_login_login_button)!!)
    }

    @Test
    fun smsLoginAfterAWrongCodeShowsTheUserOnMineAndOutlivesARestart() {
        val phone = "13800000101"
        val login = openLoginPageAndSendCode(phone)
        val right = server.state.lastSmsCode(phone)

        // Picks a code sure to be wrong: 000000, or 111111 when 000000 is the right one.
        tapLogin(login, if (right == "000000") "111111" else "000000")
        StandInSupport.awaitMain { ShadowToast.getTextOfLatestToast() == "短信验证码错误" }
        assertFalse(login.isFinishing)
        assertFalse(LoginManager.isLoggedIn())

        Thread.sleep(650) // the login button takes one click per 600 ms
        tapLogin(login, right)
        StandInSupport.awaitMain { login.isFinishing }

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertTrue(LoginManager.isLoggedIn())
        assertEquals(server.state.accountIdOf(phone), AccountManager.currentAccountId)

        // back on Mine: the user's name and id instead of 登录/注册
        val profile = LoginManager.getAccountProfile()!!
        val name = home.requireViewById<TextView>(AppR.ViewIds.mine_user_name_view)
        // Mine's header updates asynchronously after login.
        StandInSupport.awaitMain { name.text.toString() == profile.userNick }
        val id = home.requireViewById<TextView>(AppR.ViewIds.mine_user_id_view)
        assertTrue(Touch.onScreen(id))
        // "ID: " is followed by the alias, or by nothing when the alias is null.
        assertTrue(id.text.toString(), id.text.toString().startsWith("ID: ${profile.userAlias ?: ""}"))

        // A restart keeps only what was written down: forget the in-memory token and profile.
        for (store in listOf(TokenStore, ProfileStore)) {
            // Reads the private "cache" field by reflection and casts it to HashMap. Renaming the
            // field or changing its type breaks this test.
            val cache = store.javaClass.getDeclaredField("cache").apply { isAccessible = true }
            (cache.get(store) as HashMap<*, *>).clear()
        }
        // With both caches emptied, the login state and the phone must come from what was stored.
        assertTrue(LoginManager.isLoggedIn())
        assertEquals(phone, LoginManager.getAccountProfile()!!.userPhone)
    }

    @Test
    fun emptySmsCodeShowsItsOwnError() {
        val login = openLoginPageAndSendCode("13800000102")

        tapLogin(login, "")
        // Checked without waiting: the empty code is refused as soon as the button is tapped.
        assertEquals("请输入正确的短信验证码", ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
        assertFalse(LoginManager.isLoggedIn())
    }
}
