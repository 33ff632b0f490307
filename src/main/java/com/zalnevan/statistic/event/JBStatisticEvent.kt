/*
 * Defines the Room entity stored in the events table: a string key, a type code, a time in
 * milliseconds, a name and an optional params string. The column names are constants so the
 * migration can build its SQL from the same values.
 */
package com.zalnevan.statistic.event

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(
    tableName = JBStatisticEvent.TABLE_NAME
)
/**
 * With autoGenerate false, the caller must supply _id, and it must be unique across stored events.
 */
data class JBStatisticEvent(
    @ColumnInfo(name = COLUMN_ID)
    @PrimaryKey(autoGenerate = false)
    val _id: String,

    @ColumnInfo(name = COLUMN_TYPE)
    var type: Int = TYPE_NORMAL,

    @ColumnInfo(name = COLUMN_TIME)
    var time: Long = 0,

    @ColumnInfo(name = COLUMN_NAME)
    var name: String? = null,

    @ColumnInfo(name = COLUMN_PARAMS)
    var params: String? = null
) : Serializable {
    companion object {
        const val TABLE_NAME = "events"

        const val COLUMN_ID = "_id"
        const val COLUMN_TYPE = "type"
        const val COLUMN_TIME = "time"
        const val COLUMN_NAME = "name"
        const val COLUMN_PARAMS = "params"

        // 无效事件
        const val TYPE_INVALID = -1

        // 普通事件
        const val TYPE_NORMAL = 0

        // 额外事件
        const val TYPE_EXTRA = 1

        // 其他事件
        const val TYPE_OTHER = 2
    }


}
