package com.elravia.exampaper.home.module.file

import android.content.Intent
import android.view.View
import app.network.StandInSupport
import com.elravia.exampaper.R
import com.elravia.exampaper.Touch
import com.elravia.exampaper.home.HomeStart
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import com.elravia.exampaper.module.ShadowPdfDocument
import com.elravia.exampaper.module.detail.StudyJobs
import com.elravia.exampaper.module.detail.errorprint.ExamErrorPrintActivity
import com.elravia.exampaper.module.detail.errorprint.vmodel.ExamErrorPrintViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Error printing (22): the tool opens the error book by subject; the chosen questions become an A4 PDF and a Word file. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class])
class ErrorPrintTest {

    @After
    fun logOut() = StandInSupport.logOut()

    // FileProvider keeps the roots it read for an authority in a static cache: an earlier test's files dirs
    @Before
    fun forgetSharedRoots() {
        StandInSupport.forgetFileProviderRoots()
    }

    @Test
    fun chosenMathQuestionsArePrintedToAPdfAndAWordFile() {
        HomeStart.logIn("13800002201", vip = true)
        // Three error questions in maths; the list below is awaited until it holds exactly these
        // 3.
        repeat(3) { StudyJobs.errorQuestion(ExamSubjectType.SHUXUE) }
        val home = HomeStart.launch()

        // the home screen's tool 22 opens the error book; maths is its first subject
        HomeStart.tapItem(home.homeFragment!!.requireView()) { it == 22 }
        val category = Robolectric.buildActivity(ExamFileCategoryActivity::class.java,
            HomeStart.awaitStarted(home, ExamFileCategoryActivity::class.java)).setup().visible().get()
        // The maths page is looked up by the tag "f0".
        val math = category.supportFragmentManager.findFragmentByTag("f0") as ExamFileCategoryFragment
        HomeStart.await { math.binding.recycler.adapter?.itemCount == 3 }
        // The order matters: enter choose mode, select all three, then confirm.
        Touch.tap(math.binding.printStartChoose)
        Touch.tap(math.binding.printSelectAll)
        Touch.tap(math.binding.printConfirmBtn)

        val print = Robolectric.buildActivity(ExamErrorPrintActivity::class.java,
            HomeStart.awaitStarted(category, ExamErrorPrintActivity::class.java)).setup().visible().get()
        // the questions (and the book's title) are read in the background: the page shows them once loaded
        HomeStart.await {
            // The page must also be laid out with a width, because the PDF's page count depends on
            // that width.
            ViewModelProvider(print)[ExamErrorPrintViewModel::class.java].loading.value == true &&
                print.requireViewById<View>(R.ViewIds.error_print_edit_view).width > 0
        }
        val app = print.application
        Touch.tap(print.requireViewById(R.ViewIds.error_print_tools_pdf))

        // the exported file is shared
        HomeStart.await { shadowOf(app).nextStartedActivity?.action == Intent.ACTION_CHOOSER }
        val exported = ViewModelProvider(print)[ExamErrorPrintViewModel::class.java].exportFiles
        // `single()` fails if the export left more than one file or none.
        val pdf = exported.value!!.single()
        assertEquals("数学错题练习集.pdf", pdf.name)
        assertTrue(pdf.isFile)
        // ISO-8859-1 maps every byte to one char, so the binary JPEG data decodes without loss and
        // the text markers stay searchable.
        val text = pdf.readBytes().toString(Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF"))
        // the three questions take two A4 pages at this screen width
        assertEquals(2, Regex("/Type /Page\\b").findAll(text).count())

        // Word: the PDF converted by the service, shared in turn
        Touch.tap(print.requireViewById(R.ViewIds.error_print_tools_word))
        // The wait is longer because the Word file comes from a conversion service round trip.
        HomeStart.await(20_000) { shadowOf(app).nextStartedActivity?.action == Intent.ACTION_CHOOSER }
        // The exported list now holds only the Word file; the PDF from before is no longer in it.
        val word = exported.value!!.single()
        assertTrue(word.name, word.name.endsWith(".docx"))
        assertTrue(word.isFile)
    }
}
