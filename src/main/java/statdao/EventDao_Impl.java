/*
 * Implements EventDao on a RoomDatabase. Each write runs in its own transaction. The two
 * parameterised deletes reuse pooled statements. Both queries share readEvents, which maps rows to
 * JBStatisticEvent by column name.
 */
package statdao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalnevan.statistic.event.JBStatisticEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl implements EventDao {
    // The database that every statement runs on.
    public final RoomDatabase __db;

    // Binds the five columns of an event into INSERT OR REPLACE, so an event whose _id already
    // exists overwrites that row.
    public final EntityInsertionAdapter<JBStatisticEvent> __insertionAdapterOfJBStatisticEvent;

    // Deletes by the event's _id alone; the other fields play no part.
    public final EntityDeletionOrUpdateAdapter<JBStatisticEvent> __deletionAdapterOfJBStatisticEvent;

    // Compiled statements shared between calls: acquire hands one out and release returns it, so
    // each use must end with release.
    public final SharedSQLiteStatement __preparedStmtOfDelete;

    public final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

    public EventDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfJBStatisticEvent = new EntityInsertionAdapter<JBStatisticEvent>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 5 follow this column order, and bind must match it.
                return "INSERT OR REPLACE INTO `events` (`_id`,`type`,`time`,`name`,`params`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, JBStatisticEvent value) {
                // Nullable strings bind SQL NULL; type and time are primitives and are always
                // bound.
                if (value.get_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.get_id());
                }
                stmt.bindLong(2, value.getType());
                stmt.bindLong(3, value.getTime());
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getParams() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getParams());
                }
            }
        };
        this.__deletionAdapterOfJBStatisticEvent = new EntityDeletionOrUpdateAdapter<JBStatisticEvent>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `events` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, JBStatisticEvent value) {
                if (value.get_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.get_id());
                }
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM events WHERE _id = ?";
                return query;
            }
        };
        this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM events WHERE time < ?";
                return query;
            }
        };
    }

    // No type converters are needed, since every column is a string or a number.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }

    @Override
    public void insert(final JBStatisticEvent event) {
        // Room's check that this blocking call is not made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfJBStatisticEvent.insert(event);
            // Marked successful only if the insert did not throw; otherwise endTransaction in
            // finally rolls back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(final List<JBStatisticEvent> events) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Null entries are skipped. All others go in one transaction, so a failure on any one
            // leaves none of the batch written.
            for (JBStatisticEvent event : events) {
                if (event != null) {
                    __insertionAdapterOfJBStatisticEvent.insert(event);
                }
            }
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final JBStatisticEvent event) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The count of deleted rows is not returned to the caller.
            __deletionAdapterOfJBStatisticEvent.handle(event);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final String id) {
        __db.assertNotSuspendingTransaction();
        // The statement is bound outside the transaction and released in finally after the
        // transaction ends, so it returns to the pool even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public void deleteBefore(final long time) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBefore.acquire();
        // Same pattern as delete by id, with the time bound as a long.
        _stmt.bindLong(1, time);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteBefore.release(_stmt);
        }
    }

    @Override
    public JBStatisticEvent queryById(final String id) {
        final String _sql = "SELECT * FROM events WHERE _id = ? LIMIT 1";
        // A pooled query holding one argument; it is released in finally together with the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        __db.assertNotSuspendingTransaction();
        // Runs without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<JBStatisticEvent> _result = readEvents(_cursor);
            // The LIMIT 1 result becomes one event, or null when nothing matches.
            return _result.isEmpty() ? null : _result.get(0);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<JBStatisticEvent> queryBetween(final long start, final long end) {
        final String _sql = "SELECT * FROM events WHERE time >= ? AND time < ? ORDER BY time";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // start is included and end excluded, and the rows come back ascending by time.
        _statement.bindLong(1, start);
        _statement.bindLong(2, end);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return readEvents(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private static List<JBStatisticEvent> readEvents(final Cursor _cursor) {
        // Columns are found by name, so their order in the result does not matter; a missing
        // column throws.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
        // Sized to the row count up front.
        final List<JBStatisticEvent> _result = new ArrayList<JBStatisticEvent>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            // Null string columns stay null; type and time are read as int and long.
            final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
            final int _tmpType = _cursor.getInt(_cursorIndexOfType);
            final long _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final String _tmpParams = _cursor.isNull(_cursorIndexOfParams) ? null : _cursor.getString(_cursorIndexOfParams);
            // Arguments follow the constructor order: id, type, time, name, params.
            _result.add(new JBStatisticEvent(_tmpId, _tmpType, _tmpTime, _tmpName, _tmpParams));
        }
        return _result;
    }
}
