/*
 * A Robolectric test that walks the help and feedback screens by touch, starting from the home
 * screen's Mine tab. It opens FeedbackMainActivity from the feedback row and submits text that is
 * too short, which only produces a toast. It then feeds an album image back through the activity
 * result and waits for its upload to end. After that it submits longer text, waits for the success
 * toast and a cleared field, and opens FeedbackMineActivity. There it checks that the first
 * history item shows the text and its image. Every wait uses StandInSupport.awaitMain with a
 * condition on views or toasts, so each step runs only after the previous one is visible.
 */
package com.zalnevan.feedback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.network.StandInSupport
import com.zalnevan.feedback.activity.FeedbackMainActivity
import com.zalnevan.feedback.activity.FeedbackMineActivity
import com.elravia.exampaper.Touch
import com.elravia.exampaper.home.HomeStart
import guide.GuideState
import org.junit.Assert.assertTrue
import com.elravia.exampaper.R as AppR
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Help & feedback as reached from Mine's 意见反馈 row by touch: text and an image, then the history. */
@RunWith(RobolectricTestRunner::class)
class FeedbackFlowTest {

    @Before
    fun setUp() {
        // Runs before each test, so the submit and upload calls below have the server started by
        // StandInSupport to answer them.
        StandInSupport.start()
    }

    @Test
    fun feedbackWithAnImageIsSentAndShownInTheHistory() {
        // Recorded before HomeStart.launch(), so home is launched with the guide already marked as
        // shown.
        GuideState.markShown()
        val home = HomeStart.launch()
        Touch.tap(home.requireViewById<View>(AppR.ViewIds.home_tab_mine_view))
        val row = home.requireViewById<View>(AppR.ViewIds.mine_feedback_container)
        Touch.scrollTo(row)
        Touch.tap(row)
        val main = HomeStart.opened<FeedbackMainActivity>(home)
        // Draining the main looper first lets the new activity's posted work run before the wait
        // for the edit field.
        shadowOf(Looper.getMainLooper()).idle()
        // The edit field may not exist yet, so the test waits until findViewById returns it.
        // requireViewById on the next line would throw if it were still missing.
        StandInSupport.awaitMain { main.findViewById<View>(R.id.feedback_edit_view_edit_text) != null }
        val edit = main.requireViewById<EditText>(R.id.feedback_edit_view_edit_text)
        val commit = main.requireViewById<View>(R.id.feedback_edit_view_commit_view)

        // Too short: the form's own rule, nothing is sent (Mine opens the form in its mode 1, 投诉).
        Touch.type(edit, "太慢")
        Touch.tap(commit)
        assertEquals("请输入至少5个字的投诉！", ShadowToast.getTextOfLatestToast())

        // An image from the album: compressed and uploaded before the text is sent.
        val slot = main.requireViewById<View>(R.id.feedback_edit_view_picture_1)
        // Tapping the image inside picture slot 1 starts an activity for a result. The next lines
        // read that request and answer it.
        Touch.tap(slot.requireViewById<View>(R.id.feedback_upload_image_image))
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The pick is answered with RESULT_OK and a file Uri built from HomeStart.photo("screen").
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(HomeStart.photo("screen")))))
        // The upload counts as finished when the slot's close button is visible and its progress
        // view is not. The text is typed only after that.
        StandInSupport.awaitMain {
            slot.requireViewById<View>(R.id.feedback_upload_image_close).visibility == View.VISIBLE &&
                slot.requireViewById<View>(R.id.feedback_upload_image_progress).visibility != View.VISIBLE
        }

        val text = "拍照后识别很慢，希望改进"
        Touch.type(edit, text)
        // Puts 650 ms between the earlier tap on commit and this one.
        Thread.sleep(650)
        Touch.tap(commit)
        // The test waits for the success toast because the commit completes through the server's
        // reply. The field is then expected to be cleared.
        StandInSupport.awaitMain { ShadowToast.getTextOfLatestToast() == "提交成功" }
        assertEquals("", edit.text.toString())

        Touch.tap(main.requireViewById<View>(R.id.feedback_main_mine_view))
        val mine = HomeStart.opened<FeedbackMineActivity>(main)
        // The history list loads after the activity opens, so the test waits for the first item's
        // comment view to exist.
        StandInSupport.awaitMain { mine.findViewById<TextView>(R.id.feedback_list_item_comment_content) != null }
        assertEquals(text, mine.requireViewById<TextView>(R.id.feedback_list_item_comment_content).text.toString())
        // The image container is visible because the submitted feedback carried the uploaded
        // image.
        assertEquals(View.VISIBLE, mine.requireViewById<View>(R.id.feedback_list_item_image_container).visibility)
        assertTrue(Touch.onScreen(mine.requireViewById(R.id.feedback_list_item_comment_content)))
        // Drains whatever is still queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
