package com.elravia.exampaper.module.detail.exammark

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.StandInSupport
import com.elravia.exampaper.R
import com.elravia.exampaper.module.detail.StudyJobs
import com.elravia.exampaper.module.detail.exammark.widget.ExamExamMarkingDragView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Exam marking (30): the marking screen as crop opens it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ExamMarkingDetailTest {

    @After
    fun logOut() = StudyJobs.logOut()

    companion object {
        @BeforeClass
        @JvmStatic
        fun openCv() = StudyJobs.loadOpenCv()
    }

    @Test
    fun aVipPaperIsUploadedMarkedAndAWrongAnswerExplained() {
        val server = StandInSupport.start()
        StudyJobs.loginVip(server, "13800003001")
        val (document, scanFile) = StudyJobs.photographedPage(30, true, false, true)

        ExamMarkingDetailActivity.start(RuntimeEnvironment.getApplication(), document, listOf(scanFile))
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(ExamMarkingDetailActivity::class.java, intent).setup().get()

        val wrap = activity.getViewModel().scanWrap!!
        val tags = activity.requireViewById<RecyclerView>(R.ViewIds.exam_mark_tag_view)
        StandInSupport.awaitMain(20_000) { tags.adapter?.itemCount == 3 }
        // three answers marked: right, wrong, right
        assertEquals(listOf(true, false, true), wrap.items.map { it.isMarked() })

        // choosing the wrong one (its tag, or its mark on the paper) asks for its analysis
        activity.requireViewById<ExamExamMarkingDragView>(R.ViewIds.exam_mark_drag_view).setCurSelectPosition(1)
        StandInSupport.awaitMain { wrap.getMarkingItemAt(1)!!.kiiReqState == 3 }
        shadowOf(Looper.getMainLooper()).idle()
        val answer = activity.requireViewById<TextView>(R.ViewIds.exam_mark_right_result)
        assertEquals(View.VISIBLE, answer.visibility)
        assertTrue(answer.text.toString(), answer.text.contains("No worked answer"))
    }
}
