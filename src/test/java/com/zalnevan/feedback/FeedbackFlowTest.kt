package com.zalnevan.feedback

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.network.StandInSupport
import com.zalnevan.feedback.activity.FeedbackMainActivity
import com.zalnevan.feedback.activity.FeedbackMineActivity
import feedback.FeedbackManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Help & feedback as reached from Mine (FeedbackManager.openFeedback): text and an image, then the history. */
@RunWith(RobolectricTestRunner::class)
class FeedbackFlowTest {

    @Before
    fun setUp() {
        StandInSupport.start()
    }

    private inline fun <reified T : Activity> nextActivity(): T {
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    private fun photo(): Uri {
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "screen.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun feedbackWithAnImageIsSentAndShownInTheHistory() {
        FeedbackManager.INSTANCE.openFeedback(RuntimeEnvironment.getApplication())
        val main = nextActivity<FeedbackMainActivity>()
        shadowOf(Looper.getMainLooper()).idle()
        StandInSupport.awaitMain { main.findViewById<View>(R.id.feedback_edit_view_edit_text) != null }
        val edit = main.requireViewById<EditText>(R.id.feedback_edit_view_edit_text)
        val commit = main.requireViewById<View>(R.id.feedback_edit_view_commit_view)

        // Too short: the form's own rule, nothing is sent.
        edit.setText("太慢")
        commit.performClick()
        assertEquals("请输入至少5个字的留言！", ShadowToast.getTextOfLatestToast())

        // An image from the album: compressed and uploaded before the text is sent.
        val slot = main.requireViewById<View>(R.id.feedback_edit_view_picture_1)
        slot.requireViewById<View>(R.id.feedback_upload_image_image).performClick()
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo()))
        StandInSupport.awaitMain {
            slot.requireViewById<View>(R.id.feedback_upload_image_close).visibility == View.VISIBLE &&
                slot.requireViewById<View>(R.id.feedback_upload_image_progress).visibility != View.VISIBLE
        }

        val text = "拍照后识别很慢，希望改进"
        edit.setText(text)
        commit.performClick()
        StandInSupport.awaitMain { ShadowToast.getTextOfLatestToast() == "提交成功" }
        assertEquals("", edit.text.toString())

        main.requireViewById<View>(R.id.feedback_main_mine_view).performClick()
        val mine = nextActivity<FeedbackMineActivity>()
        StandInSupport.awaitMain { mine.findViewById<TextView>(R.id.feedback_list_item_comment_content) != null }
        assertEquals(text, mine.requireViewById<TextView>(R.id.feedback_list_item_comment_content).text.toString())
        assertEquals(View.VISIBLE, mine.requireViewById<View>(R.id.feedback_list_item_image_container).visibility)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
