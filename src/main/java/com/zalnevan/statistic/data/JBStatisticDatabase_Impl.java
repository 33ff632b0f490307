/*
 * Room database implementation with a single events table at schema version 2. createOpenHelper
 * wires a RoomOpenHelper delegate that creates, drops, validates and opens the schema and forwards
 * lifecycle events to registered callbacks. onOpen stores the database and starts the invalidation
 * tracker, which watches only events. eventDao lazily creates one EventDao_Impl, and
 * clearAllTables empties the table off the main thread.
 */
package com.zalnevan.statistic.data;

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

import statdao.EventDao;
import statdao.EventDao_Impl;

@SuppressWarnings("all")
public final class JBStatisticDatabase_Impl extends JBStatisticDatabase {
    /**
     * Volatile, so that a DAO assigned inside the synchronized block in eventDao is seen fully
     * built by threads that read it without the lock.
     */
    public volatile EventDao _eventDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper compares this version with the one stored in the database file to decide
        // whether to create, migrate or simply open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // _id is a non-null TEXT primary key, type and time are non-null integers, and
                // name and params may be null. onValidateSchema below must describe exactly these
                // columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `time` INTEGER NOT NULL, `name` TEXT, `params` TEXT, PRIMARY KEY(`_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash that RoomOpenHelper reads back on later opens and
                // compares with the hash passed to its constructor.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5c1f6e0b9a3d4f27e8b0c6d1a2f3e4b5')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the events table is dropped. Registered callbacks are then told through
                // onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `events`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set and the invalidation tracker is initialised before any
                // callback's onOpen runs, so callbacks see a ready database.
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
                // Any FTS sync triggers are dropped before a migration runs. This schema declares
                // no FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(5);
                _columnsEvents.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvents.put("params", new TableInfo.Column("params", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
                final TableInfo _existingEvents = TableInfo.read(_db, "events");
                if (!_infoEvents.equals(_existingEvents)) {
                    // On a mismatch, the result carries both descriptions, so the failure shows
                    // expected against found columns.
                    return new RoomOpenHelper.ValidationResult(false, "events(com.zalnevan.statistic.event.JBStatisticEvent).\n"
                            + " Expected:\n" + _infoEvents + "\n"
                            + " Found:\n" + _existingEvents);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5c1f6e0b9a3d4f27e8b0c6d1a2f3e4b5", "0b7e2d4c6a8f1e3d5c7b9a0f2e4d6c8b");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
        // The helper comes from the configured factory, using the database name and the callback
        // built above.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only events is observed, with no FTS shadow tables and no views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "events");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `events`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the delete commits or rolls back, a full WAL checkpoint is forced and its
            // cursor closed at once. VACUUM runs only if no enclosing transaction is still open,
            // since SQLite does not allow VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public EventDao eventDao() {
        // Double-checked locking: the unsynchronized read serves later calls, and the second null
        // check under the lock stops two threads from each creating a DAO.
        if (_eventDao != null) {
            return _eventDao;
        } else {
            synchronized(this) {
                if(_eventDao == null) {
                    _eventDao = new EventDao_Impl(this);
                }
                return _eventDao;
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No automatic migrations exist, and no AutoMigrationSpec classes are required.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Registers, under EventDao, whatever converter classes EventDao_Impl reports it needs.
        _typeConvertersMap.put(EventDao.class, EventDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
