/*
 * Supplies the Room migrations for the statistic database; the only step, from 1 to 2, adds a
 * nullable TEXT params column to the events table, so rows already stored read back with null
 * params.
 */
package com.zalnevan.statistic.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zalnevan.statistic.event.JBStatisticEvent

object JBStatisticMigration {
    private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `" + JBStatisticEvent.TABLE_NAME + "` ADD COLUMN `" + JBStatisticEvent.COLUMN_PARAMS + "` TEXT")
        }
    }

    fun getMigrations(): Array<Migration> {
        return arrayOf(MIGRATION_1_2)
    }

}
