package com.elravia.exampaper.module.detail.translate

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.account2.AccountManager
import app.network.StandInSupport
import com.elravia.exampaper.R
import com.elravia.exampaper.Touch
import com.elravia.exampaper.home.HomeStart
import com.elravia.exampaper.module.basetool.widget.ExamLanSelectDialog
import com.elravia.exampaper.module.ucenter.objects.ExamUserVIPInfo
import com.elravia.exampaper.module.uservip.ExamVipChargeActivity
import exam.document.helpers.ExamDocumentHelper
import exam.trailusage.ExamTrailCaseHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.SPManager
import storage.StorageDirs
import com.elravia.exampaper.module.detail.StudyJobs

/**
 * Photo translation (3) from the home screen's tools: a photo from the album is cropped, read by OCR and translated
 * on the free trial; its copy asks for VIP, and once the stand-in's hook grants it the user changes the target
 * language, copies and exports.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoTranslationJobTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshTrial() {
        StandInSupport.start()
        // exports are shared through FileProvider, whose roots cached by an earlier test point elsewhere
        StandInSupport.forgetFileProviderRoots()
        // The trial count for tool 3 persists in SPManager across tests; removing it gives this
        // test its free use.
        SPManager.remove(ExamTrailCaseHelper.buildTrailCountKey(3))
    }

    @After
    fun logOut() {
        StandInSupport.logOut()
    }

    @Test
    fun photographedPageIsReadAndTranslated() {
        val server = StandInSupport.start()
        // Signed in without VIP, so translation runs on the free trial while copying is gated.
        val id = StandInSupport.signIn(server, "13800000301")
        val home = StudyJobs.toolFromHome(3)
        val capture = HomeStart.openCapture(home)
        val opened = HomeStart.saveCrop(HomeStart.albumImport(capture, 1), TextTransDetailActivity::class.java)
        val detail = Robolectric.buildActivity(TextTransDetailActivity::class.java, opened).setup().get()

        val shown = detail.requireViewById<TextView>(R.ViewIds.text_trans_detail_show_view)
        StandInSupport.awaitMain { shown.text.isNotEmpty() }
        val did = opened.extras!!.getString(TextTransDetailActivity.KEY_DOCUMENT_ID)
        // The OCR line is read back from the stored page to build the expected translation.
        val line = ExamDocumentHelper.findScanFilesByKey(did)!!.single().ocrText!!.trim()
        assertTrue(line, line.matches(Regex("\\[line 1: \\d+x\\d+ px]")))
        assertEquals("[en] $line", shown.text.toString())
        assertEquals(View.VISIBLE, detail.requireViewById<View>(R.ViewIds.text_trans_detail_content_view).visibility)
        assertTrue(Touch.onScreen(shown))

        // copying the translation is for VIP users
        Touch.tap(detail.requireViewById(R.ViewIds.text_trans_detail_tools_copy))
        // The first copy tap opens the VIP charge screen instead of copying.
        HomeStart.awaitStarted(detail, ExamVipChargeActivity::class.java)
        server.state.grantVip(id, ExamUserVIPInfo.STATUS_YEARLY, 365)
        // Without forgetting the in-flight request, a refresh could reuse the earlier non-VIP
        // answer.
        StandInSupport.forgetVipRequestInFlight()
        // Each pass still without premium asks for a fresh VIP check and returns false, so the
        // wait continues.
        StandInSupport.awaitMain { AccountManager.hasPremium() || run { AccountManager.refreshVip(true); false } }

        // the target language: 日语 picked in the language list, the page translated again, asked in Baidu's code
        Touch.tap(detail.requireViewById(R.ViewIds.text_trans_language_to))
        val languages = detail.supportFragmentManager.findFragmentByTag("show_select_language") as ExamLanSelectDialog
        // Row 2 of the language list is the one shown as 日语, asserted below.
        Touch.tapRow(languages.binding.recyclerView, 2)
        Touch.tap(languages.binding.confirmView)
        assertEquals("日语", detail.requireViewById<TextView>(R.ViewIds.text_trans_language_to).text.toString())
        // Waits out the retranslation before checking its result.
        StandInSupport.awaitMain { shown.text.toString() != "[en] $line" }
        assertEquals("[jp] $line", shown.text.toString())

        Thread.sleep(700) // past the copy button's debounce (its first tap asked for VIP)
        Touch.tap(detail.requireViewById(R.ViewIds.text_trans_detail_tools_copy))
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(shown.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())

        Touch.tap(detail.requireViewById(R.ViewIds.text_trans_detail_tools_export))
        var share: Intent? = null
        // nextStartedActivity consumes the intent, so it is kept on the pass that finds it.
        HomeStart.await { shadowOf(detail).nextStartedActivity?.also { share = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, share!!.action)
        // The export is written as a .docx in the export folder before the chooser opens.
        assertTrue(StorageDirs.getExportDir()!!.listFiles()!!.any { it.name.endsWith(".docx") })
    }
}
