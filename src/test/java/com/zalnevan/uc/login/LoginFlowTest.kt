package com.zalnevan.uc.login

import accounttoken.TokenStore
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.network.StandInSupport
import app.usercenter.AccountManager
import com.zalnevan.uc.R
import com.zalnevan.uc.verify.JBVerifyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import profile.ProfileStore
import standin.StandIn
import user.center.callback.LoginResultCallback
import usercenter.LoginManager

/**
 * Login as a user reaches it: LoginManager.startLogin finds one-click login unavailable and opens the login
 * page; the phone number, the captcha page, the SMS code from the stand-in, the login button.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    private lateinit var server: StandIn
    private var result: Pair<Boolean, String?>? = null

    @Before
    fun setUp() {
        server = StandInSupport.start()
    }

    /** startLogin -> the login page, with the phone typed in and an SMS code sent through the captcha page. */
    private fun openLoginPageAndSendCode(phone: String): Activity {
        LoginManager.startLogin(RuntimeEnvironment.getApplication(), null, object : LoginResultCallback {
            override fun onLoginResult(success: Boolean, msg: String?) {
                result = success to msg
            }
        })
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(JBUserCenterLoginActivity::class.java.name, intent.component!!.className)
        val login = Robolectric.buildActivity(JBUserCenterLoginActivity::class.java, intent).setup().get()

        login.findViewById<EditText>(R.id.jbuser_login_account_edit)!!.setText(phone)
        login.findViewById<TextView>(R.id.jbuser_login_sms_code_button)!!.performClick()

        // The captcha page answers through its JS bridge; its result goes back to the login page.
        val verifyIntent = shadowOf(login).nextStartedActivityForResult
        assertEquals(JBVerifyActivity::class.java.name, verifyIntent.intent.component!!.className)
        val verify = Robolectric.buildActivity(JBVerifyActivity::class.java, verifyIntent.intent).setup().get()
        verify.onVerifyResult("a1b2c3d4", "ticket-0001")
        assertTrue(verify.isFinishing)
        shadowOf(login).receiveResult(verifyIntent.intent, shadowOf(verify).resultCode, shadowOf(verify).resultIntent)

        StandInSupport.awaitMain { ShadowToast.getTextOfLatestToast() == "验证码已发送，请查收" }
        return login
    }

    private fun clickLogin(login: Activity, code: String) {
        login.findViewById<EditText>(R.id.jbuser_login_sms_code_edit)!!.setText(code)
        login.findViewById<CheckBox>(R.id.jbuser_login_protocol_check)!!.isChecked = true
        login.findViewById<TextView>(R.id.jbuser_login_login_button)!!.performClick()
    }

    @Test
    fun smsLoginLogsInAndTheLoginOutlivesARestart() {
        val phone = "13800000101"
        val login = openLoginPageAndSendCode(phone)

        clickLogin(login, server.state.lastSmsCode(phone))
        StandInSupport.awaitMain { login.isFinishing }

        assertEquals(true to "登录成功", result)
        assertTrue(LoginManager.isLoggedIn())
        assertEquals(server.state.accountIdOf(phone), AccountManager.currentAccountId)

        // A restart keeps only what was written down: forget the in-memory token and profile.
        for (store in listOf(TokenStore, ProfileStore)) {
            val cache = store.javaClass.getDeclaredField("cache").apply { isAccessible = true }
            (cache.get(store) as HashMap<*, *>).clear()
        }
        assertTrue(LoginManager.isLoggedIn())
        assertEquals(phone, LoginManager.getAccountProfile()!!.userPhone)
    }

    @Test
    fun wrongOrEmptySmsCodeShowsItsOwnError() {
        val phone = "13800000102"
        val login = openLoginPageAndSendCode(phone)
        val right = server.state.lastSmsCode(phone)

        clickLogin(login, if (right == "000000") "111111" else "000000")
        StandInSupport.awaitMain { ShadowToast.getTextOfLatestToast() == "短信验证码错误" }
        assertFalse(login.isFinishing)
        assertFalse(LoginManager.isLoggedIn())

        Thread.sleep(650) // the login button takes one click per 600 ms
        clickLogin(login, "")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请输入正确的短信验证码", ShadowToast.getTextOfLatestToast())
        assertFalse(LoginManager.isLoggedIn())
    }
}
