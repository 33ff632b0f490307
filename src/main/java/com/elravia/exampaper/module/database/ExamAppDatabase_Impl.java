/*
 * Implements the Room database for two tables, exam_document and exam_scanfile. createOpenHelper
 * wires a RoomOpenHelper delegate that creates, drops, opens and validates the schema at version
 * 3, then hands it to the configured SQLite helper factory; opening runs through onOpen, which
 * publishes the database and starts invalidation tracking. DAO getters lazily build one
 * implementation per database instance, clearAllTables empties both tables in a transaction and
 * then compacts the file, and the remaining overrides report no auto-migrations and each DAO's
 * converter list.
 */
package com.elravia.exampaper.module.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.ExamDocumentDao;
import dao.ExamDocumentDaoImpl;
import dao.ExamScanFileDao;
import dao.ExamScanFileDaoImpl;

/**
 * Suppresses every warning for the whole class, so javac and lint report nothing about edits made
 * here.
 */
@SuppressWarnings("all")
public final class ExamAppDatabase_Impl extends ExamAppDatabase {
    /**
     * Lazily set DAO; volatile so a thread reading it outside the lock in getExamDocumentDao sees
     * a fully constructed object.
     */
    public volatile ExamDocumentDao _examDocumentDao;

    /**
     * Same lazy, volatile publication as the document DAO field, used by getExamScanFileDao.
     */
    public volatile ExamScanFileDao _examScanFileDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 3 is the schema version: RoomOpenHelper compares it with the stored version,
        // creating tables for a new file or running migrations and then validating when they
        // differ. The two strings passed after the delegate are the identity hash, which must
        // equal the value inserted into room_master_table, and a second hash that Room also
        // accepts.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS makes a repeated call harmless; the column names, types and NOT
                // NULL flags must stay in step with _columnsExamDocument below, because
                // onValidateSchema compares them one by one.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `exam_document` (`did` TEXT NOT NULL, `name` TEXT, `fc` INTEGER NOT NULL, `ct` INTEGER NOT NULL, `ut` INTEGER NOT NULL, `ps` INTEGER NOT NULL, `cp` TEXT, `oe` TEXT, `pe` TEXT, `ee` TEXT, `t1` INTEGER NOT NULL, `t2` INTEGER NOT NULL, `t3` INTEGER NOT NULL, `ei` TEXT, `ej` TEXT, `pm` TEXT, `ar` TEXT, `en` TEXT, `ft` INTEGER NOT NULL, `wt` TEXT, `ws` INTEGER NOT NULL, `wc` INTEGER NOT NULL, `wa` INTEGER NOT NULL, `pr` INTEGER NOT NULL, `cet` INTEGER NOT NULL, `cuid` INTEGER NOT NULL, `cv` INTEGER NOT NULL, `mv` INTEGER NOT NULL, `csid` INTEGER NOT NULL, PRIMARY KEY(`did`))");
                // Backquotes are required here because `on` and `or` are SQL keywords; without
                // them this CREATE TABLE fails to parse.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `exam_scanfile` (`did` TEXT NOT NULL, `name` TEXT, `pid` TEXT, `fc` INTEGER NOT NULL, `ct` INTEGER NOT NULL, `ut` INTEGER NOT NULL, `cd` TEXT, `on` INTEGER NOT NULL, `pr` INTEGER NOT NULL, `or` TEXT, `tl` TEXT, `tf` TEXT, `tt` TEXT, `ei` TEXT, `ft` INTEGER NOT NULL, `wt` TEXT, `ws` INTEGER NOT NULL, `wc` INTEGER NOT NULL, `wa` INTEGER NOT NULL, `oi` INTEGER NOT NULL, PRIMARY KEY(`did`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 is the fixed key Room reads back on open; this hash must match the
                // identity hash given to RoomOpenHelper, or opening an existing file reports a
                // schema identity mismatch.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '10ff4b2052ce761ca01870fde94b51d5')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the two entity tables, then notifies each callback of the destructive
                // migration; room_master_table is rewritten by the createAllTables call that
                // follows.
                _db.execSQL("DROP TABLE IF EXISTS `exam_document`");
                _db.execSQL("DROP TABLE IF EXISTS `exam_scanfile`");
                // mCallbacks is null when no callbacks were added to the builder, so each callback
                // loop is guarded.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Runs after createAllTables for a new file, so callbacks can seed rows into the
                // fresh tables.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set and the invalidation tracker initialised before callbacks
                // run, so any query or write they issue goes through a tracked database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes FTS sync triggers before migrations run, so migration statements do not
                // fire them.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected shape of exam_document, sized 29 for its 29 columns. Each Column gives
                // the name, type affinity, notNull, primary key position (1 for the first key
                // column, 0 when not in the key) and default value, all of which must match the
                // CREATE TABLE above.
                final HashMap<String, TableInfo.Column> _columnsExamDocument = new HashMap<String, TableInfo.Column>(29);
                // did is the only column at position 1, matching PRIMARY KEY(`did`); a second key
                // column would need position 2 both here and in the CREATE.
                _columnsExamDocument.put("did", new TableInfo.Column("did", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("fc", new TableInfo.Column("fc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("ct", new TableInfo.Column("ct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("ut", new TableInfo.Column("ut", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("ps", new TableInfo.Column("ps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("cp", new TableInfo.Column("cp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("oe", new TableInfo.Column("oe", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("pe", new TableInfo.Column("pe", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("ee", new TableInfo.Column("ee", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("t1", new TableInfo.Column("t1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("t2", new TableInfo.Column("t2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("t3", new TableInfo.Column("t3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("ei", new TableInfo.Column("ei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("ej", new TableInfo.Column("ej", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("pm", new TableInfo.Column("pm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("ar", new TableInfo.Column("ar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("en", new TableInfo.Column("en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("ft", new TableInfo.Column("ft", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("wt", new TableInfo.Column("wt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("ws", new TableInfo.Column("ws", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("wc", new TableInfo.Column("wc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("wa", new TableInfo.Column("wa", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("pr", new TableInfo.Column("pr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("cet", new TableInfo.Column("cet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("cuid", new TableInfo.Column("cuid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("cv", new TableInfo.Column("cv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("mv", new TableInfo.Column("mv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamDocument.put("csid", new TableInfo.Column("csid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysExamDocument = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesExamDocument = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoExamDocument = new TableInfo("exam_document", _columnsExamDocument, _foreignKeysExamDocument, _indicesExamDocument);
                // Reads the live table's columns, foreign keys and indices from SQLite, so the
                // check reflects what migrations actually produced rather than the CREATE text.
                final TableInfo _existingExamDocument = TableInfo.read(_db, "exam_document");
                // Any difference, such as a column added to the CREATE but not to this map, fails
                // validation; the message names the entity class and prints both expected and
                // found shapes, and Room then refuses to open the database.
                if (!_infoExamDocument.equals(_existingExamDocument)) {
                    return new RoomOpenHelper.ValidationResult(false, "exam_document(com.elravia.exampaper.module.database.objects.ExamDocumentEntity).\n"
                            + " Expected:\n" + _infoExamDocument + "\n"
                            + " Found:\n" + _existingExamDocument);
                }
                // Same check for exam_scanfile, sized 20 for its 20 columns, with did again the
                // single key column.
                final HashMap<String, TableInfo.Column> _columnsExamScanfile = new HashMap<String, TableInfo.Column>(20);
                _columnsExamScanfile.put("did", new TableInfo.Column("did", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamScanfile.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamScanfile.put("pid", new TableInfo.Column("pid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamScanfile.put("fc", new TableInfo.Column("fc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamScanfile.put("ct", new TableInfo.Column("ct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamScanfile.put("ut", new TableInfo.Column("ut", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamScanfile.put("cd", new TableInfo.Column("cd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamScanfile.put("on", new TableInfo.Column("on", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamScanfile.put("pr", new TableInfo.Column("pr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamScanfile.put("or", new TableInfo.Column("or", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamScanfile.put("tl", new TableInfo.Column("tl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamScanfile.put("tf", new TableInfo.Column("tf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamScanfile.put("tt", new TableInfo.Column("tt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamScanfile.put("ei", new TableInfo.Column("ei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamScanfile.put("ft", new TableInfo.Column("ft", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamScanfile.put("wt", new TableInfo.Column("wt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamScanfile.put("ws", new TableInfo.Column("ws", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamScanfile.put("wc", new TableInfo.Column("wc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamScanfile.put("wa", new TableInfo.Column("wa", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsExamScanfile.put("oi", new TableInfo.Column("oi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysExamScanfile = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesExamScanfile = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoExamScanfile = new TableInfo("exam_scanfile", _columnsExamScanfile, _foreignKeysExamScanfile, _indicesExamScanfile);
                final TableInfo _existingExamScanfile = TableInfo.read(_db, "exam_scanfile");
                if (!_infoExamScanfile.equals(_existingExamScanfile)) {
                    return new RoomOpenHelper.ValidationResult(false, "exam_scanfile(com.elravia.exampaper.module.database.objects.ExamScanFileEntity).\n"
                            + " Expected:\n" + _infoExamScanfile + "\n"
                            + " Found:\n" + _existingExamScanfile);
                }
                // Reached only when both tables match; a valid result carries no message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "10ff4b2052ce761ca01870fde94b51d5", "b1d8567d74bb63a10ff2ca0fbb186b7c");
        // configuration.name becomes the database file name; Android's SQLiteOpenHelper treats a
        // null name as an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
        // The factory comes from the builder configuration, so a different SQLite backend can be
        // supplied without changing this class.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Tracks only exam_document and exam_scanfile, with no FTS shadow tables or views; the
        // tracker rejects an observer that names any other table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "exam_document","exam_scanfile");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed, since
        // deleting and vacuuming can block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Room's own beginTransaction and endTransaction are used rather than _db's, so the
            // invalidation tracker syncs and notifies observers after the deletes; if either
            // DELETE throws, the transaction ends without being marked successful and both deletes
            // roll back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `exam_document`");
            _db.execSQL("DELETE FROM `exam_scanfile`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so when clearAllTables is called within an
            // outer transaction the deletes join that transaction and compaction is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ExamDocumentDao getExamDocumentDao() {
        // Double-checked locking: the first read skips the lock once the DAO exists, and the
        // second check inside synchronized(this) makes sure racing threads create only one
        // ExamDocumentDaoImpl per database instance.
        if (_examDocumentDao != null) {
            return _examDocumentDao;
        } else {
            synchronized(this) {
                if(_examDocumentDao == null) {
                    _examDocumentDao = new ExamDocumentDaoImpl(this);
                }
                return _examDocumentDao;
            }
        }
    }

    @Override
    public ExamScanFileDao getExamScanFileDao() {
        // Same double-checked creation as getExamDocumentDao, yielding one ExamScanFileDaoImpl per
        // database instance.
        if (_examScanFileDao != null) {
            return _examScanFileDao;
        } else {
            synchronized(this) {
                if(_examScanFileDao == null) {
                    _examScanFileDao = new ExamScanFileDaoImpl(this);
                }
                return _examScanFileDao;
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations are declared, so schema changes between versions need manual
        // migrations or a destructive fallback.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty because no auto-migration needs a spec class.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Maps each DAO interface to the converter classes its implementation reports; Room reads
        // this map when initialising to match provided type converters to the DAOs that need them.
        _typeConvertersMap.put(ExamDocumentDao.class, ExamDocumentDaoImpl.emptyClassList());
        _typeConvertersMap.put(ExamScanFileDao.class, ExamScanFileDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
