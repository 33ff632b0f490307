/*
 * Declares the Room database holding the statistic event table and hands out one lazily built,
 * process-wide instance. The builder registers a logging callback, the migrations from
 * JBStatisticMigration and destructive fallback, so a version jump with no matching migration
 * drops and recreates the stored events.
 */
package com.zalnevan.statistic.data

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.bootstrap.AppBootstrap
import app.log.AppLogger
import com.zalnevan.statistic.event.JBStatisticEvent
import statdao.EventDao

@Database(
    entities = [
        JBStatisticEvent::class
    ],
    version = JBStatisticDatabase.DATABASE_VERSION
)
abstract class JBStatisticDatabase : RoomDatabase() {
    companion object {
        // 数据库版本
        const val DATABASE_VERSION = 2

        // 数据库名称
        const val DATABASE_NAME = "jb_statistic.db"


        @Volatile
        private var INSTANCE: JBStatisticDatabase? = null

        val instance: JBStatisticDatabase
            get() {
                // Double-checked locking: the volatile read skips the lock once the database
                // exists, and the second check inside synchronized stops two threads from each
                // building one.
                return INSTANCE ?: synchronized(this) {
                    INSTANCE ?: buildDatabase().apply {
                        INSTANCE = this
                    }
                }
            }

        private val ROOM_CALLBACK = object : Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
                AppLogger.debug("JBStatistic database onCreate")
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                super.onOpen(db)
                AppLogger.debug("JBStatistic database onOpen")
            }
        }

        /**
         * Main-thread queries are allowed so JBStatisticDataHelper's blocking calls may run on the
         * UI thread; a registered migration such as 1 to 2 is applied first, and destructive
         * fallback is used only when no migration path exists.
         */
        private fun buildDatabase(): JBStatisticDatabase {
            return Room.databaseBuilder(
                /* context = */     AppBootstrap.appContext,
                /* klass = */      JBStatisticDatabase::class.java,
                /* name = */       DATABASE_NAME
            )
                .addCallback(ROOM_CALLBACK)
                .allowMainThreadQueries()
                .addMigrations(*JBStatisticMigration.getMigrations())
                .fallbackToDestructiveMigration()
                .build()
        }
    }

    abstract fun eventDao(): EventDao
}
