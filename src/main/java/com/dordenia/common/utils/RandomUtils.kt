/*
 * Produces pseudo-random ints, longs and lowercase alphanumeric strings from one shared
 * kotlin.random.Random seeded with the current time.
 */
package com.dordenia.common.utils

import kotlin.random.Random

object RandomUtils {
    private val random: Random = Random(System.currentTimeMillis())
    private val CHARS: Array<Char> = arrayOf(
        'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',
        'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '1', '2',
        '3', '4', '5', '6', '7', '8', '9', '0')

    /**
     * max is exclusive, so the defaults give 0 to 99, and a min that is not below max throws
     * IllegalArgumentException.
     */
    @JvmOverloads
    fun randomInt(min: Int = 0, max: Int = 100): Int {
        return random.nextInt(min, max)
    }

    @JvmOverloads
    fun randomLong(min: Long = 0, max: Long = 100L): Long {
        return random.nextLong(min, max)
    }

    /**
     * Each character is drawn from the 36 letters and digits in CHARS, and a length of zero or
     * less gives an empty string.
     */
    @JvmOverloads
    fun randomString(len: Int = 16): String {
        if (len <= 0) return ""

        val builder = StringBuilder()
        for(index in 0 until len) {
            builder.append(CHARS[random.nextInt(CHARS.size)])
        }
        return builder.toString()
    }
}
