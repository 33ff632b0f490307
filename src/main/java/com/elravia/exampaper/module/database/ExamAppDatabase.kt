/*
 * Defines the Room database that stores exam document and scan file entities, and hands out one
 * shared instance per process. getDatabase builds that instance lazily on first use under a lock,
 * and later calls reuse it. buildDatabase opens the file under the app context, adds a callback
 * that only logs, runs the step migrations from ExamDBMigration, and falls back to rebuilding the
 * tables when no migration path exists.
 */
package com.elravia.exampaper.module.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.bootstrap.AppBootstrap
import app.log.AppLogger
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity
import dao.ExamDocumentDao
import dao.ExamScanFileDao

@Database(
    entities = [ExamDocumentEntity::class, ExamScanFileEntity::class],
    version = ExamAppDatabase.DATABASE_VERSION
)
abstract class ExamAppDatabase : RoomDatabase() {
    abstract val examDocumentDao: ExamDocumentDao
    abstract val examScanFileDao: ExamScanFileDao

    companion object {
        const val DATABASE_NAME = "xs_exampaper.db"
        /**
         * Must equal the highest target version in ExamDBMigration (currently 3); raising it
         * without adding a migration triggers the destructive fallback, which drops stored rows.
         */
        const val DATABASE_VERSION = 3

        @Volatile
        private var instance: ExamAppDatabase? = null

        private val roomCallback = object : Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
                AppLogger.debug("Scanner database onCreate")
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                super.onOpen(db)
                AppLogger.debug("Scanner database onOpen")
            }
        }

        /**
         * Each call builds a new database object, so callers should use getDatabase instead.
         * allowMainThreadQueries lets DAO calls run on the UI thread.
         */
        fun buildDatabase(): ExamAppDatabase {
            return Room.databaseBuilder(
                AppBootstrap.appContext,
                ExamAppDatabase::class.java,
                DATABASE_NAME
            )
                .addCallback(roomCallback)
                .allowMainThreadQueries()
                .addMigrations(*ExamDBMigration.getMigrations())
                .fallbackToDestructiveMigration()
                .build()
        }

        fun getDatabase(): ExamAppDatabase {
            // Double-checked locking: the volatile read skips the lock once the instance is set,
            // and the second check inside the lock stops two threads from each building a
            // database.
            return instance ?: synchronized(this) {
                instance ?: run {
                    val database = buildDatabase()
                    instance = database
                    database
                }
            }
        }
    }
}
