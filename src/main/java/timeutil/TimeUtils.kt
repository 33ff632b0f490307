/*
 * Converts a millisecond difference to whole units by integer division, narrowing the result to
 * Int.
 */
package timeutil

/**
 * 两个时间戳（毫秒）之间相差的整天/整小时/整分钟数（to - from）
 */
object TimeUtils {
    private const val MINUTE = 60_000L
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR

    /**
     * Long division truncates toward zero: 90 minutes apart gives 1 hour, and a reversed order
     * gives -1.
     */
    fun diffDays(from: Long, to: Long): Int = ((to - from) / DAY).toInt()

    fun diffHours(from: Long, to: Long): Int = ((to - from) / HOUR).toInt()

    fun diffMinutes(from: Long, to: Long): Int = ((to - from) / MINUTE).toInt()
}
