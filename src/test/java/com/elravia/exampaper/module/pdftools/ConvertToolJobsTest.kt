/*
 * Runs the conversion tools end to end under Robolectric with ShadowPdfDocument installed. Image
 * conversions start from the launcher through ToolJobSupport. PDF conversions start from a file
 * written into the device's Download folder. Each conversion is awaited through the database and
 * its output checked by content: zip entry names for Office files, decoded bitmaps for images. The
 * share button is then tapped and the share intent it starts is read back, and the last type in
 * each loop is also deleted through the more menu, which ends that screen. setUp logs in a VIP
 * user for every test, and tearDown logs out.
 */
package com.elravia.exampaper.module.pdftools

import android.app.AppOpsManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.network.StandInSupport
import com.elravia.exampaper.R
import com.elravia.exampaper.Touch
import com.elravia.exampaper.home.ExamTabPageActivity
import com.elravia.exampaper.home.HomeStart
import com.elravia.exampaper.module.ShadowPdfDocument
import com.elravia.exampaper.module.ToolJobSupport
import com.elravia.exampaper.module.basetool.constant.ExamConvertType
import com.elravia.exampaper.module.pdftools.adapter.ExamPdfConvertAdapter
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import exam.document.helpers.ExamDocumentHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.zip.ZipFile

