package com.elravia.exampaper.module.detail.docdetail

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.network.StandInSupport
import com.elravia.exampaper.module.ShadowPdfDocument
import com.elravia.exampaper.module.ToolJobSupport
import com.elravia.exampaper.module.basetool.widget.ExamAddWaterMkDialog
import com.elravia.exampaper.module.basetool.widget.ExamDocMoreOpDialog
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import com.elravia.exampaper.module.detail.docdetail.fragment.ExamDetailDetlFragment
import exam.document.helpers.ExamDocumentHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import standin.StandIn
import storage.StorageDirs

/**
 * Paper restore (4), watermark removal (17), adding a watermark (18) and image to PDF (16): the document the capture
 * flow saved opens its result screen as ExamImageEditActivity opens it, and the tool runs from there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class])
class DocumentToolJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var server: StandIn

    companion object {
        @BeforeClass
        @JvmStatic
        fun loadOpenCv() {
            nu.pattern.OpenCV.loadLocally()
        }
    }

    @Before
    fun setUp() {
        // FileProvider keeps the roots it resolved for an earlier test's Application in this JVM: resolve them anew
        StandInSupport.forgetFileProviderRoots()
        server = StandInSupport.start()
        ToolJobSupport.loginVip(server, "13800000401")
    }

    @After
    fun tearDown() = ToolJobSupport.logout()

    private fun scanFileOf(did: String): ExamScanFileEntity = ExamDocumentHelper.findScanFilesByKey(did)!!.single()

    private fun openDetail(fileType: Int, ink: Int?): Pair<String, ExamDocumentDetailActivity> {
        val document = ToolJobSupport.captured(fileType, listOf(ToolJobSupport.page(ink))).first
        document.openDetailPage(app, true)
        return document.did to ToolJobSupport.next(ExamDocumentDetailActivity::class.java)
    }

    private fun pixel(path: String, x: Int, y: Int): Int = BitmapFactory.decodeFile(path).getPixel(x, y)

    private fun isWhite(c: Int) = Color.red(c) > 230 && Color.green(c) > 230 && Color.blue(c) > 230

    private fun isDark(c: Int) = Color.red(c) < 80 && Color.green(c) < 80 && Color.blue(c) < 80

    @Test
    fun paperRestoreRemovesTheHandwriting() {
        val (did, _) = openDetail(4, Color.BLUE)
        ToolJobSupport.awaitClock { scanFileOf(did).isPrintReady() }

        val restored = scanFileOf(did).getProcFile()!!.absolutePath
        assertTrue(isWhite(pixel(restored, 220, 50)))  // the blue handwriting is gone
        assertTrue(isDark(pixel(restored, 80, 50)))    // the print stays
    }

    @Test
    fun watermarkRemovalWhitensTheLightMarks() {
        val (did, _) = openDetail(17, Color.rgb(200, 200, 200))
        ToolJobSupport.awaitClock { scanFileOf(did).isPrintReady() }

        val cleaned = scanFileOf(did).getProcFile()!!.absolutePath
        assertTrue(isWhite(pixel(cleaned, 220, 50)))
        assertTrue(isDark(pixel(cleaned, 80, 50)))
        assertEquals(scanFileOf(did).getProcFile()!!.absolutePath, scanFileOf(did).getAvailablePath())
    }

    @Test
    fun addingAWatermarkWritesTheMarkedImage() {
        val document = ToolJobSupport.captured(18, listOf(ToolJobSupport.page())).first
        ExamAddwmDetailActivity.start(app, document.did)
        val screen = ToolJobSupport.next(ExamAddwmDetailActivity::class.java)

        // a page without a watermark asks for one at once
        lateinit var dialog: ExamAddWaterMkDialog
        StandInSupport.awaitMain {
            val detl = screen.supportFragmentManager.fragments.filterIsInstance<ExamDetailDetlFragment>().single()
            (detl.childFragmentManager.findFragmentByTag("addWaterMark") as? ExamAddWaterMkDialog)?.also { dialog = it } != null
        }
        dialog.binding.editView.setText("仅供考试复习使用")
        dialog.binding.confirmView.performClick()

        ToolJobSupport.awaitClock { scanFileOf(document.did).hasWatermark() }
        val file = scanFileOf(document.did)
        assertEquals("仅供考试复习使用", file.watermarkPath)
        val marked = file.getWatermarkFile()!!
        assertTrue(marked.isFile)
        assertEquals(marked.absolutePath, file.getAvailablePath())
    }

    @Test
    fun imageToPdfExportsAndSharesTheDocument() {
        val (did, screen) = openDetail(16, null)
        val detl = screen.supportFragmentManager.fragments.filterIsInstance<ExamDetailDetlFragment>().single()
        StandInSupport.awaitMain { detl.binding.normalViewPager.adapter!!.itemCount == 1 }

        detl.binding.moreView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val more = detl.childFragmentManager.findFragmentByTag("more_op") as ExamDocMoreOpDialog
        val list = more.binding.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        (list.findViewHolderForAdapterPosition(0) as RecyclerView.ViewHolder).itemView.performClick()  // export PDF

        var share: Intent? = null
        ToolJobSupport.awaitClock {
            shadowOf(app).nextStartedActivity?.also { share = it } != null || ShadowToast.getTextOfLatestToast() != null
        }
        assertNotNull(ShadowToast.getTextOfLatestToast(), share)  // a failed export shows its toast instead
        val name = ExamDocumentHelper.findDocumentById(did)!!.name!!
        val pdf = StorageDirs.getExportDir()!!.listFiles()!!.single { it.name.startsWith(name) && it.name.endsWith(".pdf") }
        val text = String(pdf.readBytes(), Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF-") && text.contains("/Count 1"))
        val sent = share!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: share!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertTrue(sent.hasExtra(Intent.EXTRA_STREAM))
    }
}
