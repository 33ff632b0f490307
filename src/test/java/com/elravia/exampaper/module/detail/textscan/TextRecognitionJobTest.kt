package com.elravia.exampaper.module.detail.textscan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.widget.TextView
import app.account.UserCenterService
import app.account2.AccountManager
import app.network.StandInSupport
import com.dordenia.common.utils.FileUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.module.capture.vmodel.ExamCaptureViewModel
import exam.document.helpers.ExamDocumentHelper
import com.elravia.exampaper.module.ucenter.objects.ExamUserVIPInfo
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
import java.io.File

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
        val (id, token) = StandInSupport.login(server, "13800002201")
        val profile = UserCenterService.getApi().fetchProfileByToken("${token.tokenType} ${token.accessToken}").blockingFirst()
        UserCenterCbManager.notifyUserLogin(profile, token)
        server.state.grantVip(id, ExamUserVIPInfo.STATUS_YEARLY, 365)
        StandInSupport.awaitMain { AccountManager.isVip() || run { AccountManager.refreshVip(true); false } }
    }

    @After
    fun logOut() {
        UserCenterCbManager.notifyUserLogout()
        StandInSupport.awaitMain { !AccountManager.isVip() || run { AccountManager.refreshVip(true); false } }
    }

    @Test
    fun photographedPageIsRead() {
        val shot = File(app.cacheDir, "scan_shot.jpg")
        val bitmap = Bitmap.createBitmap(240, 100, Bitmap.Config.ARGB_8888)
        val ink = Paint().apply { color = Color.BLACK }
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawRect(20f, 20f, 200f, 32f, ink)
            drawRect(20f, 60f, 150f, 72f, ink)
        }
        shot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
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
