/*
 * Backs kotlin.random's platform Random with ThreadLocalRandom, fetching the calling thread's
 * generator on every call so threads share no state. The file-level suppression lets it extend the
 * stdlib-internal AbstractPlatformRandom.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package random

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

internal class ThreadLocalRandomSource : AbstractPlatformRandom() {
    override fun nextDouble(until: Double): Double {
        return ThreadLocalRandom.current().nextDouble(until)
    }

    /**
     * ThreadLocalRandom throws IllegalArgumentException when from is not below until.
     */
    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun nextLong(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }

    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }

    override val impl: java.util.Random
        get() = ThreadLocalRandom.current()
}
