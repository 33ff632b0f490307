/*
 * Drives the Mine tab's rows and the screens they lead to under Robolectric, either by building a
 * screen directly with open() or, as a user would, by launching home, tapping the Mine tab with
 * mine() and then a row with tapRow(). mine() stores the launched activity in the home field,
 * which tapRow() and later view lookups read, so it must run before either in any test. Tests that
 * need an account call logIn() before mine(), so the account exists when Mine's screens load.
 * Screens that wait on the network are polled with StandInSupport.awaitMain until their views
 * fill, and started screens are read back with HomeStart.opened or awaitStarted.
 */
package com.elravia.exampaper.home.module.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.StandInSupport
import app.pay.api.PayApi
import com.dordenia.common.utils.SystemUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.Touch
import com.elravia.exampaper.home.ExamTabPageActivity
import com.elravia.exampaper.home.HomeStart
import com.elravia.exampaper.module.detail.common.ExamTextEditActivity
import com.elravia.exampaper.module.upgrade.widgets.AppCheckUpgradeDialog
import com.elravia.exampaper.module.webview.ExamWebViewActivity
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import com.kyleduo.switchbutton.SwitchButton
import com.zalnevan.pay.objects.JBPayOrder
import app.log.LogWriter
import app.log.UsualLogEntity
import guide.GuideState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import session.UserSession
import storage.SPManager
import usercenter.LoginManager

/** Mine's rows and the screens they open, reached by touch from the launcher's home. */
@RunWith(RobolectricTestRunner::class)
class MineScreensTest {
    /**
     * A getter rather than a stored value, so each use reads the application Robolectric set up
     * for the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Assigned only by mine(); reading it in a test that never called mine() throws, because it is
     * lateinit.
     */
    private lateinit var home: ExamTabPageActivity

    /**
     * Runs before every test, so the guide state and FileProvider's remembered roots are reset
     * whether or not the test launches home.
     */
    @Before
    fun guided() {
        GuideState.markShown()
        // FileProvider keeps the roots it first read, which lie in an earlier test's own directories
        StandInSupport.forgetFileProviderRoots()
    }

    /**
     * Creates the activity and runs it through setup() to the resumed state, returning the live
     * instance; by default the intent just names T, and tests pass the intent the app itself
     * started when its extras must arrive.
     */
    private inline fun <reified T : Activity> open(intent: Intent = Intent(app, T::class.java)): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()


    /** The launcher's home with Mine tapped. */
    private fun mine(): ExamTabPageActivity {
        // Kept in the home field so that tapRow() and the tests' own lookups search this
        // activity's views.
        home = HomeStart.launch()
        Touch.tap(home.requireViewById<View>(R.ViewIds.home_tab_mine_view))
        return home
    }

    /** Scrolls Mine to the row [id] and taps it. */
    private fun tapRow(id: Int) {
        // requireViewById throws if the row is not in home's hierarchy, so the Mine tab must
        // already be showing.
        val row = home.requireViewById<View>(id)
        // Scrolled into view before the tap, since rows further down Mine start off screen.
        Touch.scrollTo(row)
        Touch.tap(row)
    }

    /**
     * Starts the server with StandInSupport.start() and signs the given phone number in on it.
     */
    private fun logIn(phone: String) = StandInSupport.signIn(StandInSupport.start(), phone)

    @Test
    fun personalisedPushSwitchIsKeptInPreferences() {
        // Built directly, without going through Mine, because only the switch and its stored value
        // are under test.
        val page = open<ExamDirectPushActivity>()
        val switch = page.requireViewById<SwitchButton>(R.ViewIds.direct_push_switch_view)
        assertTrue(switch.isChecked) // on until the user turns it off
        Touch.tap(switch)
        // The default of true means this fails both when true was written and when nothing was
        // written at all.
        assertFalse(SPManager.getBoolean("sp_direct_push_switch_key", true))

        // A second instance shows that the switch reads its state from preferences when created,
        // not from the first activity.
        val again = open<ExamDirectPushActivity>()
        assertFalse(again.requireViewById<SwitchButton>(R.ViewIds.direct_push_switch_view).isChecked)
    }

