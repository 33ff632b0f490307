/*
 * Stores and reads ExamScanFileEntity rows in the SQLite table exam_scanfile through Room. The
 * constructor builds one reusable helper for each write: insert, delete, update, clear and
 * delete-by-pid, all bound to the same RoomDatabase. Each write method runs its helper inside
 * beginTransaction, setTransactionSuccessful and endTransaction. Each read method borrows a pooled
 * RoomSQLiteQuery, runs it through DBUtil.query and copies cursor rows into new entities, looking
 * columns up by name. Rows are matched on the did column for single-entity delete, update and
 * lookup, and on pid for the grouped delete and list.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elravia.exampaper.module.database.objects.ExamScanFileEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Silences unchecked and deprecation warnings for the whole class, which uses generic adapter
 * subclasses and several Room utility calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ExamScanFileDaoImpl implements ExamScanFileDao {
    // The one database that every adapter, shared statement, transaction and query in this class
    // goes through; it also owns the statement pool that acquire and release work against.
    public final RoomDatabase __db;

    // Because its SQL uses INSERT OR REPLACE, an insert that collides with an existing row on a
    // unique or primary-key constraint replaces that row instead of throwing.
    public final EntityInsertionAdapter<ExamScanFileEntity> __insertionAdapterOfExamScanFileEntity;

    // Deletes by the did column only, so every other field of the entity passed in is ignored when
    // matching.
    public final EntityDeletionOrUpdateAdapter<ExamScanFileEntity> __deletionAdapterOfExamScanFileEntity;

    // Rewrites all twenty columns of the row whose did equals the entity's scan id. OR ABORT makes
    // a constraint violation stop the statement with an exception instead of resolving it.
    public final EntityDeletionOrUpdateAdapter<ExamScanFileEntity> __updateAdapterOfExamScanFileEntity;

    // Reusable statement with no parameters that removes every row; callers must acquire it and
    // then release it.
    public final SharedSQLiteStatement __preparedStmtOfClear;

    // Reusable statement with one parameter that removes every row whose pid equals the bound
    // value.
    public final SharedSQLiteStatement __preparedStmtOfDeleteByDocumentId;

    // Only creates the helper objects here. Each helper compiles its SQL when it is first acquired
    // and then reuses that compiled statement while no other call holds it.
    public ExamScanFileDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Column list order fixes the meaning of each bind position 1 to 20 in bind below, so a
        // column added or reordered in one place must change in the other.
        this.__insertionAdapterOfExamScanFileEntity = new EntityInsertionAdapter<ExamScanFileEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `exam_scanfile` (`did`,`name`,`pid`,`fc`,`ct`,`ut`,`cd`,`on`,`pr`,`or`,`tl`,`tf`,`tt`,`ei`,`ft`,`wt`,`ws`,`wc`,`wa`,`oi`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds a nullable String with bindNull when it is null, because bindString on
            // SupportSQLiteStatement does not accept null. Primitive getters are bound directly
            // with bindLong, and int values are widened to long.
            @Override
            public void bind(SupportSQLiteStatement stmt, ExamScanFileEntity value) {
                if (value.getScanId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getScanId());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFileName());
                }
                if (value.getPaperId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPaperId());
                }
                // Positions 4 to 6 come from primitive getters, so they can never be NULL in the
                // stored row.
                stmt.bindLong(4, value.getColorType());
                stmt.bindLong(5, value.getCreateTime());
                stmt.bindLong(6, value.getUpdateTime());
                if (value.getCropData() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCropData());
                }
                stmt.bindLong(8, value.getOrderNumber());
                stmt.bindLong(9, value.getPrintStatus());
                if (value.getOcrText() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getOcrText());
                }
                if (value.getTitleText() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getTitleText());
                }
                if (value.getTextFirst() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getTextFirst());
                }
                if (value.getTextSecond() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getTextSecond());
                }
                if (value.getExamInfo() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getExamInfo());
                }
                // Position 15 fills column ft from getProcessState; position follows the column
                // list above, not the getter name.
                stmt.bindLong(15, value.getProcessState());
                if (value.getWatermarkPath() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getWatermarkPath());
                }
                stmt.bindLong(17, value.getWatermarkSize());
                stmt.bindLong(18, value.getWatermarkColor());
                stmt.bindLong(19, value.getWatermarkAlpha());
                // The last placeholder is position 20, matching the twentieth column oi; a bind
                // count that differs from the placeholder count would leave a value unbound or
                // fail.
                stmt.bindLong(20, value.getOrderIndex());
            }
        };
        // Builds the delete helper; its statement has one placeholder, filled with the entity's
        // scan id.
        this.__deletionAdapterOfExamScanFileEntity = new EntityDeletionOrUpdateAdapter<ExamScanFileEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `exam_scanfile` WHERE `did` = ?";
            }

            // A null scan id binds NULL, and since did = NULL is never true in SQL, such an entity
            // deletes no row.
            @Override
            public void bind(SupportSQLiteStatement stmt, ExamScanFileEntity value) {
                if (value.getScanId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getScanId());
                }
            }
        };
        // Builds the update helper; its statement has 21 placeholders, the first 20 for the new
        // column values and the last for the WHERE key.
        this.__updateAdapterOfExamScanFileEntity = new EntityDeletionOrUpdateAdapter<ExamScanFileEntity>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `exam_scanfile` SET `did` = ?,`name` = ?,`pid` = ?,`fc` = ?,`ct` = ?,`ut` = ?,`cd` = ?,`on` = ?,`pr` = ?,`or` = ?,`tl` = ?,`tf` = ?,`tt` = ?,`ei` = ?,`ft` = ?,`wt` = ?,`ws` = ?,`wc` = ?,`wa` = ?,`oi` = ? WHERE `did` = ?";
            }

            // Positions 1 to 20 repeat the insert binding exactly, so both methods must be kept in
            // step with the column list.
            @Override
            public void bind(SupportSQLiteStatement stmt, ExamScanFileEntity value) {
                if (value.getScanId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getScanId());
                }
                if (value.getFileName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFileName());
                }
                if (value.getPaperId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPaperId());
                }
                stmt.bindLong(4, value.getColorType());
                stmt.bindLong(5, value.getCreateTime());
                stmt.bindLong(6, value.getUpdateTime());
                if (value.getCropData() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCropData());
                }
                stmt.bindLong(8, value.getOrderNumber());
                stmt.bindLong(9, value.getPrintStatus());
                if (value.getOcrText() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getOcrText());
                }
                if (value.getTitleText() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getTitleText());
                }
                if (value.getTextFirst() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getTextFirst());
                }
                if (value.getTextSecond() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getTextSecond());
                }
                if (value.getExamInfo() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getExamInfo());
                }
                stmt.bindLong(15, value.getProcessState());
                if (value.getWatermarkPath() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getWatermarkPath());
                }
                stmt.bindLong(17, value.getWatermarkSize());
                stmt.bindLong(18, value.getWatermarkColor());
                stmt.bindLong(19, value.getWatermarkAlpha());
                stmt.bindLong(20, value.getOrderIndex());
                // Position 21 is the WHERE key and reuses getScanId, the same value written to did
                // at position 1. So update can only rewrite a row whose did already equals the
                // entity's id: for an entity with scan id "a" it targets did = 'a', and if no such
                // row exists nothing changes and no error is raised.
                if (value.getScanId() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getScanId());
                }
            }
        };
        // Builds the statement that clear uses; it takes no arguments, so nothing needs binding
        // before it runs.
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so executing this empties the whole table.
                final String query = "DELETE FROM exam_scanfile";
                return query;
            }
        };
        // Builds the statement for deleteByDocumentId; its single placeholder is bound on each
        // call, not here.
        this.__preparedStmtOfDeleteByDocumentId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM exam_scanfile WHERE pid=?";
                return query;
            }
        };
    }

    // Empty list: every column here is a String, int or long read and written directly, so no type
    // converter class is needed.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }

    // All entities are written in one transaction. If any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back the whole batch. An empty array commits a
    // transaction that changes nothing.
    @Override
    public void insert(final ExamScanFileEntity... scans) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each element is inserted with the same compiled statement, rebinding all twenty
            // positions per entity.
            __insertionAdapterOfExamScanFileEntity.insert(scans);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Same all-or-nothing batch as the array overload, but taking a List; an empty list inserts
    // nothing.
    @Override
    public void insert(final List<? extends ExamScanFileEntity> scans) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfExamScanFileEntity.insert(scans);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Returns the id that insertAndReturnId reports for the single inserted row, the SQLite rowid.
    // With OR REPLACE, a conflicting row is removed and the new row gets its own rowid.
    @Override
    public long insert(final ExamScanFileEntity scan) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfExamScanFileEntity.insertAndReturnId(scan);
            __db.setTransactionSuccessful();
            // The value is returned only after setTransactionSuccessful, and the finally block
            // still runs endTransaction to commit before the caller receives it.
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Removes the row whose did equals the entity's scan id. The affected-row count from handle is
    // discarded, so deleting a row that does not exist is silent.
    @Override
    public void delete(final ExamScanFileEntity scan) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfExamScanFileEntity.handle(scan);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Deletes every listed entity by did within one transaction, so a failure partway through
    // restores all rows.
    @Override
    public void delete(final List<? extends ExamScanFileEntity> scans) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfExamScanFileEntity.handleMultiple(scans);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Overwrites the matching row in place. Zero matched rows is not treated as an error, and the
    // count from handle is discarded.
    @Override
    public void update(final ExamScanFileEntity scan) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfExamScanFileEntity.handle(scan);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Updates each entity in turn within one transaction; an exception on any element rolls back
    // the earlier updates too.
    @Override
    public void update(final List<? extends ExamScanFileEntity> scans) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfExamScanFileEntity.handleMultiple(scans);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Empties the table. The statement is acquired before the transaction begins, and it is
    // released in finally after endTransaction, so the shared statement returns to the pool even
    // when execution throws.
    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    // Deletes all scans whose pid equals documentId. A null documentId binds NULL, and pid = NULL
    // matches nothing, so no rows are removed.
    @Override
    public void deleteByDocumentId(final String documentId) {
        __db.assertNotSuspendingTransaction();
        // Binding happens on the acquired statement before the transaction starts. The bound value
        // stays until the statement is next acquired and rebound.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDocumentId.acquire();
        if (documentId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, documentId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByDocumentId.release(_stmt);
        }
    }

    // Counts all rows. COUNT(*) always produces exactly one result row, so the else branch
    // returning 0 is reached only if the cursor comes back empty.
    @Override
    public int count() {
        final String _sql = "SELECT COUNT(*) FROM exam_scanfile";
        // Borrows a pooled query object sized for zero arguments. It must be released in finally,
        // or the pool loses the object.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The false argument asks DBUtil not to copy the cursor into memory first, and the null
        // argument means no cancellation signal is used.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the entity whose did equals scanFileId, or null when no row matches. A null id binds
    // NULL, which matches no row, so it also yields null.
    @Override
    public ExamScanFileEntity getByScanFileId(final String scanFileId) {
        final String _sql = "SELECT * FROM exam_scanfile WHERE did=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (scanFileId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, scanFileId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before any row is read.
            // getColumnIndexOrThrow throws if the table lacks one of these columns, so a schema
            // without a listed column fails here rather than reading wrong data.
            final int _cursorIndexOfScanId = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPaperId = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
            final int _cursorIndexOfColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "fc");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ct");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ut");
            final int _cursorIndexOfCropData = CursorUtil.getColumnIndexOrThrow(_cursor, "cd");
            final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "on");
            final int _cursorIndexOfPrintStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pr");
            final int _cursorIndexOfOcrText = CursorUtil.getColumnIndexOrThrow(_cursor, "or");
            final int _cursorIndexOfTitleText = CursorUtil.getColumnIndexOrThrow(_cursor, "tl");
            final int _cursorIndexOfTextFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "tf");
            final int _cursorIndexOfTextSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "tt");
            final int _cursorIndexOfExamInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ei");
            final int _cursorIndexOfProcessState = CursorUtil.getColumnIndexOrThrow(_cursor, "ft");
            final int _cursorIndexOfWatermarkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "wt");
            final int _cursorIndexOfWatermarkSize = CursorUtil.getColumnIndexOrThrow(_cursor, "ws");
            final int _cursorIndexOfWatermarkColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wc");
            final int _cursorIndexOfWatermarkAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "wa");
            final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "oi");
            final ExamScanFileEntity _result;
            // Only the first row is read. Should several rows share this did, the rest are
            // ignored.
            if (_cursor.moveToFirst()) {
                final String _tmpScanId;
                // Nullable text columns are checked with isNull first so a NULL becomes a Java
                // null, not a call to getString on a missing value.
                if (_cursor.isNull(_cursorIndexOfScanId)) {
                    _tmpScanId = null;
                } else {
                    _tmpScanId = _cursor.getString(_cursorIndexOfScanId);
                }
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                final String _tmpPaperId;
                if (_cursor.isNull(_cursorIndexOfPaperId)) {
                    _tmpPaperId = null;
                } else {
                    _tmpPaperId = _cursor.getString(_cursorIndexOfPaperId);
                }
                final int _tmpColorType;
                // Primitive columns get no isNull check because the entity takes them as int or
                // long values, which cannot hold null.
                _tmpColorType = _cursor.getInt(_cursorIndexOfColorType);
                final long _tmpCreateTime;
                // Times are read with getLong so values beyond the int range keep all 64 bits.
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                final String _tmpCropData;
                if (_cursor.isNull(_cursorIndexOfCropData)) {
                    _tmpCropData = null;
                } else {
                    _tmpCropData = _cursor.getString(_cursorIndexOfCropData);
                }
                final int _tmpOrderNumber;
                _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
                final int _tmpPrintStatus;
                _tmpPrintStatus = _cursor.getInt(_cursorIndexOfPrintStatus);
                final String _tmpOcrText;
                if (_cursor.isNull(_cursorIndexOfOcrText)) {
                    _tmpOcrText = null;
                } else {
                    _tmpOcrText = _cursor.getString(_cursorIndexOfOcrText);
                }
                final String _tmpTitleText;
                if (_cursor.isNull(_cursorIndexOfTitleText)) {
                    _tmpTitleText = null;
                } else {
                    _tmpTitleText = _cursor.getString(_cursorIndexOfTitleText);
                }
                final String _tmpTextFirst;
                if (_cursor.isNull(_cursorIndexOfTextFirst)) {
                    _tmpTextFirst = null;
                } else {
                    _tmpTextFirst = _cursor.getString(_cursorIndexOfTextFirst);
                }
                final String _tmpTextSecond;
                if (_cursor.isNull(_cursorIndexOfTextSecond)) {
                    _tmpTextSecond = null;
                } else {
                    _tmpTextSecond = _cursor.getString(_cursorIndexOfTextSecond);
                }
                final String _tmpExamInfo;
                if (_cursor.isNull(_cursorIndexOfExamInfo)) {
                    _tmpExamInfo = null;
                } else {
                    _tmpExamInfo = _cursor.getString(_cursorIndexOfExamInfo);
                }
                final int _tmpProcessState;
                _tmpProcessState = _cursor.getInt(_cursorIndexOfProcessState);
                final String _tmpWatermarkPath;
                if (_cursor.isNull(_cursorIndexOfWatermarkPath)) {
                    _tmpWatermarkPath = null;
                } else {
                    _tmpWatermarkPath = _cursor.getString(_cursorIndexOfWatermarkPath);
                }
                final int _tmpWatermarkSize;
                _tmpWatermarkSize = _cursor.getInt(_cursorIndexOfWatermarkSize);
                final int _tmpWatermarkColor;
                _tmpWatermarkColor = _cursor.getInt(_cursorIndexOfWatermarkColor);
                final int _tmpWatermarkAlpha;
                _tmpWatermarkAlpha = _cursor.getInt(_cursorIndexOfWatermarkAlpha);
                final int _tmpOrderIndex;
                _tmpOrderIndex = _cursor.getInt(_cursorIndexOfOrderIndex);
                // Arguments are passed by position in the same order as the column list, so the
                // entity constructor's parameter order must match it exactly.
                _result = new ExamScanFileEntity(_tmpScanId,_tmpFileName,_tmpPaperId,_tmpColorType,_tmpCreateTime,_tmpUpdateTime,_tmpCropData,_tmpOrderNumber,_tmpPrintStatus,_tmpOcrText,_tmpTitleText,_tmpTextFirst,_tmpTextSecond,_tmpExamInfo,_tmpProcessState,_tmpWatermarkPath,_tmpWatermarkSize,_tmpWatermarkColor,_tmpWatermarkAlpha,_tmpOrderIndex);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns every scan whose pid equals documentId, sorted ascending by oi; rows with equal oi
    // come back in no set order. No match, or a null documentId, gives an empty list, never null.
    @Override
    public List<ExamScanFileEntity> listByDocumentId(final String documentId) {
        // ORDER BY oi is the only ordering; on and ct play no part in the sort.
        final String _sql = "SELECT * FROM exam_scanfile WHERE pid=? ORDER BY oi";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (documentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, documentId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfScanId = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPaperId = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
            final int _cursorIndexOfColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "fc");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ct");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ut");
            final int _cursorIndexOfCropData = CursorUtil.getColumnIndexOrThrow(_cursor, "cd");
            final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "on");
            final int _cursorIndexOfPrintStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pr");
            final int _cursorIndexOfOcrText = CursorUtil.getColumnIndexOrThrow(_cursor, "or");
            final int _cursorIndexOfTitleText = CursorUtil.getColumnIndexOrThrow(_cursor, "tl");
            final int _cursorIndexOfTextFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "tf");
            final int _cursorIndexOfTextSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "tt");
            final int _cursorIndexOfExamInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ei");
            final int _cursorIndexOfProcessState = CursorUtil.getColumnIndexOrThrow(_cursor, "ft");
            final int _cursorIndexOfWatermarkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "wt");
            final int _cursorIndexOfWatermarkSize = CursorUtil.getColumnIndexOrThrow(_cursor, "ws");
            final int _cursorIndexOfWatermarkColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wc");
            final int _cursorIndexOfWatermarkAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "wa");
            final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "oi");
            // Presizing the list with getCount avoids regrowing it while rows are appended, and
            // the list starts empty when the count is 0.
            final List<ExamScanFileEntity> _result = new ArrayList<ExamScanFileEntity>(_cursor.getCount());
            // A fresh cursor sits before the first row, so moveToNext visits each row exactly once
            // and the loop does not run for an empty result.
            while (_cursor.moveToNext()) {
                final ExamScanFileEntity _item;
                final String _tmpScanId;
                if (_cursor.isNull(_cursorIndexOfScanId)) {
                    _tmpScanId = null;
                } else {
                    _tmpScanId = _cursor.getString(_cursorIndexOfScanId);
                }
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                final String _tmpPaperId;
                if (_cursor.isNull(_cursorIndexOfPaperId)) {
                    _tmpPaperId = null;
                } else {
                    _tmpPaperId = _cursor.getString(_cursorIndexOfPaperId);
                }
                final int _tmpColorType;
                _tmpColorType = _cursor.getInt(_cursorIndexOfColorType);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                final String _tmpCropData;
                if (_cursor.isNull(_cursorIndexOfCropData)) {
                    _tmpCropData = null;
                } else {
                    _tmpCropData = _cursor.getString(_cursorIndexOfCropData);
                }
                final int _tmpOrderNumber;
                _tmpOrderNumber = _cursor.getInt(_cursorIndexOfOrderNumber);
                final int _tmpPrintStatus;
                _tmpPrintStatus = _cursor.getInt(_cursorIndexOfPrintStatus);
                final String _tmpOcrText;
                if (_cursor.isNull(_cursorIndexOfOcrText)) {
                    _tmpOcrText = null;
                } else {
                    _tmpOcrText = _cursor.getString(_cursorIndexOfOcrText);
                }
                final String _tmpTitleText;
                if (_cursor.isNull(_cursorIndexOfTitleText)) {
                    _tmpTitleText = null;
                } else {
                    _tmpTitleText = _cursor.getString(_cursorIndexOfTitleText);
                }
                final String _tmpTextFirst;
                if (_cursor.isNull(_cursorIndexOfTextFirst)) {
                    _tmpTextFirst = null;
                } else {
                    _tmpTextFirst = _cursor.getString(_cursorIndexOfTextFirst);
                }
                final String _tmpTextSecond;
                if (_cursor.isNull(_cursorIndexOfTextSecond)) {
                    _tmpTextSecond = null;
                } else {
                    _tmpTextSecond = _cursor.getString(_cursorIndexOfTextSecond);
                }
                final String _tmpExamInfo;
                if (_cursor.isNull(_cursorIndexOfExamInfo)) {
                    _tmpExamInfo = null;
                } else {
                    _tmpExamInfo = _cursor.getString(_cursorIndexOfExamInfo);
                }
                final int _tmpProcessState;
                _tmpProcessState = _cursor.getInt(_cursorIndexOfProcessState);
                final String _tmpWatermarkPath;
                if (_cursor.isNull(_cursorIndexOfWatermarkPath)) {
                    _tmpWatermarkPath = null;
                } else {
                    _tmpWatermarkPath = _cursor.getString(_cursorIndexOfWatermarkPath);
                }
                final int _tmpWatermarkSize;
                _tmpWatermarkSize = _cursor.getInt(_cursorIndexOfWatermarkSize);
                final int _tmpWatermarkColor;
                _tmpWatermarkColor = _cursor.getInt(_cursorIndexOfWatermarkColor);
                final int _tmpWatermarkAlpha;
                _tmpWatermarkAlpha = _cursor.getInt(_cursorIndexOfWatermarkAlpha);
                final int _tmpOrderIndex;
                _tmpOrderIndex = _cursor.getInt(_cursorIndexOfOrderIndex);
                // Builds each item with the same twenty-argument, position-ordered mapping that
                // getByScanFileId uses, so the two must change together.
                _item = new ExamScanFileEntity(_tmpScanId,_tmpFileName,_tmpPaperId,_tmpColorType,_tmpCreateTime,_tmpUpdateTime,_tmpCropData,_tmpOrderNumber,_tmpPrintStatus,_tmpOcrText,_tmpTitleText,_tmpTextFirst,_tmpTextSecond,_tmpExamInfo,_tmpProcessState,_tmpWatermarkPath,_tmpWatermarkSize,_tmpWatermarkColor,_tmpWatermarkAlpha,_tmpOrderIndex);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query in finally happens even if
            // building an entity throws partway through the rows.
            _cursor.close();
            _statement.release();
        }
    }
}
