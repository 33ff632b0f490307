/*
 * Room access to the events table. Inserts replace rows with the same key, deletes go by entity,
 * id or age, and reads go by id or by a time range from start inclusive to end exclusive,
 * ascending.
 */
package statdao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalnevan.statistic.event.JBStatisticEvent

/**
 * 统计事件表（events）的读写
 */
@Dao
interface EventDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(event: JBStatisticEvent)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(events: List<JBStatisticEvent?>)

    @Delete
    fun delete(event: JBStatisticEvent)

    @Query("DELETE FROM events WHERE _id = :id")
    fun delete(id: String)

    /**
     * Strictly older only, so an event stamped exactly at time stays.
     */
    @Query("DELETE FROM events WHERE time < :time")
    fun deleteBefore(time: Long)

    /**
     * Null when no row matches.
     */
    @Query("SELECT * FROM events WHERE _id = :id LIMIT 1")
    fun queryById(id: String): JBStatisticEvent?

    @Query("SELECT * FROM events WHERE time >= :start AND time < :end ORDER BY time")
    fun queryBetween(start: Long, end: Long): List<JBStatisticEvent>
}
