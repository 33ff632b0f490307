/*
 * Checks that JsonHolder's Gson reads empty or malformed numeric strings as zero and reads numeric
 * strings as numbers.
 */
package json

import org.junit.Assert.assertEquals
import org.junit.Test

class JsonHolderTest {

    /**
     * Fields start at -1 or null, so a 0 after parsing shows the adapter wrote it.
     */
    class Numbers {
        var count: Int = -1
        var size: Long? = null
        var ratio: Float = -1f
        var price: Double? = null
    }

    @Test
    fun emptyAndMalformedNumbersBecomeZero() {
        val numbers = JsonHolder.getGson().fromJson(
            """{"count":"","size":"abc","ratio":"1.2.3","price":""}""", Numbers::class.java
        )
        assertEquals(0, numbers.count)
        assertEquals(0L, numbers.size)
        assertEquals(0f, numbers.ratio)
        // Even a nullable Double gets 0.0 from "", not null.
        assertEquals(0.0, numbers.price!!, 0.0)
    }

    @Test
    fun wellFormedNumbersAndNumericStringsAreRead() {
        val numbers = JsonHolder.getGson().fromJson(
            """{"count":"12","size":9000000000,"ratio":0.5,"price":"19.9"}""", Numbers::class.java
        )
        assertEquals(12, numbers.count)
        // 9000000000 is beyond Int range, so it must be read as a Long.
        assertEquals(9000000000L, numbers.size)
        assertEquals(0.5f, numbers.ratio)
        assertEquals(19.9, numbers.price!!, 1e-9)
    }
}