/**
 * Image to Word/Excel/PPT (13, 14, 15) from the launcher (Tools tab, capture, album, crop), and PDF to
 * Word/Excel/images/long image/PPT (8–12) from a PDF picked on the device: uploaded, converted by the stand-in's task,
 * polled and downloaded; the result shared, saved and deleted by touch.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class])
class ConvertToolJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    companion object {
        @BeforeClass
        @JvmStatic
        fun loadOpenCv() {
            // loadLocally loads the OpenCV native library into this JVM once for the class, before
            // any test starts.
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
        // FileProvider keeps the roots it resolved for an earlier test's Application in this JVM: resolve them anew
        StandInSupport.forgetFileProviderRoots()
        HomeStart.logIn("13800001702", vip = true)
    }

    @After
    fun tearDown() {
        StandInSupport.logOut()
    }

    /**
     * Waits through ToolJobSupport.awaitClock until the document record is marked processed, then
     * reads it again so the returned entity carries the final processFile and procDir. A missing
     * record fails with a NullPointerException.
     */
    private fun converted(did: String): ExamDocumentEntity {
        ToolJobSupport.awaitClock { ExamDocumentHelper.findDocumentById(did)!!.isProcessed }
        return ExamDocumentHelper.findDocumentById(did)!!
    }

    /**
     * Lists the entry names of a zip file. Office files are zips, so a part such as
     * word/document.xml identifies the format.
     */
    private fun entries(file: File): List<String> = ZipFile(file).use { zip -> zip.entries().toList().map { it.name } }

    /** The share sheet the app last started: what it sends. */
    private fun shared(): Intent {
        val share = shadowOf(app).nextStartedActivity
        // A chooser wraps the real send intent in EXTRA_INTENT; a direct send has no such extra,
        // so the started intent itself is returned. nextStartedActivity also removes the intent
        // from the queue.
        return share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: share
    }

    /** The dialog the screen shows under [tag], waited for; its window's view. */
    private fun dialog(screen: FragmentActivity, tag: String): View {
        var shown: DialogFragment? = null
        StandInSupport.awaitMain {
            shown = screen.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment
            // The fragment can be added before its dialog is showing, so the wait is for isShowing
            // and not only for the tag.
            shown?.dialog?.isShowing == true
        }
        return shown!!.dialog!!.window!!.decorView
    }

    /** 更多 → 删除 → 确认删除 on a result screen: the document is gone and the Files tab opens. */
    private fun deleteByTouch(screen: FragmentActivity, moreView: Int, did: String) {
        Touch.tap(screen.requireViewById(moreView))
        Touch.tapText(dialog(screen, "more_op"), "删除")
        Touch.tapText(dialog(screen, "delete_op"), "确认删除")
        assertNull(ExamDocumentHelper.findDocumentById(did))
        assertEquals(ExamTabPageActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun imagesBecomeWordExcelAndPptSharedAndDeleted() {
        // Each pair maps a file type to a part that only that Office format's zip contains:
        // document.xml for Word, workbook.xml for Excel and presentation.xml for PowerPoint.
        for ((fileType, part) in listOf(13 to "word/document.xml", 14 to "xl/workbook.xml", 15 to "ppt/presentation.xml")) {
            // ToolJobSupport walks the launcher through to the crop and returns the intent meant
            // for the detail screen, which is then built directly.
            val started = ToolJobSupport.fromLauncher(fileType, ImgConvertDetailActivity::class.java)
            val screen = Robolectric.buildActivity(ImgConvertDetailActivity::class.java, started).setup().get()
            val did = started.getStringExtra(ImgConvertDetailActivity.DOCUMENT_ID_KEY)!!

            val result = converted(did).processFile!!
            assertTrue("$fileType: ${result.name}", part in entries(result))

            // The test waits for the document view to be shown before tapping share.
            StandInSupport.awaitMain { screen.requireViewById<View>(R.ViewIds.img_cvt_detail_doc_view).isShown }
            Touch.tap(screen.requireViewById(R.ViewIds.img_cvt_detail_tools_share))
            val sent = shared()
            assertEquals(Intent.ACTION_SEND, sent.action)
            assertTrue(sent.hasExtra(Intent.EXTRA_STREAM))
            // Only the last type, 15, is deleted, so the earlier results remain while the loop
            // goes on.
            if (fileType == 15) deleteByTouch(screen, R.ViewIds.img_cvt_detail_more_view, did)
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
        // ISO-8859-1 writes each character as one byte, so the ASCII PDF text is stored byte for
        // byte.
        File(download, "期中试卷.pdf").writeText(TWO_PAGES, Charsets.ISO_8859_1)

        for (type in listOf(ExamConvertType.PDF2WORD, ExamConvertType.PDF2EXCEL, ExamConvertType.PDF2IMAGE,
                ExamConvertType.PDF2LMAGE, ExamConvertType.PDF2PPTX)) {
            // no screen of this tree starts the PDF picker (its callers are unreachable): started as they start it
            ExamPdfConvertActivity.start(app, type)
            val picker = ToolJobSupport.next(ExamPdfConvertActivity::class.java)
            val list = picker.requireViewById<RecyclerView>(R.ViewIds.pdf_convert_result_view)
            val files = list.adapter as ExamPdfConvertAdapter
            val scanning = picker.requireViewById<View>(R.ViewIds.pdf_convert_title_loading)
            // The picker lists storage in the background. The list is ready once the loading view
            // is gone and at least one file is listed.
            StandInSupport.awaitMain { scanning.visibility == View.GONE && files.itemCount > 0 }
            // single fails the test unless exactly one listed file has that name.
            val position = (0 until files.itemCount).single { files.getItem(it)!!.name == "期中试卷.pdf" }
            Touch.tapRow(list, position)
            Touch.tap(picker.requireViewById(R.ViewIds.pdf_convert_confirm_view))

            // Confirming finishes the picker, and only after that is the detail screen's start
            // read.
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
                // PDF2IMAGE writes page images into procDir, so this two-page file must yield
                // exactly two decodable bitmaps there.
                ExamConvertType.PDF2IMAGE -> assertEquals(2, document.procDir!!.listFiles()!!.count { BitmapFactory.decodeFile(it.path) != null })
                else -> {
                    // both page images joined into one
                    val joined = BitmapFactory.decodeFile(document.processFile!!.path)
                    // Whichever way the long image stacks the two 595 by 842 pages, its area is 2
                    // × 595 × 842 = 1,001,980 pixels.
                    assertEquals(2 * 595 * 842, joined.width * joined.height)
                }
            }
            // Runs pending main-thread work so the detail screen reflects the finished document
            // before its buttons are used.
            shadowOf(Looper.getMainLooper()).idle()

            val share = detail.requireViewById<View>(R.ViewIds.pdf_cvt_detail_tools_share)
            StandInSupport.awaitMain { share.isShown }
            Touch.tap(share)
            assertTrue(shared().run { hasExtra(Intent.EXTRA_STREAM) })
            if (type == ExamConvertType.PDF2IMAGE) {
                Touch.tap(detail.requireViewById(R.ViewIds.pdf_cvt_detail_tools_save))
                assertEquals("已保存到相册~", ShadowToast.getTextOfLatestToast())
            }
            // The last type is deleted only after its share has been checked.
            if (type == ExamConvertType.PDF2PPTX) deleteByTouch(detail, R.ViewIds.pdf_cvt_detail_more_view, did)
        }
    }
}
