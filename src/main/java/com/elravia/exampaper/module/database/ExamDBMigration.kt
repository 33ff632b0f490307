/*
 * Holds the schema steps for ExamAppDatabase, which only add columns to exam_document and
 * exam_scanfile. Room chains the steps, so a version 1 file runs 1→2 and then 2→3.
 */
package com.elravia.exampaper.module.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object ExamDBMigration {

    // v1 -> v2：增加 ft 字段；exam_document 增加 ej 字段
    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // A NOT NULL column needs a DEFAULT so existing rows can be filled with 0; the
            // nullable TEXT columns start as null.
            database.execSQL("ALTER TABLE exam_document ADD COLUMN `ft` INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE exam_document ADD COLUMN `ej` TEXT")
            database.execSQL("ALTER TABLE exam_scanfile ADD COLUMN `ft` INTEGER NOT NULL DEFAULT 0")
        }
    }

    // v2 -> v3：试卷实体增加 pm/ar/en 字段
    val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE exam_document ADD COLUMN `pm` TEXT")
            database.execSQL("ALTER TABLE exam_document ADD COLUMN `ar` TEXT")
            database.execSQL("ALTER TABLE exam_document ADD COLUMN `en` TEXT")
        }
    }

    /**
     * Room chooses and chains steps from this array, so each new schema version needs its
     * migration added here.
     */
    fun getMigrations(): Array<Migration> = arrayOf(MIGRATION_1_2, MIGRATION_2_3)
}
