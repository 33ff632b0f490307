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
import app.privacy.PrivacyPolicyStore
import app.log.LogWriter
import app.log.UsualLogEntity
import com.dordenia.common.utils.SystemUtils
import com.elravia.exampaper.home.ExamTabPageActivity
import com.elravia.exampaper.module.upgrade.widgets.AppCheckUpgradeDialog
import guide.GuideState
import org.robolectric.shadows.ShadowToast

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

    @Test
    fun aboutUsOpensTheAgreementsAndThePermissionList() {
        val about = open<ExamAboutUsActivity>()
        about.requireViewById<View>(R.ViewIds.aboutus_protocol_container).performClick()
        val agreement = shadowOf(app).nextStartedActivity
        assertEquals(ExamWebViewActivity::class.java.name, agreement.component!!.className)
        assertEquals("https://cdn.agreement.example/paper/xieyi/user2.html", agreement.getStringExtra(ExamWebViewActivity.URL_EXTRA))

        about.requireViewById<View>(R.ViewIds.aboutus_permission_container).performClick()
        assertEquals(ExamPermissionActivity::class.java.name, shadowOf(about).nextStartedActivity.component!!.className)
    }

    @Test
    fun faqPageShowsTheServersAnswers() {
        val server = StandInSupport.start()
        val faq = open<ExamProblemsActivity>()
        val text = faq.requireViewById<TextView>(R.ViewIds.problems_content_text)
        StandInSupport.awaitMain { text.text.isNotEmpty() }
        assertTrue(text.text.toString().contains(server.state.qa.keys.first()))
        assertEquals(View.GONE, faq.requireViewById<View>(R.ViewIds.problems_empty_view).visibility)
    }

    private fun logIn(phone: String) = StandInSupport.signIn(StandInSupport.start(), phone)

    @Test
    fun cloudQuotaShowsTheAccountsSpaceInMegabytes() {
        logIn("13800000302")
        val cloud = open<ExamMyCloudActivity>()
        val total = cloud.requireViewById<TextView>(R.ViewIds.my_cloud_total_space_view)
        StandInSupport.awaitMain { total.text.isNotEmpty() && total.text.toString() != "0.00" }
        assertEquals("0.00", cloud.requireViewById<TextView>(R.ViewIds.my_cloud_used_space_view).text.toString())
    }

    @Test
    fun orderListOfAnAccountWithoutOrdersShowsItsEmptyState() {
        logIn("13800000301")

        val orders = open<ExamMyOrderActivity>()
        val empty = orders.requireViewById<View>(R.ViewIds.my_order_empty_view)
        StandInSupport.awaitMain { empty.visibility == View.VISIBLE }
        assertEquals(View.GONE, orders.requireViewById<View>(R.ViewIds.my_order_loading_view).visibility)
    }

    /** The home screen as the launcher opens it (consent given), switched to the Mine tab. */
    private fun mine(): ExamTabPageActivity {
        // FileProvider keeps the roots it first read, which lie in an earlier test's own directories
        StandInSupport.forgetFileProviderRoots()
        PrivacyPolicyStore.markAccepted()
        GuideState.markShown()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val home = Robolectric.buildActivity(ExamTabPageActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        home.requireViewById<View>(R.ViewIds.home_tab_mine_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app).clearNextStartedActivities()
        return home
    }

    @Test
    fun versionRowSaysLatestUntilAReleaseIsPublishedThenDownloadsAndInstallsIt() {
        val server = StandInSupport.start()
        val home = mine()
        val row = home.requireViewById<View>(R.ViewIds.mine_upgrade_container)
        row.performClick()
        val latest = app.getString(R.string.app_upgrade_current_is_latest_version)
        StandInSupport.awaitMain { ShadowToast.getTextOfLatestToast() == latest }

        val apk = "release apk".toByteArray()
        server.state.releaseApk = apk
        server.state.releaseVersionCode = SystemUtils.getVersionCode(app) + 1
        try {
            Thread.sleep(650)
            row.performClick()
            StandInSupport.awaitMain { home.supportFragmentManager.findFragmentByTag("update_tips") != null }
            val dialog = home.supportFragmentManager.findFragmentByTag("update_tips") as AppCheckUpgradeDialog
            dialog.binding.confirmView.performClick()
            var install: Intent? = null
            StandInSupport.awaitMain { shadowOf(home).nextStartedActivity?.also { install = it } != null }
            assertEquals(Intent.ACTION_VIEW, install!!.action)
            assertEquals("application/vnd.android.package-archive", install!!.type)
            // installed only once the download's MD5 matches the release's; the file is named by it
            val md5 = java.security.MessageDigest.getInstance("MD5").digest(apk).joinToString("") { "%02x".format(it) }
            assertTrue(install!!.data.toString().endsWith("$md5.apk"))
        } finally {
            server.state.releaseApk = null
            server.state.releaseVersionCode = 0
        }
    }

    @Test
    fun fiveQuickTapsOnMineOpenTheDebugPageWhichExportsAndSharesTheLogs() {
        val home = mine()
        val door = home.requireViewById<View>(R.ViewIds.mine_backdoor_view)
        repeat(4) { door.performClick() }
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
        door.performClick()
        val debug = shadowOf(app).nextStartedActivity
        assertEquals(ExamBackdoorActivity::class.java.name, debug.component!!.className)

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val page = open<ExamBackdoorActivity>(debug)
        LogWriter().writeEntry(UsualLogEntity("E", "Mine", "an entry to export", null)) // today's log
        val export = page.requireViewById<View>(R.ViewIds.backdoor_export_logger)
        export.performClick()
        val detail = page.requireViewById<TextView>(R.ViewIds.backdoor_logger_detail)
        StandInSupport.awaitMain { detail.visibility == View.VISIBLE && detail.text.isNotEmpty() }
        assertTrue(detail.text.toString(), detail.text.toString().contains("导出成功"))

        Thread.sleep(650)
        export.performClick()
        val chooser = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/zip", send.type)
    }
}
