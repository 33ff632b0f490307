/*
 * Checks that DebouncedClickListener passes the first click and drops later clicks within its
 * interval, measured in real time.
 */
package click

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test

class DebouncedClickListenerTest {

    @Test
    fun secondClickInsideIntervalIsDroppedAndLaterClickPasses() {
        var clicks = 0
        val listener = object : DebouncedClickListener(200L) {
            override fun onDebouncedClick(v: View?) {
                clicks++
            }
        }
        listener.onClick(null)
        // Arrives at once, inside the 200 ms interval, so it is dropped.
        listener.onClick(null)
        assertEquals(1, clicks)
        // 250 ms is longer than the 200 ms interval, so the next click passes.
        Thread.sleep(250L)
        listener.onClick(null)
        assertEquals(2, clicks)
    }

    @Test
    fun onSingleClickFormReceivesTheClick() {
        var clicks = 0
        val listener = object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                clicks++
            }
        }
        listener.onClick(null)
        // With the default interval, an immediate second click is also dropped, and onSingleClick
        // alone receives the clicks.
        listener.onClick(null)
        assertEquals(1, clicks)
    }
}
