/*
 * Runs exam marking end to end under Robolectric. A VIP account opens function 30 from the Tools
 * tab and imports a photo through capture and the cropper. The marking screen is then built by
 * hand from the intent the cropper would start. The wrong answer's mark is tapped to get its
 * analysis, and that question is filed through the collect screen under maths. tapMark turns a
 * question's box on the page bitmap into a view coordinate, so each caller loads that bitmap
 * first.
 */
package com.elravia.exampaper.module.detail.exammark

import android.view.View
import app.network.StandInSupport
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.imagehelper.ImageBitmapHelper
import com.elravia.exampaper.R
import com.elravia.exampaper.Touch
import com.elravia.exampaper.home.HomeStart
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import com.elravia.exampaper.module.detail.StudyJobs
import com.elravia.exampaper.module.detail.errorclct.ExamErrorSavedActivity
import com.elravia.exampaper.module.detail.exammark.adapter.ExamMarkingCollectAdapter
import com.elravia.exampaper.module.detail.exammark.widget.ExamExamMarkingSelectView
import com.elravia.exampaper.module.detail.exammark.widget.ExamExamMarkingShowView
import exam.document.helpers.ExamDocumentHelper
import exam.marking.scan.ExamMarkingScanFileWrap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Exam marking (30): a paper photographed from the Tools tab, marked by the stand-in, its wrong answer filed in the error book. */
@RunWith(RobolectricTestRunner::class)
class ExamMarkingDetailTest {

    /**
     * Signs the account out after each test so the next login starts with no session.
     */
    @After
    fun logOut() = StandInSupport.logOut()

    companion object {
        // @BeforeClass needs a static method, hence the companion object and @JvmStatic; OpenCV
        // loads once for the whole class.
        @BeforeClass
        @JvmStatic
        fun openCv() = StudyJobs.loadOpenCv()
    }

    /** Taps the mark of question [index] where [view] draws it: the page fitted into the view, centred. */
    private fun tapMark(view: View, wrap: ExamMarkingScanFileWrap, index: Int, preview: Boolean) {
        // Throws if the bitmap is not decoded yet, which is why each caller first awaits getBitmap
        // with the same preview flag.
        val bitmap = wrap.getBitmap(preview)!!
        val fit = ImageBitmapHelper.calcFitSize(bitmap.width, bitmap.height, view.width, view.height)
        // Fitted width over bitmap width maps bitmap pixels to view pixels, and getScale scales
        // the box coordinates further; a 1000 px wide bitmap fitted to 250 px with getScale 1 puts
        // a box centre at x 400 100 px past the left margin.
        val scale = fit.width.toFloat() / bitmap.width * wrap.getScale(preview)
        val box = wrap.getItemAt(index)!!.box
        // The margins centre the fitted page: a 250 px wide fit in a 500 px wide view starts 125
        // px in.
        Touch.tapAt(view, (view.width - fit.width) / 2f + box.centerX() * scale,
            (view.height - fit.height) / 2f + box.centerY() * scale)
    }

    @Test
    fun aVipPaperIsMarkedAWrongAnswerExplainedAndFiledInTheErrorBook() {
        HomeStart.logIn("13800003001", vip = true)
        val home = HomeStart.launch()
        Touch.tapText(home.window.decorView, "工具")
        HomeStart.tapItem(home.toolFragment!!.requireView()) { it == 30 }
        val capture = HomeStart.openCapture(home)
        val edit = HomeStart.albumImport(capture, listOf(StudyJobs.answerSheetPhoto("paper30", true, false, true)))
        // Robolectric only records started activities, so the screen is built from the intent that
        // saveCrop returns.
        val activity = Robolectric.buildActivity(ExamMarkingDetailActivity::class.java,
            HomeStart.saveCrop(edit, ExamMarkingDetailActivity::class.java)).setup().visible().get()

        val wrap = activity.getViewModel().scanWrap!!
        val tags = activity.requireViewById<RecyclerView>(R.ViewIds.exam_mark_tag_view)
        HomeStart.await(20_000) { tags.adapter?.itemCount == 3 }
        // three answers marked: right, wrong, right
        assertEquals(listOf(true, false, true), wrap.items.map { it.isMarked() })

        // the wrong one's mark on the paper, tapped, asks for its analysis
        val paper = activity.requireViewById<ExamExamMarkingShowView>(R.ViewIds.exam_mark_show_view)
        HomeStart.await { wrap.getBitmap(true) != null }
        // Index 1 is the wrong answer; the show view draws the preview bitmap, hence preview =
        // true.
        tapMark(paper, wrap, 1, preview = true)
        HomeStart.await { wrap.getMarkingItemAt(1)!!.kiiReqState == 3 }
        val answer = activity.requireViewById<TextView>(R.ViewIds.exam_mark_right_result)
        assertTrue(Touch.onScreen(answer))
        assertTrue(answer.text.toString(), answer.text.contains("No worked answer"))

        // into the error book: the wrong question chosen on its page, filed under maths
        Touch.tap(activity.requireViewById(R.ViewIds.exam_mark_tools_add))
        val collect = Robolectric.buildActivity(ExamMarkingCollectActivity::class.java,
            HomeStart.awaitStarted(activity, ExamMarkingCollectActivity::class.java)).setup().visible().get()
        val pager = collect.requireViewById<ViewPager2>(R.ViewIds.error_collect_view_pager)
        val pageWrap = (pager.adapter as ExamMarkingCollectAdapter).getItem(0)!!
        // its handwriting removed, the page shows (the first time with a guide over it, skipped)
        HomeStart.await(20_000) { pageWrap.hasProcessedFile() && collect.supportFragmentManager.findFragmentByTag("loading") == null }
        StudyJobs.skipErrorGuide(collect)
        // The select view draws the full bitmap, so the tap below passes preview = false and needs
        // that bitmap loaded.
        HomeStart.await { pageWrap.getBitmap(false) != null }
        // A ViewPager2's first child is its inner RecyclerView, and row 0 holds the first page.
        val page = Touch.row(pager.getChildAt(0) as RecyclerView, 0)
            .requireViewById<ExamExamMarkingSelectView>(R.ViewIds.marking_select_image_view)
        tapMark(page, pageWrap, 1, preview = false)
        assertEquals(1, pageWrap.countSelected())
        Touch.tap(collect.requireViewById(R.ViewIds.error_collect_tools_save))
        StudyJobs.chooseSubject(collect, ExamSubjectType.SHUXUE)
        HomeStart.awaitStarted(collect, ExamErrorSavedActivity::class.java)
        // Function 21 is the error book, so the filed question is looked up among its maths
        // documents, not under marking.
        val filed = ExamDocumentHelper.queryDocumentsByFunctionsAndType(listOf(21), ExamSubjectType.SHUXUE)!!
        assertEquals(1, filed.size)
        assertTrue(filed.single().processFile!!.isFile)
    }
}
