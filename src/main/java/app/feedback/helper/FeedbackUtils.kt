/*
 * Two small helpers: date formatting in the default locale, and bounds-checked list access.
 */
package app.feedback.helper

import com.dordenia.common.utils.runSafely
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FeedbackUtils {

    fun formatDate(date: Long, pattern: String): String? {
        // Stays null unless the runSafely block assigns it.
        var result: String? = null
        runSafely {
            val format = SimpleDateFormat(pattern, Locale.getDefault())
            result = format.format(Date(date))
        }
        return result
    }

    fun <T> getOrNull(index: Int, list: List<T>?): T? {
        // A null list, an empty list or an index outside 0 until size all give null.
        if (list.isNullOrEmpty() || index < 0 || index >= list.size) {
            return null
        }
        return list[index]
    }
}
