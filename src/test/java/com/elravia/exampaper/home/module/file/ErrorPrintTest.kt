package com.elravia.exampaper.home.module.file

import android.content.Intent
import android.os.Looper
import app.network.StandInSupport
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import com.elravia.exampaper.module.ShadowPdfDocument
import com.elravia.exampaper.module.detail.StudyJobs
import com.elravia.exampaper.module.detail.errorprint.ExamErrorPrintActivity
import com.elravia.exampaper.module.detail.errorprint.vmodel.ExamErrorPrintViewModel
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Error printing (22): the tool opens the error book by subject; the chosen questions become an A4 PDF. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class])
class ErrorPrintTest {

    @After
    fun logOut() = StudyJobs.logOut()

    // FileProvider keeps the roots it read for an authority in a static cache: an earlier test's files dirs
    @Before
    fun forgetSharedRoots() {
        StandInSupport.forgetFileProviderRoots()
    }

    @Test
    fun chosenMathQuestionsArePrintedToAPdf() {
        val server = StandInSupport.start()
        StudyJobs.loginVip(server, "13800002201")
        repeat(3) { StudyJobs.errorQuestion(ExamSubjectType.SHUXUE) }
        val app = RuntimeEnvironment.getApplication()

        // what the home screen's tool 22 opens
        ExamFileCategoryActivity.start(app, 22)
        val category = Robolectric.buildActivity(ExamFileCategoryActivity::class.java,
            shadowOf(app).nextStartedActivity).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val math = category.supportFragmentManager.findFragmentByTag("f0") as ExamFileCategoryFragment
        StandInSupport.awaitMain { math.binding.recycler.adapter?.itemCount == 3 }
        math.binding.printStartChoose.performClick()
        math.binding.printSelectAll.performClick()
        math.binding.printConfirmBtn.performClick()

        val printIntent = shadowOf(app).nextStartedActivity
        assertEquals(ExamErrorPrintActivity::class.java.name, printIntent.component!!.className)
        val print = Robolectric.buildActivity(ExamErrorPrintActivity::class.java, printIntent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        print.requireViewById<android.view.View>(com.elravia.exampaper.R.ViewIds.error_print_tools_pdf).performClick()

        // the exported file is shared
        StandInSupport.awaitMain { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        val pdf = ViewModelProvider(print)[ExamErrorPrintViewModel::class.java].exportFiles.value!!.single()
        assertEquals("数学错题练习集.pdf", pdf.name)
        assertTrue(pdf.isFile)
        val text = pdf.readBytes().toString(Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF"))
        // the three questions take two A4 pages at this screen width
        assertEquals(2, Regex("/Type /Page\\b").findAll(text).count())
    }
}
