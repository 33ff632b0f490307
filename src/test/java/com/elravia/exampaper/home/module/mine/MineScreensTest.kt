package com.elravia.exampaper.home.module.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.network.StandInSupport
import com.elravia.exampaper.R
import com.elravia.exampaper.module.detail.common.ExamTextEditActivity
import com.elravia.exampaper.module.webview.ExamWebViewActivity
import com.kyleduo.switchbutton.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.SPManager

/** Mine's screens outside the home cycle, each opened with the intent the app uses. */
@RunWith(RobolectricTestRunner::class)
class MineScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private inline fun <reified T : Activity> open(intent: Intent = Intent(app, T::class.java)): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    @Test
    fun personalisedPushSwitchIsKeptInPreferences() {
        val page = open<ExamDirectPushActivity>()
        val switch = page.requireViewById<SwitchButton>(R.ViewIds.direct_push_switch_view)
        assertTrue(switch.isChecked) // on until the user turns it off
        switch.performClick()
        assertFalse(SPManager.getBoolean("sp_direct_push_switch_key", true))

        val again = open<ExamDirectPushActivity>()
        assertFalse(again.requireViewById<SwitchButton>(R.ViewIds.direct_push_switch_view).isChecked)
    }

    @Test
    fun permissionListShowsWhatIsGrantedAndLeadsToTheSettings() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val page = open<ExamPermissionActivity>()
        assertEquals("已开启", page.requireViewById<TextView>(R.ViewIds.permission_camera_status).text.toString())
        assertEquals("去设置", page.requireViewById<TextView>(R.ViewIds.permission_storage_status).text.toString())

        page.requireViewById<View>(R.ViewIds.permission_storage_container).performClick()
        val settings = shadowOf(page).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)
    }

    @Test
    fun agreementPageLoadsItsUrlOnlyWhenOnline() {
        val url = "https://cdn.agreement.example/paper/xieyi/privacy2.html"
        StandInSupport.setNetwork(false)
        ExamWebViewActivity.start(app, url, "隐私政策")
        val offline = open<ExamWebViewActivity>(shadowOf(app).nextStartedActivity)
        assertEquals("隐私政策", offline.requireViewById<TextView>(R.ViewIds.webview_title_view).text.toString())
        assertEquals(null, shadowOf(offline.requireViewById<android.webkit.WebView>(R.ViewIds.webview_webview)).lastLoadedUrl)
        assertEquals(View.VISIBLE, offline.requireViewById<View>(R.ViewIds.webview_data_empty).visibility)

        StandInSupport.setNetwork(true)
        ExamWebViewActivity.start(app, url, "隐私政策")
        val online = open<ExamWebViewActivity>(shadowOf(app).nextStartedActivity)
        assertEquals(url, shadowOf(online.requireViewById<android.webkit.WebView>(R.ViewIds.webview_webview)).lastLoadedUrl)
    }

    @Test
    fun textEditorReturnsTheEditedTextAndAsksBeforeDroppingChanges() {
        val contract = ExamTextEditActivity.TextEditContract()
        val editor = open<ExamTextEditActivity>(contract.createIntent(app, "第一行"))
        val edit = editor.requireViewById<EditText>(R.ViewIds.text_edit_edit_view)
        assertEquals("第一行", edit.text.toString())

        edit.setText("第一行\n第二行")
        editor.requireViewById<View>(R.ViewIds.text_edit_title_back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(editor.isFinishing)
        assertNotNull(editor.supportFragmentManager.findFragmentByTag("confirm_da"))

        editor.requireViewById<View>(R.ViewIds.text_edit_confirm_view).performClick()
        assertTrue(editor.isFinishing)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("第一行\n第二行", contract.parseResult(shadowOf(editor).resultCode, shadowOf(editor).resultIntent))
    }
}
