package com.elravia.exampaper.module.pdftools

import android.app.AppOpsManager
import android.graphics.BitmapFactory
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.network.StandInSupport
import com.elravia.exampaper.R
import com.elravia.exampaper.module.ShadowPdfDocument
import com.elravia.exampaper.module.ToolJobSupport
import com.elravia.exampaper.module.basetool.constant.ExamConvertType
import com.elravia.exampaper.module.pdftools.adapter.ExamPdfConvertAdapter
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import exam.document.helpers.ExamDocumentHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.util.zip.ZipFile

/**
 * Image to Word/Excel/PPT (13, 14, 15) from the captured pages, and PDF to Word/Excel/images/long image/PPT (8–12)
 * from a PDF picked on the device: uploaded, converted by the stand-in's task, polled and downloaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class])
class ConvertToolJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    companion object {
        @BeforeClass
        @JvmStatic
        fun loadOpenCv() {
            nu.pattern.OpenCV.loadLocally()
        }

        /** A plain two-page PDF, as a user keeps one in Download. */
        private val TWO_PAGES = """
            %PDF-1.4
            1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj
            2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >> endobj
            3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >> endobj
            4 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >> endobj
            trailer << /Root 1 0 R >>
            %%EOF
        """.trimIndent()
    }

    @Before
    fun setUp() {
        ToolJobSupport.loginVip(StandInSupport.start(), "13800000402")
    }

    @After
    fun tearDown() = ToolJobSupport.logout()

    private fun converted(did: String): ExamDocumentEntity {
        ToolJobSupport.awaitClock { ExamDocumentHelper.findDocumentById(did)!!.isProcessed }
        return ExamDocumentHelper.findDocumentById(did)!!
    }

    private fun entries(file: File): List<String> = ZipFile(file).use { zip -> zip.entries().toList().map { it.name } }

    @Test
    fun imagesBecomeWordExcelAndPpt() {
        for ((fileType, part) in listOf(13 to "word/document.xml", 14 to "xl/workbook.xml", 15 to "ppt/presentation.xml")) {
            val document = ToolJobSupport.captured(fileType, List(2) { ToolJobSupport.page() }).first
            document.openDetailPage(app, true)
            ToolJobSupport.next(ImgConvertDetailActivity::class.java)

            val result = converted(document.did).processFile!!
            assertTrue("$fileType: ${result.name}", part in entries(result))
        }
    }

    @Test
    fun aPdfFromTheDeviceIsConvertedToEachKind() {
        // the device's shared storage, and the user has granted all-files access in Settings
        ShadowEnvironment.addExternalDir("emulated")
        val appOps = app.getSystemService(AppOpsManager::class.java)
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName,
            AppOpsManager.MODE_ALLOWED)
        val download = File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }
        File(download, "期中试卷.pdf").writeText(TWO_PAGES, Charsets.ISO_8859_1)

        for (type in listOf(ExamConvertType.PDF2WORD, ExamConvertType.PDF2EXCEL, ExamConvertType.PDF2IMAGE,
                ExamConvertType.PDF2LMAGE, ExamConvertType.PDF2PPTX)) {
            ExamPdfConvertActivity.start(app, type)
            val picker = ToolJobSupport.next(ExamPdfConvertActivity::class.java)
            val list = picker.requireViewById<RecyclerView>(R.ViewIds.pdf_convert_result_view)
            val files = list.adapter as ExamPdfConvertAdapter
            val scanning = picker.requireViewById<View>(R.ViewIds.pdf_convert_title_loading)
            StandInSupport.awaitMain { scanning.visibility == View.GONE && files.itemCount > 0 }
            val position = (0 until files.itemCount).single { files.getItem(it)!!.name == "期中试卷.pdf" }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.scrollToPosition(position)
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            picker.requireViewById<View>(R.ViewIds.pdf_convert_confirm_view).performClick()

            StandInSupport.awaitMain { picker.isFinishing }
            val detail = ToolJobSupport.next(PdfConvertDetailActivity::class.java)
            val did = detail.intent.getStringExtra(PdfConvertDetailActivity.DOCUMENT_ID_KEY)!!
            val document = converted(did)
            when (type) {
                ExamConvertType.PDF2WORD -> {
                    val text = ZipFile(document.processFile!!).use { String(it.getInputStream(it.getEntry("word/document.xml")).readBytes()) }
                    assertTrue(text, text.contains("2 PDF page(s)"))
                }
                ExamConvertType.PDF2EXCEL -> assertTrue("xl/workbook.xml" in entries(document.processFile!!))
                ExamConvertType.PDF2PPTX -> assertTrue("ppt/presentation.xml" in entries(document.processFile!!))
                ExamConvertType.PDF2IMAGE -> assertEquals(2, document.procDir!!.listFiles()!!.count { BitmapFactory.decodeFile(it.path) != null })
                else -> {
                    // both page images joined into one
                    val joined = BitmapFactory.decodeFile(document.processFile!!.path)
                    assertEquals(2 * 595 * 842, joined.width * joined.height)
                }
            }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
