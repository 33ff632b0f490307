package date.util

import java.util.Calendar

object DateUtil {

    /**
     * 指定时间所在日的 00:00:00.000
     */
    fun startOfDay(timeMillis: Long): Calendar {
        // Uses the default time zone, so the day boundary follows the device setting.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar
    }
}
