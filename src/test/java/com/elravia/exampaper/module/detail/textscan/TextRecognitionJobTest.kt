package com.elravia.exampaper.module.detail.textscan

import android.widget.TextView
import app.account2.AccountManager
import app.network.StandInSupport
import com.dordenia.common.utils.FileUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.module.capture.vmodel.ExamCaptureViewModel
import exam.document.helpers.ExamDocumentHelper
import standin.StandIn
import user.center.callback.UserCenterCbManager
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.elravia.exampaper.module.detail.StudyJobs

/** Text recognition (2): the page the capture flow saved is read by OCR on the detail screen. */
@RunWith(RobolectricTestRunner::class)
class TextRecognitionJobTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private val server: StandIn = StandInSupport.start()

    // The page re-checks the gate after the scan has spent the one free use, so the result shows for VIP only.
    @Before
    fun vipMember() {
        // a VIP request an earlier test left open (its callback went with that test's main looper) blocks refreshVip
        StandInSupport.forgetVipRequestInFlight()
        StandInSupport.signIn(server, "13800002201", vip = true)
        StandInSupport.awaitMain { AccountManager.isVip() || run { AccountManager.refreshVip(true); false } }
    }

    @After
    fun logOut() {
        UserCenterCbManager.notifyUserLogout()
        StandInSupport.awaitMain { !AccountManager.isVip() || run { AccountManager.refreshVip(true); false } }
    }

    @Test
    fun photographedPageIsRead() {
        val shot = StudyJobs.textPhoto("scan_shot.jpg", 2)
        // as capture and crop leave it: a document of type 2 with one page, its cut image saved
        val capture = ExamCaptureViewModel()
        val document = capture.createDocument(2)
        val page = capture.attachScanFile(document, shot.absolutePath)!!
        FileUtils.copy(page.getOriginFile(), page.getCutFile())
        ExamDocumentHelper.insertDocumentWithScanFiles(document, listOf(page), true)
        document.openDetailPage(app)

        val detail = Robolectric.buildActivity(TextScanDetailActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        val shown = detail.requireViewById<TextView>(R.ViewIds.text_scan_detail_show_view)
        StandInSupport.awaitMain { shown.text.startsWith("[line") }
        assertTrue(shown.text.toString(), shown.text.trim().matches(Regex("\\[line 1: \\d+x\\d+ px]\n\\[line 2: \\d+x\\d+ px]")))
    }
}
