package app.agreement

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.privacy.PrivacyPolicyStore
import com.elravia.exampaper.splash.protocol.ProtocolKindlyDialog
import com.elravia.exampaper.splash.protocol.ProtocolStayDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The consent dialogs the launcher shows first: decline twice rejects, agreeing is kept. */
@RunWith(RobolectricTestRunner::class)
class ProtocolDialogControllerTest {

    /**
     * Listener calls are recorded in order.
     */
    private val events = mutableListOf<String>()
    private val controller = ProtocolDialogController().apply {
        listener = object : ProtocolDialogController.ProtocolListener {
            override fun onAccept() {
                events += "accept"
            }

            override fun onReject() {
                events += "reject"
            }
        }
    }

    private fun host(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Idles the main looper first, because showing the dialogs commits fragments asynchronously.
     */
    private inline fun <reified T> FragmentActivity.shown(tag: String): T? {
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.findFragmentByTag(tag) as? T
    }

    @Test
    fun decliningTwiceRejectsAndNothingIsKept() {
        val activity = host()
        controller.showIfNeeded(activity)
        val first = activity.shown<ProtocolKindlyDialog>("protocol_first")!!
        assertTrue(first.binding.contentView.text.contains("《隐私政策》"))
        // Declining the first dialog opens the stay dialog instead of rejecting.
        first.binding.cancelView.performClick()
        val stay = activity.shown<ProtocolStayDialog>("protocol_stay")!!
        // The first decline triggers no callback.
        assertTrue(events.isEmpty())
        stay.binding.cancelView.performClick()
        // Idle before checking, so pending main-thread work has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("reject"), events)
        assertFalse(PrivacyPolicyStore.isAccepted)
    }

    @Test
    fun agreeingOnEitherDialogIsKeptSoTheNextStartAsksNothing() {
        val activity = host()
        controller.showIfNeeded(activity)
        // Agreeing on the stay dialog after one decline is enough.
        activity.shown<ProtocolKindlyDialog>("protocol_first")!!.binding.cancelView.performClick()
        activity.shown<ProtocolStayDialog>("protocol_stay")!!.binding.confirmView.performClick()
        assertEquals(listOf("accept"), events)
        assertTrue(PrivacyPolicyStore.isAccepted)

        // A new host stands for the next start: no dialog appears, yet onAccept fires again.
        val next = host()
        controller.showIfNeeded(next)
        assertNull(next.shown<ProtocolKindlyDialog>("protocol_first"))
        // Acceptance is reported again without asking.
        assertEquals(listOf("accept", "accept"), events)
    }
}
