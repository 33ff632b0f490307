/*
 * Checks that EventBus delivers each event only to subscribers of its class, and that
 * unregistering an owner drops only that owner's handlers. Delivery goes through the main looper,
 * so each test idles it before asserting.
 */
package event

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventBusTest {

    class Changed(val id: Int)
    class Other

    @Test
    fun subscriberGetsItsEventTypeUntilUnregistered() {
        val owner = Any()
        val received = mutableListOf<Int>()
        // Subscriptions are keyed by an owner object, and unregister(owner) removes them later.
        EventBus.subscribe(owner, Changed::class.java) { received.add(it.id) }

        EventBus.post(Changed(1))
        // An Other event has no subscriber, so received stays at one entry.
        EventBus.post(Other())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1), received)

        EventBus.unregister(owner)
        EventBus.post(Changed(2))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1), received)
    }

    @Test
    fun unregisteringOneOwnerKeepsTheOthers() {
        val first = Any()
        val second = Any()
        var firstCount = 0
        var secondCount = 0
        EventBus.subscribe(first, Changed::class.java) { firstCount++ }
        EventBus.subscribe(second, Changed::class.java) { secondCount++ }
        EventBus.unregister(first)
        EventBus.post(Changed(3))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, firstCount)
        assertEquals(1, secondCount)
        // EventBus is a shared object, so subscriptions left here would still be there for later
        // tests.
        EventBus.unregister(second)
    }
}