    @Test
    fun permissionListShowsWhatIsGrantedAndLeadsToTheSettings() {
        // Only CAMERA is granted, so the camera row reports the granted text while the ungranted
        // storage row offers the way to settings.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val page = open<ExamPermissionActivity>()
        assertEquals("已开启", page.requireViewById<TextView>(R.ViewIds.permission_camera_status).text.toString())
        assertEquals("去设置", page.requireViewById<TextView>(R.ViewIds.permission_storage_status).text.toString())

        Touch.tap(page.requireViewById(R.ViewIds.permission_storage_container))
        // nextStartedActivity takes the intent the tap started; it must target this app's own
        // details page through a "package:" URI.
        val settings = shadowOf(page).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)
    }

    @Test
    fun agreementPageLoadsItsUrlOnlyWhenOnlineAndReloadsOnRetry() {
        val url = "https://cdn.agreement.example/paper/xieyi/privacy2.html"
        // Set offline before the page starts, so its first load attempt already sees no network.
        StandInSupport.setNetwork(false)
        // start() only launches from the application; the started intent is read back and built
        // with open() so the URL and title extras reach the page.
        ExamWebViewActivity.start(app, url, "隐私政策")
        val page = open<ExamWebViewActivity>(shadowOf(app).nextStartedActivity)
        val web = shadowOf(page.requireViewById<android.webkit.WebView>(R.ViewIds.webview_webview))
        assertEquals("隐私政策", page.requireViewById<TextView>(R.ViewIds.webview_title_view).text.toString())
        // Offline, nothing reaches the WebView and the empty view shows in its place.
        assertEquals(null, web.lastLoadedUrl)
        assertEquals(View.VISIBLE, page.requireViewById<View>(R.ViewIds.webview_data_empty).visibility)

        // back online: the empty page's retry loads it, and so does the title bar's refresh
        StandInSupport.setNetwork(true)
        // With the network back, the empty view's retry loads the same URL the page was started
        // with.
        Touch.tap(page.requireViewById(R.ViewIds.empty_data_retry_button))
        assertEquals(url, web.lastLoadedUrl)
        Touch.tap(page.requireViewById(R.ViewIds.webview_title_refresh))
        assertEquals(url, web.lastLoadedUrl)
    }

    @Test
    fun textEditorReturnsTheEditedTextAndAsksBeforeDroppingChanges() {
        // The same contract builds the starting intent with the initial text and later turns the
        // activity's result back into text.
        val contract = ExamTextEditActivity.TextEditContract()
        val editor = open<ExamTextEditActivity>(contract.createIntent(app, "第一行"))
        val edit = editor.requireViewById<EditText>(R.ViewIds.text_edit_edit_view)
        assertEquals("第一行", edit.text.toString())

        Touch.type(edit, "第一行\n第二行")
        // Back with unsaved changes keeps the editor open and shows a dialog fragment tagged
        // "confirm_da" instead of finishing.
        Touch.tap(editor.requireViewById(R.ViewIds.text_edit_title_back))
        assertFalse(editor.isFinishing)
        assertNotNull(editor.supportFragmentManager.findFragmentByTag("confirm_da"))

        // Confirming finishes the editor and sets its result.
        Touch.tap(editor.requireViewById(R.ViewIds.text_edit_confirm_view))
        assertTrue(editor.isFinishing)
        // Idling the main looper lets any work the confirm posted run before the result code and
        // intent are read.
        shadowOf(Looper.getMainLooper()).idle()
        // The newline survives the round trip, so multi-line text comes back intact.
        assertEquals("第一行\n第二行", contract.parseResult(shadowOf(editor).resultCode, shadowOf(editor).resultIntent))
    }

    @Test
    fun aboutUsOpensTheAgreementsAndThePermissionList() {
        mine()
        tapRow(R.ViewIds.mine_aboutus_container)
        // HomeStart.opened builds the activity that home started from the row tap.
        val about = HomeStart.opened<ExamAboutUsActivity>(home)
        Touch.tap(about.requireViewById(R.ViewIds.aboutus_protocol_container))
        val agreement = HomeStart.awaitStarted(about, ExamWebViewActivity::class.java)
        // The agreement row must pass the user agreement's address in the URL extra, not the
        // privacy policy's.
        assertEquals("https://cdn.agreement.example/paper/xieyi/user2.html", agreement.getStringExtra(ExamWebViewActivity.URL_EXTRA))

        Touch.tap(about.requireViewById(R.ViewIds.aboutus_permission_container))
        // Only checks that the permission list is started; its contents are covered by the
        // permission test above.
        HomeStart.awaitStarted(about, ExamPermissionActivity::class.java)
    }

    @Test
    fun faqPageShowsTheServersAnswers() {
        // The server is kept so the test can read its FAQ entries.
        val server = StandInSupport.start()
        mine()
        tapRow(R.ViewIds.mine_problem_container)
        val faq = HomeStart.opened<ExamProblemsActivity>(home)
        val text = faq.requireViewById<TextView>(R.ViewIds.problems_content_text)
        // Polls until the server's answers have filled the text view.
        StandInSupport.awaitMain { text.text.isNotEmpty() }
        // The page must show at least the first question key from the server's qa map, and the
        // empty view must stay hidden.
        assertTrue(text.text.toString().contains(server.state.qa.keys.first()))
        assertTrue(Touch.onScreen(text))
        assertEquals(View.GONE, faq.requireViewById<View>(R.ViewIds.problems_empty_view).visibility)
    }

    @Test
    fun customerServiceAsksBeforeOpeningWeChat() {
        mine()
        tapRow(R.ViewIds.mine_wechat_container)
        // The confirm dialog lives in the Mine fragment's child fragment manager, not in the
        // activity's.
        val ask = home.mineFragment!!.childFragmentManager.findFragmentByTag("confirm_kefu") as ExamUsualImageDialog
        assertEquals("将跳转至\"微信\"打开客服聊天窗口", ask.binding.contentView.text.toString())
        Touch.tap(ask.binding.cancelView)
        // Cancel removes the dialog without leaving the app.
        assertFalse(ask.isAdded)

        Thread.sleep(650)
        tapRow(R.ViewIds.mine_wechat_container)
        // Looked up again because the first dialog was removed; each tap on the row shows a fresh
        // one.
        val again = home.mineFragment!!.childFragmentManager.findFragmentByTag("confirm_kefu") as ExamUsualImageDialog
        // Confirming with WeChat absent ends in the toast below rather than in a started activity.
        Touch.tap(again.binding.confirmView)
        // no WeChat on this device
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cloudQuotaShowsTheAccountsSpaceInMegabytes() {
        // Logs in with its own number, so the quota shown belongs to that account.
        logIn("13800000302")
        mine()
        tapRow(R.ViewIds.mine_cloud_container)
        val cloud = HomeStart.opened<ExamMyCloudActivity>(home)
        val total = cloud.requireViewById<TextView>(R.ViewIds.my_cloud_total_space_view)
        val used = cloud.requireViewById<TextView>(R.ViewIds.my_cloud_used_space_view)
        // A total other than "0.00" shows that the server's quota has arrived; the used figure is
        // then checked as 0.00 for this account.
        StandInSupport.awaitMain { total.text.isNotEmpty() && total.text.toString() != "0.00" }
        assertEquals("0.00", used.text.toString())
        // both figures read under the ring
        val ring = cloud.requireViewById<View>(R.ViewIds.my_cloud_progress_view)
        for (figure in listOf(total, used)) {
            assertTrue(Touch.onScreen(figure))
            // Each figure's bottom edge must lie below the ring's, so it is laid out beneath the
            // ring and not over it.
            assertTrue(figure.bottom > ring.bottom)
        }
    }

    @Test
    fun orderListOfAnAccountWithoutOrdersShowsItsEmptyState() {
        // A number on which the server holds no orders, so the list's load ends in the empty
        // state.
        logIn("13800000301")
        mine()
        tapRow(R.ViewIds.mine_order_container)
        val orders = HomeStart.opened<ExamMyOrderActivity>(home)
        val empty = orders.requireViewById<View>(R.ViewIds.my_order_empty_view)
        // Waits until the load ends with the empty view shown, then checks that the loading view
        // has been hidden.
        StandInSupport.awaitMain { empty.visibility == View.VISIBLE }
        assertEquals(View.GONE, orders.requireViewById<View>(R.ViewIds.my_order_loading_view).visibility)
        // its refresh asks again
        Touch.tap(empty.requireViewById<View>(R.ViewIds.empty_data_retry_button))
        StandInSupport.awaitMain { empty.visibility == View.VISIBLE }
    }

    @Test
    fun aPaidOrderGetsItsInvoiceFromTheOrderList() {
        // The server is kept so the order can be marked as paid on it.
        val server = StandInSupport.start()
        logIn("13800000303")
        // an order paid in the pay app (the stand-in's hook): no payment channel here completes one
        var created: JBPayOrder? = null
        // Creates the order through the same PayApi call the app uses, with the logged-in token
        // and session key; a failure ends the test.
        PayApi.createPayOrder(LoginManager.getToken(), UserSession.sessionKey, "2", 0, null, object : PayApi.CreateOrderListener {
            override fun onSuccess(order: JBPayOrder) { created = order }
            override fun onFailure(message: String?) = throw AssertionError(message)
        })
        // The listener runs asynchronously, so the test polls until it has stored the order.
        StandInSupport.awaitMain { created != null }
        val order = created!!
        // Marking the order paid on the server is what makes it appear in the list with an invoice
        // button.
        server.state.payOrder(order.orderNumber)

        mine()
        tapRow(R.ViewIds.mine_invoice_container)
        val orders = HomeStart.opened<ExamMyOrderActivity>(home)
        val list = orders.requireViewById<RecyclerView>(R.ViewIds.my_order_content_view)
        // Waits until the adapter has at least one row; row 0 must then be the order created
        // above.
        StandInSupport.awaitMain { (list.adapter?.itemCount ?: 0) > 0 }
        val row = Touch.row(list, 0)
        assertEquals(order.orderNumber, row.requireViewById<TextView>(R.ViewIds.my_order_item_order_number).text.toString())
        Touch.tap(row.requireViewById(R.ViewIds.my_order_item_make_invoice))
        val invoice = HomeStart.opened<ExamMakeInvoiceActivity>(orders)

        // Choosing the company type switches the form's title to the company invoice.
        Touch.tap(invoice.requireViewById(R.ViewIds.mi_select_type_company))
        assertEquals("单位发票", invoice.requireViewById<TextView>(R.ViewIds.make_invoice_title_view).text.toString())
        // a company invoice needs its title
        Touch.tap(invoice.requireViewById(R.ViewIds.make_invoice_button_view))
        // Submitting the company form with an empty title is refused with a toast, and the page
        // stays open.
        assertEquals("请输入正确的发票抬头~", ShadowToast.getTextOfLatestToast())

        Touch.type(invoice.requireViewById(R.ViewIds.mi_taitou_edit_view), "某某学校")
        Touch.type(invoice.requireViewById(R.ViewIds.mi_suihao_edit_view), "91310000000000000X")
        Touch.type(invoice.requireViewById(R.ViewIds.mi_email_edit_view), "a@b.example")
        Thread.sleep(650)
        Touch.tap(invoice.requireViewById(R.ViewIds.make_invoice_button_view))
        // Title, tax number and email are filled before the second submit; the page finishes only
        // after the success toast.
        StandInSupport.awaitMain { ShadowToast.getTextOfLatestToast() == "已成功提交申请~" }
        assertTrue(invoice.isFinishing)
    }

    @Test
    fun versionRowSaysLatestUntilAReleaseIsPublishedThenDownloadsAndInstallsIt() {
        val server = StandInSupport.start()
        mine()
        val row = home.requireViewById<View>(R.ViewIds.mine_upgrade_container)
        Touch.scrollTo(row)
        // The version row shows "V" followed by the installed version name.
        assertEquals("V${SystemUtils.getVersionName(app)}", home.requireViewById<TextView>(R.ViewIds.mine_version_view).text.toString())
        Touch.tap(row)
        val latest = app.getString(R.string.app_upgrade_current_is_latest_version)
        // With no release on the server, the check ends in the already-latest toast.
        StandInSupport.awaitMain { ShadowToast.getTextOfLatestToast() == latest }

        val apk = "release apk".toByteArray()
        server.state.releaseApk = apk
        // A release one version code above the installed one makes the next check find an update.
        server.state.releaseVersionCode = SystemUtils.getVersionCode(app) + 1
        // The finally block restores an empty release, so later tests on the same server state see
        // none even if an assertion here fails.
        try {
            Thread.sleep(650)
            Touch.tap(row)
            // The update dialog is added to the activity's own fragment manager under the tag
            // "update_tips".
            StandInSupport.awaitMain { home.supportFragmentManager.findFragmentByTag("update_tips") != null }
            val dialog = home.supportFragmentManager.findFragmentByTag("update_tips") as AppCheckUpgradeDialog
            assertTrue(Touch.onScreen(dialog.binding.cancelView))
            Touch.tap(dialog.binding.confirmView)
            var install: Intent? = null
            // Confirming downloads the release and then starts the installer; polls until that
            // intent appears.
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
        mine()
        val door = home.requireViewById<View>(R.ViewIds.mine_backdoor_view)
        Touch.scrollTo(door)
        // Four taps start nothing; peekNextStartedActivity looks without consuming, so the fifth
        // tap's intent is still there to await.
        repeat(4) { Touch.tap(door) }
        assertEquals(null, shadowOf(home).peekNextStartedActivity())
        Touch.tap(door)
        val debug = HomeStart.awaitStarted(home, ExamBackdoorActivity::class.java)

        // Storage permissions are granted before the page is built, so the log export can write
        // its file.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val page = open<ExamBackdoorActivity>(debug)
        // the copy rows put their value on the clipboard
        Touch.tap(page.requireViewById(R.ViewIds.backdoor_device_id_container))
        val clipboard = app.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals(UserSession.getDeviceId(), clipboard!!.primaryClip!!.getItemAt(0).text.toString())
        // Writes an entry into today's log, so the export has a file to pack.
        LogWriter().writeEntry(UsualLogEntity("E", "Mine", "an entry to export", null)) // today's log
        val export = page.requireViewById<View>(R.ViewIds.backdoor_export_logger)
        // The first tap on export writes the archive and reports it in the detail view.
        Touch.tap(export)
        val detail = page.requireViewById<TextView>(R.ViewIds.backdoor_logger_detail)
        StandInSupport.awaitMain { detail.visibility == View.VISIBLE && detail.text.isNotEmpty() }
        assertTrue(detail.text.toString(), detail.text.toString().contains("导出成功"))

        Thread.sleep(650)
        Touch.scrollTo(export)
        // A second tap on export, once it has succeeded, offers the archive through a chooser
        // wrapping an ACTION_SEND of a zip.
        Touch.tap(export)
        val chooser = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/zip", send.type)
    }
}
