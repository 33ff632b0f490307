/*
 * Wraps the event DAO in null-checked calls that catch every Throwable, so storage failures never
 * reach callers: writes quietly do nothing and reads return false or null. No DAO is cached here;
 * each call looks it up again through the database singleton.
 */
package com.zalnevan.statistic.data

import com.zalnevan.statistic.event.JBStatisticEvent
import date.util.DateUtil
import statdao.EventDao
import java.util.Calendar

object JBStatisticDataHelper {

    /**
     * Evaluated on every access through JBStatisticDatabase.instance, so the first call into this
     * helper is the one that builds the database.
     */
    private val dao: EventDao
        get() = JBStatisticDatabase.instance.eventDao()

    fun deleteEventsBefore(calendar: Calendar) {
        try {
            dao.deleteBefore(calendar.timeInMillis)
        } catch (e: Throwable) {
        }
    }


    fun deleteEvent(event: JBStatisticEvent?) {
        if (null == event) return

        try {
            dao.delete(event)
        } catch (e: Throwable) {
        }
    }

    fun deleteEventById(id: String?) {
        if (null == id) return

        try {
            dao.delete(id)
        } catch (e: Throwable) {
        }
    }

    fun containsEvent(id: String?): Boolean {
        // An empty id returns false without a query, whereas deleteEventById rejects only null.
        if (id.isNullOrEmpty()) return false

        return try {
            dao.queryById(id) != null
        } catch (e: Throwable) {
            false
        }
    }

    fun insertEvent(event: JBStatisticEvent?) {
        if (null == event) return

        try {
            dao.insert(event)
        } catch (e: Throwable) {
        }
    }

    fun insertEvents(events: List<JBStatisticEvent?>?) {
        if (events.isNullOrEmpty()) return

        try {
            dao.insert(events)
        } catch (e: Throwable) {
        }
    }

    fun queryEventsInWeek(calendar: Calendar): List<JBStatisticEvent>? {
        // The window runs from midnight six days before the given day to midnight after it; a
        // Wednesday afternoon gives Thursday 00:00 as end and the previous Thursday 00:00 as
        // start, seven whole days.
        val tempCalendar = DateUtil.startOfDay(calendar.timeInMillis)

        tempCalendar.add(Calendar.DAY_OF_MONTH, 1)
        val end = tempCalendar.timeInMillis

        tempCalendar.add(Calendar.DAY_OF_MONTH, -7)
        val start = tempCalendar.timeInMillis

        return try {
            dao.queryBetween(start, end)
        } catch (e: Throwable) {
            null
        }
    }

}
