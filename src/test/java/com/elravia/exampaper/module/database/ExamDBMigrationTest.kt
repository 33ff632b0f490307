/*
 * Checks that databases created at schema versions 1 and 2 upgrade to version 3 through
 * ExamDBMigration's migrations. Each case builds the old tables by stripping columns from the
 * version-3 CREATE statements, creates the file at the old version and inserts one row per table,
 * then reopens it at version 3 so onUpgrade runs. The migrated column layout is compared with a
 * second database created directly at version 3, and the inserted values are read back.
 */
package com.elravia.exampaper.module.database

import android.app.Application
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Databases written by app versions 1 and 2 reach the version-3 schema that Room's generated code creates
 * (ExamAppDatabase_Impl), keeping their rows, on real SQLite.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExamDBMigrationTest {

    // the version-3 tables exactly as ExamAppDatabase_Impl creates them
    private val v3Document = "CREATE TABLE IF NOT EXISTS `exam_document` (`did` TEXT NOT NULL, `name` TEXT, `fc` INTEGER NOT NULL, `ct` INTEGER NOT NULL, `ut` INTEGER NOT NULL, `ps` INTEGER NOT NULL, `cp` TEXT, `oe` TEXT, `pe` TEXT, `ee` TEXT, `t1` INTEGER NOT NULL, `t2` INTEGER NOT NULL, `t3` INTEGER NOT NULL, `ei` TEXT, `ej` TEXT, `pm` TEXT, `ar` TEXT, `en` TEXT, `ft` INTEGER NOT NULL, `wt` TEXT, `ws` INTEGER NOT NULL, `wc` INTEGER NOT NULL, `wa` INTEGER NOT NULL, `pr` INTEGER NOT NULL, `cet` INTEGER NOT NULL, `cuid` INTEGER NOT NULL, `cv` INTEGER NOT NULL, `mv` INTEGER NOT NULL, `csid` INTEGER NOT NULL, PRIMARY KEY(`did`))"
    private val v3Scanfile = "CREATE TABLE IF NOT EXISTS `exam_scanfile` (`did` TEXT NOT NULL, `name` TEXT, `pid` TEXT, `fc` INTEGER NOT NULL, `ct` INTEGER NOT NULL, `ut` INTEGER NOT NULL, `cd` TEXT, `on` INTEGER NOT NULL, `pr` INTEGER NOT NULL, `or` TEXT, `tl` TEXT, `tf` TEXT, `tt` TEXT, `ei` TEXT, `ft` INTEGER NOT NULL, `wt` TEXT, `ws` INTEGER NOT NULL, `wc` INTEGER NOT NULL, `wa` INTEGER NOT NULL, `oi` INTEGER NOT NULL, PRIMARY KEY(`did`))"

    /**
     * Removes each named column definition: a comma, the backquoted name, then its uppercase type
     * words, stopping lazily before the next ", " without consuming it. For example, "…, `ft`
     * INTEGER NOT NULL, `wt` TEXT…" becomes "…, `wt` TEXT…". A column is only removed when it has
     * ", " on both sides, so the first column `did` cannot be removed.
     */
    private fun without(sql: String, vararg columns: String): String {
        var s = sql
        columns.forEach { c -> s = Regex(", `$c` [A-Z ]+?(?=, )").replace(s, "") }
        return s
    }

    /**
     * Opens a file-backed database at version. The helper calls create only when the file is new,
     * and onUpgrade when the stored version is lower. Reading writableDatabase is what triggers
     * either call.
     */
    private fun open(name: String, version: Int, create: (SupportSQLiteDatabase) -> Unit): SupportSQLiteDatabase {
        val config = SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
            .name(name)
            .callback(object : SupportSQLiteOpenHelper.Callback(version) {
                override fun onCreate(db: SupportSQLiteDatabase) = create(db)
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                    // as Room does: run each migration on the path oldVersion -> newVersion in turn
                    ExamDBMigration.getMigrations()
                        .filter { it.startVersion >= oldVersion && it.endVersion <= newVersion }
                        .sortedBy { it.startVersion }
                        .forEach { it.migrate(db) }
                }
            }).build()
        return FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase
    }

    /** name -> (type, notnull, pk) of every column, as Room's TableInfo compares them */
    private fun columns(db: SupportSQLiteDatabase, table: String): Map<String, Triple<String, Int, Int>> {
        val result = HashMap<String, Triple<String, Int, Int>>()
        db.query("PRAGMA table_info(`$table`)").use { c ->
            while (c.moveToNext()) {
                result[c.getString(c.getColumnIndexOrThrow("name"))] = Triple(
                    c.getString(c.getColumnIndexOrThrow("type")), c.getInt(c.getColumnIndexOrThrow("notnull")),
                    c.getInt(c.getColumnIndexOrThrow("pk"))
                )
            }
        }
        return result
    }

    private fun assertMigratesToV3(fromVersion: Int, document: String, scanfile: String) {
        // Each source version gets its own file, so the two tests never open each other's
        // database.
        val name = "migrate_from_$fromVersion.db"
        open(name, fromVersion) {
            it.execSQL(document)
            it.execSQL(scanfile)
        }.apply {
            // version 2 already has the NOT NULL `ft` columns
            val ft = if (fromVersion >= 2) Pair(", ft", ", 0") else Pair("", "")
            // Covers every NOT NULL column of the old table. `on` in the next statement is
            // backquoted because ON is an SQL keyword.
            execSQL("INSERT INTO exam_document (did, name, fc, ct, ut, ps, t1, t2, t3, ws, wc, wa, pr, cet, cuid, cv, mv, csid${ft.first}) VALUES ('d1', '我的试卷001', 19, 1, 2, 3, 0, 0, 0, 56, 0, 51, 0, 0, 0, 0, 0, 0${ft.second})")
            execSQL("INSERT INTO exam_scanfile (did, name, pid, fc, ct, ut, `on`, pr, ws, wc, wa, oi${ft.first}) VALUES ('s1', 'page', 'd1', 19, 1, 2, 0, 0, 56, 0, 51, 1${ft.second})")
            // Closed so that the reopen at version 3 reads the stored version from the file and
            // upgrades it.
            close()
        }

        // The file already exists at fromVersion, so only onUpgrade should run. The throwing
        // create callback fails the test if the database is built anew instead.
        val migrated = open(name, 3) { throw AssertionError("database $name was created again instead of migrated") }
        // A separate file created straight at version 3 gives the reference schema.
        val fresh = open("fresh_v3_from_$fromVersion.db", 3) {
            it.execSQL(v3Document)
            it.execSQL(v3Scanfile)
        }
        // Types, NOT NULL flags and primary-key positions must match; default values are not
        // compared.
        assertEquals(columns(fresh, "exam_document"), columns(migrated, "exam_document"))
        assertEquals(columns(fresh, "exam_scanfile"), columns(migrated, "exam_scanfile"))

        migrated.query("SELECT name, fc, ps, ft, pm FROM exam_document WHERE did = 'd1'").use {
            it.moveToFirst()
            assertEquals("我的试卷001", it.getString(0))
            assertEquals(19, it.getInt(1))
            assertEquals(3, it.getInt(2))
            // `ft` must read 0 both for version 1, where the migration added the column, and for
            // version 2, where the row stored 0.
            assertEquals(0, it.getInt(3))
            // `pm` is added by the migration in both cases, so the existing row must have no value
            // for it.
            assertEquals(true, it.isNull(4))
        }
        migrated.query("SELECT pid, oi, ft FROM exam_scanfile WHERE did = 's1'").use {
            it.moveToFirst()
            assertEquals("d1", it.getString(0))
            assertEquals(1, it.getInt(1))
            assertEquals(0, it.getInt(2))
        }
        migrated.close()
        fresh.close()
    }

    @Test
    fun version1DatabaseReachesVersion3() {
        // Version 1 lacked ej, pm, ar, en and ft on documents, and ft on scan files.
        assertMigratesToV3(
            1,
            without(v3Document, "ej", "pm", "ar", "en", "ft"),
            without(v3Scanfile, "ft")
        )
    }

    @Test
    fun version2DatabaseReachesVersion3() {
        // Version 2's scan-file table already matches version 3.
        assertMigratesToV3(2, without(v3Document, "pm", "ar", "en"), v3Scanfile)
    }
}
