/*
 * Stores and reads ExamDocumentEntity rows in the SQLite table exam_document through a Room
 * database, mapping 29 entity properties to 29 columns by fixed position. The constructor builds
 * four reusable statement holders: an insert-or-replace adapter, a delete-by-did adapter, an
 * update-by-did adapter and a shared statement that empties the table. Each write method runs its
 * statement inside a transaction of its own, which commits only when the step returns without
 * throwing. Each read acquires a pooled query, binds its arguments by 1-based position and walks a
 * cursor, turning every row into an entity through the 29-argument constructor. The cursor is
 * closed and the query released in finally. Apart from the holders built in the constructor, the
 * class keeps no state between calls, so once constructed its methods can be called in any order.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elravia.exampaper.module.database.objects.ExamDocumentEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ExamDocumentDao over one RoomDatabase, and all five fields are final and set once in
 * the constructor. Column order in the SQL strings, the bind positions in both adapters, the fixed
 * read indices in listAll and listSynced, and the parameter order of the ExamDocumentEntity
 * constructor must all agree. Adding, removing or reordering a column therefore means editing
 * every one of those places together, or values land silently in the wrong property.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ExamDocumentDaoImpl implements ExamDocumentDao {
  // The single database behind every method: writes open and close transactions on it, reads run
  // their queries through it, and the adapters below were created against it, so they all write to
  // the same connection pool.
  public final RoomDatabase database;

  // Holds the INSERT OR REPLACE statement and reuses it across calls; its bind method fills all 29
  // placeholders from one entity, and insert(...) overloads drive it for one entity, an array or a
  // list.
  public final EntityInsertionAdapter<ExamDocumentEntity> insertAdapter;

  // Deletes by the did column only, so when handed an entity it ignores every property except
  // getDid().
  public final EntityDeletionOrUpdateAdapter<ExamDocumentEntity> deleteAdapter;

  // Rewrites all 29 columns of the row whose did matches, using the same bind order as the insert
  // adapter plus a 30th argument for the WHERE clause.
  public final EntityDeletionOrUpdateAdapter<ExamDocumentEntity> updateAdapter;

  // A parameterless statement shared by clear(), so repeated calls can reuse one compiled DELETE
  // instead of preparing it each time.
  public final SharedSQLiteStatement clearStatement;

  // Only stores __db and builds the four holders as anonymous subclasses; their SQL is supplied
  // through createQuery and is not run here, so constructing the DAO does not touch the table.
  public ExamDocumentDaoImpl(RoomDatabase __db) {
    // Stored before the adapters are built so that every member refers to the same database
    // instance.
    this.database = __db;
    // INSERT OR REPLACE means a row that conflicts with the new one on a unique or primary key
    // constraint is deleted first and the new row inserted, so inserting an entity whose key
    // already exists overwrites all 29 columns instead of throwing.
    this.insertAdapter = new EntityInsertionAdapter<ExamDocumentEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the meaning of each placeholder: did is 1, name 2, fc 3, and so on
        // up to csid at 29. The bind method below uses exactly these positions, so reordering
        // either side without the other stores values under the wrong column names without any
        // error.
        return "INSERT OR REPLACE INTO `exam_document` (`did`,`name`,`fc`,`ct`,`ut`,`ps`,`cp`,`oe`,`pe`,`ee`,`t1`,`t2`,`t3`,`ei`,`ej`,`pm`,`ar`,`en`,`ft`,`wt`,`ws`,`wc`,`wa`,`pr`,`cet`,`cuid`,`cv`,`mv`,`csid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per entity before the statement executes. String properties go through a null
      // check because bindString rejects null; numeric getters are passed straight to bindLong,
      // with int results widened to long.
      @Override
      public void bind(SupportSQLiteStatement stmt, ExamDocumentEntity value) {
        // A null did is stored as SQL NULL. Delete and update match with did = ?, and in SQL that
        // comparison is never true for NULL, so a row saved this way cannot later be reached by
        // either adapter.
        if (value.getDid() == null) {
          stmt.bindNull(1);
        } else {
          // Position 1 matches the first column, did, in the INSERT column list.
          stmt.bindString(1, value.getDid());
        }
        // name at position 2 follows the same null-to-NULL rule as did.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // Positions 3 to 6 take fc, ct, ut and ps from getFileType, getCreateTime, getUpdateTime
        // and getPageSize, and are bound with no null check.
        stmt.bindLong(3, value.getFileType());
        // ct and ut are read back with getLong, so the full 64-bit value bound here survives the
        // round trip.
        stmt.bindLong(4, value.getCreateTime());
        stmt.bindLong(5, value.getUpdateTime());
        // ps is read back with getInt, so only values within the int range come back unchanged.
        stmt.bindLong(6, value.getPageSize());
        // Positions 7 to 10 (cp, oe, pe, ee) are the first run of four nullable strings, each
        // falling back to bindNull.
        if (value.getCoverPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCoverPath());
        }
        if (value.getOriginExt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOriginExt());
        }
        if (value.getProcessExt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProcessExt());
        }
        if (value.getExtraExt() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getExtraExt());
        }
        // t1, t2 and t3 at positions 11 to 13 receive getSubject, getGradeType and getSemesterType
        // in that order; the read side maps them back the same way.
        stmt.bindLong(11, value.getSubject());
        stmt.bindLong(12, value.getGradeType());
        stmt.bindLong(13, value.getSemesterType());
        if (value.getImageExt() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getImageExt());
        }
        if (value.getJsonExt() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getJsonExt());
        }
        // pm at position 16 comes from getPrintMode and is a nullable string like its neighbours
        // ei, ej, ar and en.
        if (value.getPrintMode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPrintMode());
        }
        if (value.getArchiveExt() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getArchiveExt());
        }
        if (value.getEncodingName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getEncodingName());
        }
        // ft at position 19 is the one numeric column placed among the strings, taken from
        // getFileStatus. When columns are inserted or moved nearby, its index is the one most
        // easily shifted by mistake.
        stmt.bindLong(19, value.getFileStatus());
        // wt at position 20 is the last nullable string. From here to 29 every value is numeric.
        if (value.getWatermarkText() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getWatermarkText());
        }
        // Positions 21 to 29 are ws, wc, wa, pr, cet, cuid, cv, mv and csid. cuid is the column
        // that listByUser and its siblings filter on, and csid is what getByServerId and
        // listSynced filter on.
        stmt.bindLong(21, value.getWatermarkSize());
        stmt.bindLong(22, value.getWatermarkColor());
        stmt.bindLong(23, value.getWatermarkAlpha());
        // pr at position 24 takes getProcessState and is read back as an int.
        stmt.bindLong(24, value.getProcessState());
        // cet is read back with getLong, so values bound here beyond the int range are kept whole.
        stmt.bindLong(25, value.getCacheExpireTime());
        // cuid at 26 is compared with the uid argument of the per-user queries, so an entity
        // stored with a given getCorrectUid appears only in lists requested for that same number.
        stmt.bindLong(26, value.getCorrectUid());
        stmt.bindLong(27, value.getCurrentVersion());
        stmt.bindLong(28, value.getMaxVersion());
        // csid at 29 is matched by getByServerId and must be above zero for a row to appear in
        // listSynced. For example, an entity with getCacheSessionId 0 is stored but never listed
        // there.
        stmt.bindLong(29, value.getCacheSessionId());
      }
    };
    // The delete adapter's one placeholder is bound from getDid(), so two entity objects with the
    // same did delete the same row.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ExamDocumentEntity>(__db) {
      @Override
      public String createQuery() {
        // Deleting an entity whose did has no row changes nothing and raises no error; the
        // affected-row count from handle is not passed back to callers of delete.
        return "DELETE FROM `exam_document` WHERE `did` = ?";
      }

      // Binds only position 1, because the DELETE has a single placeholder.
      @Override
      public void bind(SupportSQLiteStatement stmt, ExamDocumentEntity value) {
        // A null did binds NULL, which the WHERE clause never matches, so the call deletes no row.
        if (value.getDid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDid());
        }
      }
    };
    // The update adapter sets every column from the entity, so a caller that reads an entity,
    // changes one property and passes it back writes all 29 values, and any column changed by
    // someone else in between is overwritten.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ExamDocumentEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation abort this statement and throw. update()
        // then skips setTransactionSuccessful, so its transaction is rolled back. There are 29
        // placeholders in the SET list and a 30th in the WHERE clause.
        return "UPDATE OR ABORT `exam_document` SET `did` = ?,`name` = ?,`fc` = ?,`ct` = ?,`ut` = ?,`ps` = ?,`cp` = ?,`oe` = ?,`pe` = ?,`ee` = ?,`t1` = ?,`t2` = ?,`t3` = ?,`ei` = ?,`ej` = ?,`pm` = ?,`ar` = ?,`en` = ?,`ft` = ?,`wt` = ?,`ws` = ?,`wc` = ?,`wa` = ?,`pr` = ?,`cet` = ?,`cuid` = ?,`cv` = ?,`mv` = ?,`csid` = ? WHERE `did` = ?";
      }

      // Positions 1 to 29 repeat the insert adapter's bind order exactly. Both blocks must be
      // changed together when a column is added or moved.
      @Override
      public void bind(SupportSQLiteStatement stmt, ExamDocumentEntity value) {
        // Position 1 sets did to the same getDid() value used in the WHERE clause at 30, so an
        // update writes the key back unchanged instead of moving the row to a new key.
        if (value.getDid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDid());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // Same mapping as the insert side: fc from getFileType, then ct, ut and ps at 4 to 6.
        stmt.bindLong(3, value.getFileType());
        stmt.bindLong(4, value.getCreateTime());
        stmt.bindLong(5, value.getUpdateTime());
        stmt.bindLong(6, value.getPageSize());
        if (value.getCoverPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCoverPath());
        }
        if (value.getOriginExt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOriginExt());
        }
        if (value.getProcessExt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProcessExt());
        }
        if (value.getExtraExt() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getExtraExt());
        }
        stmt.bindLong(11, value.getSubject());
        stmt.bindLong(12, value.getGradeType());
        stmt.bindLong(13, value.getSemesterType());
        if (value.getImageExt() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getImageExt());
        }
        if (value.getJsonExt() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getJsonExt());
        }
        if (value.getPrintMode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPrintMode());
        }
        if (value.getArchiveExt() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getArchiveExt());
        }
        if (value.getEncodingName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getEncodingName());
        }
        // ft at 19 again comes from getFileStatus, keeping the update's SET order identical to the
        // insert's column order.
        stmt.bindLong(19, value.getFileStatus());
        if (value.getWatermarkText() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getWatermarkText());
        }
        stmt.bindLong(21, value.getWatermarkSize());
        stmt.bindLong(22, value.getWatermarkColor());
        stmt.bindLong(23, value.getWatermarkAlpha());
        stmt.bindLong(24, value.getProcessState());
        stmt.bindLong(25, value.getCacheExpireTime());
        stmt.bindLong(26, value.getCorrectUid());
        stmt.bindLong(27, value.getCurrentVersion());
        stmt.bindLong(28, value.getMaxVersion());
        stmt.bindLong(29, value.getCacheSessionId());
        // The 30th argument feeds WHERE did = ?. If no row has this did, the update touches
        // nothing and no exception is raised, and a null did matches no row at all.
        if (value.getDid() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getDid());
        }
      }
    };
    // Carries no parameters and no WHERE clause, so executing it removes every row of
    // exam_document regardless of cuid or csid.
    this.clearStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unquoted table name, unlike the backtick-quoted names in the adapters; both refer to the
        // same table.
        final String _query = "DELETE FROM exam_document";
        return _query;
      }
    };
  }

  // Removes the row whose did equals obj.getDid(). A missing row is not an error.
  @Override
  public void delete(final ExamDocumentEntity obj) {
    // Room throws IllegalStateException here when a suspending transaction is open and this call
    // is not running in that transaction's context. Every method in this class makes the same
    // check before touching the database.
    database.assertNotSuspendingTransaction();
    // The explicit transaction wraps a single statement so that it follows the same
    // commit-or-rollback pattern as the list variants.
    database.beginTransaction();
    // Everything from here to setTransactionSuccessful must succeed for the delete to be kept.
    try {
      deleteAdapter.handle(obj);
      // Reached only when handle returns normally. Without this call, endTransaction rolls the
      // work back.
      database.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction is always closed and later calls on
      // this database are not left waiting on it.
      database.endTransaction();
    }
  }

  // Empties the whole table inside a transaction. On an empty table the delete simply affects zero
  // rows.
  @Override
  public void clear() {
    // Same context check as in the other methods, made before the shared statement is taken.
    database.assertNotSuspendingTransaction();
    // Takes the compiled statement from the shared holder; the matching release in finally hands
    // it back even if the delete throws.
    final SupportSQLiteStatement _stmt = clearStatement.acquire();
    // The transaction begins after the statement is acquired and ends before it is released, so
    // the statement's use sits entirely inside the transaction.
    database.beginTransaction();
    try {
      // Returns the number of deleted rows, which clear does not use.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // Commits when setTransactionSuccessful was reached, otherwise rolls back, so a failure part
      // way leaves every row in place.
      database.endTransaction();
      // Returns the statement to the holder so the next clear() can reuse it; placing it in
      // finally keeps a thrown delete from leaving it marked in use.
      clearStatement.release(_stmt);
    }
  }

  // Returns the number of rows in exam_document across all users and csid values.
  @Override
  public int count() {
    // COUNT(*) always yields exactly one row, even on an empty table, where the value is 0.
    final String _sql = "SELECT COUNT(*) FROM exam_document";
    // The second argument is the number of ? placeholders, here zero. The other queries pass 1, 2
    // or a computed count to match their SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The context check runs after the query object is acquired but before the database is
    // touched.
    database.assertNotSuspendingTransaction();
    // The false argument asks Room not to copy the cursor, and null passes no cancellation signal,
    // so the query cannot be cancelled from outside.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // Because COUNT(*) always returns a row, this branch is the one taken in practice; for 42
      // rows, column 0 holds 42.
      if (_cursor.moveToFirst()) {
        // The total is read with getInt, so it is reported as a 32-bit int.
        _result = _cursor.getInt(0);
      } else {
        // Covers a cursor with no rows at all, giving 0 instead of an exception from reading a
        // missing row.
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, because the cursor was produced
      // from that statement.
      _cursor.close();
      // Returns the query object to Room's pool. Skipping this would not break the query, but the
      // pooled object would not be reused.
      _statement.release();
    }
  }

  // Finds a row by its csid value and returns it, or null when none matches. There is no ORDER BY,
  // so if several rows share a csid, which one is returned is up to SQLite.
  @Override
  public ExamDocumentEntity getByServerId(final int sid) {
    // SELECT * takes its column order from the table definition rather than from this string, so
    // the code below looks each column up by name.
    final String _sql = "SELECT * FROM exam_document WHERE csid=?";
    // One placeholder, the csid value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The int sid is widened to long for binding. csid itself is read back with getInt.
    _statement.bindLong(1, sid);
    database.assertNotSuspendingTransaction();
    // With no transaction opened here, the query runs on whatever connection Room provides for
    // reads.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Each lookup throws if the named column is missing from the result, so a schema without any
      // of these 29 names fails before any row is read rather than returning partial data.
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fc");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ct");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ut");
      final int _cursorIndexOfPageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "ps");
      final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cp");
      final int _cursorIndexOfOriginExt = CursorUtil.getColumnIndexOrThrow(_cursor, "oe");
      final int _cursorIndexOfProcessExt = CursorUtil.getColumnIndexOrThrow(_cursor, "pe");
      final int _cursorIndexOfExtraExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ee");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "t1");
      final int _cursorIndexOfGradeType = CursorUtil.getColumnIndexOrThrow(_cursor, "t2");
      final int _cursorIndexOfSemesterType = CursorUtil.getColumnIndexOrThrow(_cursor, "t3");
      final int _cursorIndexOfImageExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ei");
      final int _cursorIndexOfJsonExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ej");
      final int _cursorIndexOfPrintMode = CursorUtil.getColumnIndexOrThrow(_cursor, "pm");
      final int _cursorIndexOfArchiveExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ar");
      final int _cursorIndexOfEncodingName = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
      final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ft");
      final int _cursorIndexOfWatermarkText = CursorUtil.getColumnIndexOrThrow(_cursor, "wt");
      final int _cursorIndexOfWatermarkSize = CursorUtil.getColumnIndexOrThrow(_cursor, "ws");
      final int _cursorIndexOfWatermarkColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wc");
      final int _cursorIndexOfWatermarkAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "wa");
      final int _cursorIndexOfProcessState = CursorUtil.getColumnIndexOrThrow(_cursor, "pr");
      final int _cursorIndexOfCacheExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cet");
      final int _cursorIndexOfCorrectUid = CursorUtil.getColumnIndexOrThrow(_cursor, "cuid");
      final int _cursorIndexOfCurrentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfMaxVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mv");
      final int _cursorIndexOfCacheSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "csid");
      // Either a fully built entity from the first row or null. The method never returns a
      // partially filled object.
      final ExamDocumentEntity _result;
      // moveToFirst returns false when no row matches, which leads to the null result.
      if (_cursor.moveToFirst()) {
        final String _tmpDid;
        // String columns are checked with isNull first, so NULL in the table becomes a Java null
        // rather than an exception or a placeholder value.
        if (_cursor.isNull(_cursorIndexOfDid)) {
          _tmpDid = null;
        } else {
          _tmpDid = _cursor.getString(_cursorIndexOfDid);
        }
        // The local is named _tmpName2, but it is simply the name column.
        final String _tmpName2;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName2 = null;
        } else {
          _tmpName2 = _cursor.getString(_cursorIndexOfName);
        }
        // Numeric columns are read with no isNull check, so the code treats them as always holding
        // a number.
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        // ct is read as long, matching the bindLong used on write.
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpPageSize;
        // ps is read with getInt even though it was bound as long, so it is assumed to fit in 32
        // bits.
        _tmpPageSize = _cursor.getInt(_cursorIndexOfPageSize);
        final String _tmpCoverPath;
        if (_cursor.isNull(_cursorIndexOfCoverPath)) {
          _tmpCoverPath = null;
        } else {
          _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath);
        }
        final String _tmpOriginExt;
        if (_cursor.isNull(_cursorIndexOfOriginExt)) {
          _tmpOriginExt = null;
        } else {
          _tmpOriginExt = _cursor.getString(_cursorIndexOfOriginExt);
        }
        final String _tmpProcessExt;
        if (_cursor.isNull(_cursorIndexOfProcessExt)) {
          _tmpProcessExt = null;
        } else {
          _tmpProcessExt = _cursor.getString(_cursorIndexOfProcessExt);
        }
        final String _tmpExtraExt;
        if (_cursor.isNull(_cursorIndexOfExtraExt)) {
          _tmpExtraExt = null;
        } else {
          _tmpExtraExt = _cursor.getString(_cursorIndexOfExtraExt);
        }
        final int _tmpSubject;
        // t1 goes to the constructor's subject position, mirroring getSubject on the write side.
        _tmpSubject = _cursor.getInt(_cursorIndexOfSubject);
        final int _tmpGradeType;
        _tmpGradeType = _cursor.getInt(_cursorIndexOfGradeType);
        final int _tmpSemesterType;
        _tmpSemesterType = _cursor.getInt(_cursorIndexOfSemesterType);
        final String _tmpImageExt;
        if (_cursor.isNull(_cursorIndexOfImageExt)) {
          _tmpImageExt = null;
        } else {
          _tmpImageExt = _cursor.getString(_cursorIndexOfImageExt);
        }
        final String _tmpJsonExt;
        if (_cursor.isNull(_cursorIndexOfJsonExt)) {
          _tmpJsonExt = null;
        } else {
          _tmpJsonExt = _cursor.getString(_cursorIndexOfJsonExt);
        }
        final String _tmpPrintMode;
        if (_cursor.isNull(_cursorIndexOfPrintMode)) {
          _tmpPrintMode = null;
        } else {
          _tmpPrintMode = _cursor.getString(_cursorIndexOfPrintMode);
        }
        final String _tmpArchiveExt;
        if (_cursor.isNull(_cursorIndexOfArchiveExt)) {
          _tmpArchiveExt = null;
        } else {
          _tmpArchiveExt = _cursor.getString(_cursorIndexOfArchiveExt);
        }
        final String _tmpEncodingName;
        if (_cursor.isNull(_cursorIndexOfEncodingName)) {
          _tmpEncodingName = null;
        } else {
          _tmpEncodingName = _cursor.getString(_cursorIndexOfEncodingName);
        }
        final int _tmpFileStatus;
        // ft is read into the file-status slot, which the constructor receives as its 19th
        // argument.
        _tmpFileStatus = _cursor.getInt(_cursorIndexOfFileStatus);
        final String _tmpWatermarkText;
        if (_cursor.isNull(_cursorIndexOfWatermarkText)) {
          _tmpWatermarkText = null;
        } else {
          _tmpWatermarkText = _cursor.getString(_cursorIndexOfWatermarkText);
        }
        final int _tmpWatermarkSize;
        _tmpWatermarkSize = _cursor.getInt(_cursorIndexOfWatermarkSize);
        final int _tmpWatermarkColor;
        _tmpWatermarkColor = _cursor.getInt(_cursorIndexOfWatermarkColor);
        final int _tmpWatermarkAlpha;
        _tmpWatermarkAlpha = _cursor.getInt(_cursorIndexOfWatermarkAlpha);
        final int _tmpProcessState;
        _tmpProcessState = _cursor.getInt(_cursorIndexOfProcessState);
        final long _tmpCacheExpireTime;
        // cet is read with getLong, matching how it was bound.
        _tmpCacheExpireTime = _cursor.getLong(_cursorIndexOfCacheExpireTime);
        final int _tmpCorrectUid;
        _tmpCorrectUid = _cursor.getInt(_cursorIndexOfCorrectUid);
        final int _tmpCurrentVersion;
        _tmpCurrentVersion = _cursor.getInt(_cursorIndexOfCurrentVersion);
        final int _tmpMaxVersion;
        _tmpMaxVersion = _cursor.getInt(_cursorIndexOfMaxVersion);
        final int _tmpCacheSessionId;
        // csid is read with getInt. A row returned by this method has csid equal to sid as long as
        // the stored value fits in an int.
        _tmpCacheSessionId = _cursor.getInt(_cursorIndexOfCacheSessionId);
        // Arguments are passed in table column order. Two neighbouring parameters of the same type
        // swapped here, such as t2 and t3, would still compile and would silently exchange values.
        _result = new ExamDocumentEntity(_tmpDid,_tmpName2,_tmpFileType,_tmpCreateTime,_tmpUpdateTime,_tmpPageSize,_tmpCoverPath,_tmpOriginExt,_tmpProcessExt,_tmpExtraExt,_tmpSubject,_tmpGradeType,_tmpSemesterType,_tmpImageExt,_tmpJsonExt,_tmpPrintMode,_tmpArchiveExt,_tmpEncodingName,_tmpFileStatus,_tmpWatermarkText,_tmpWatermarkSize,_tmpWatermarkColor,_tmpWatermarkAlpha,_tmpProcessState,_tmpCacheExpireTime,_tmpCorrectUid,_tmpCurrentVersion,_tmpMaxVersion,_tmpCacheSessionId);
      } else {
        // Result when no row has the requested csid; callers must handle null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row of the table, for all users, in whatever order SQLite yields without ORDER
  // BY. An empty table gives an empty list.
  @Override
  public List<ExamDocumentEntity> listAll() {
    // Every column is named and aliased explicitly, which fixes their positions. The reads below
    // can therefore use constant indices 0 to 28 instead of name lookups: index 0 is did, 2 is fc
    // and 28 is csid.
    final String _sql = "SELECT `exam_document`.`did` AS `did`, `exam_document`.`name` AS `name`, `exam_document`.`fc` AS `fc`, `exam_document`.`ct` AS `ct`, `exam_document`.`ut` AS `ut`, `exam_document`.`ps` AS `ps`, `exam_document`.`cp` AS `cp`, `exam_document`.`oe` AS `oe`, `exam_document`.`pe` AS `pe`, `exam_document`.`ee` AS `ee`, `exam_document`.`t1` AS `t1`, `exam_document`.`t2` AS `t2`, `exam_document`.`t3` AS `t3`, `exam_document`.`ei` AS `ei`, `exam_document`.`ej` AS `ej`, `exam_document`.`pm` AS `pm`, `exam_document`.`ar` AS `ar`, `exam_document`.`en` AS `en`, `exam_document`.`ft` AS `ft`, `exam_document`.`wt` AS `wt`, `exam_document`.`ws` AS `ws`, `exam_document`.`wc` AS `wc`, `exam_document`.`wa` AS `wa`, `exam_document`.`pr` AS `pr`, `exam_document`.`cet` AS `cet`, `exam_document`.`cuid` AS `cuid`, `exam_document`.`cv` AS `cv`, `exam_document`.`mv` AS `mv`, `exam_document`.`csid` AS `csid` FROM exam_document";
    // No placeholders, so zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // Runs without a transaction; rows are read straight from the cursor.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // getCount presizes the list to the number of rows; for an empty table it is 0, and the list
      // is returned empty, never null.
      final List<ExamDocumentEntity> _result = new ArrayList<ExamDocumentEntity>(_cursor.getCount());
      // A new cursor starts before the first row, so moveToNext visits each row exactly once and
      // stops when it returns false.
      while(_cursor.moveToNext()) {
        final ExamDocumentEntity _item;
        final String _tmpDid;
        // Index 0 is did because it comes first in the SELECT list above.
        if (_cursor.isNull(0)) {
          _tmpDid = null;
        } else {
          _tmpDid = _cursor.getString(0);
        }
        final String _tmpName2;
        if (_cursor.isNull(1)) {
          _tmpName2 = null;
        } else {
          _tmpName2 = _cursor.getString(1);
        }
        final int _tmpFileType;
        // Index 2 is fc, third in the SELECT list. A row with fc = 4 yields _tmpFileType = 4.
        _tmpFileType = _cursor.getInt(2);
        final long _tmpCreateTime;
        // Index 3 is ct; ct and ut at indices 3 and 4 are the only long reads before index 24.
        _tmpCreateTime = _cursor.getLong(3);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(4);
        final int _tmpPageSize;
        _tmpPageSize = _cursor.getInt(5);
        final String _tmpCoverPath;
        if (_cursor.isNull(6)) {
          _tmpCoverPath = null;
        } else {
          _tmpCoverPath = _cursor.getString(6);
        }
        final String _tmpOriginExt;
        if (_cursor.isNull(7)) {
          _tmpOriginExt = null;
        } else {
          _tmpOriginExt = _cursor.getString(7);
        }
        final String _tmpProcessExt;
        if (_cursor.isNull(8)) {
          _tmpProcessExt = null;
        } else {
          _tmpProcessExt = _cursor.getString(8);
        }
        final String _tmpExtraExt;
        if (_cursor.isNull(9)) {
          _tmpExtraExt = null;
        } else {
          _tmpExtraExt = _cursor.getString(9);
        }
        final int _tmpSubject;
        // Indices 10 to 12 are t1, t2 and t3 in order.
        _tmpSubject = _cursor.getInt(10);
        final int _tmpGradeType;
        _tmpGradeType = _cursor.getInt(11);
        final int _tmpSemesterType;
        _tmpSemesterType = _cursor.getInt(12);
        final String _tmpImageExt;
        if (_cursor.isNull(13)) {
          _tmpImageExt = null;
        } else {
          _tmpImageExt = _cursor.getString(13);
        }
        final String _tmpJsonExt;
        if (_cursor.isNull(14)) {
          _tmpJsonExt = null;
        } else {
          _tmpJsonExt = _cursor.getString(14);
        }
        final String _tmpPrintMode;
        if (_cursor.isNull(15)) {
          _tmpPrintMode = null;
        } else {
          _tmpPrintMode = _cursor.getString(15);
        }
        final String _tmpArchiveExt;
        if (_cursor.isNull(16)) {
          _tmpArchiveExt = null;
        } else {
          _tmpArchiveExt = _cursor.getString(16);
        }
        final String _tmpEncodingName;
        if (_cursor.isNull(17)) {
          _tmpEncodingName = null;
        } else {
          _tmpEncodingName = _cursor.getString(17);
        }
        final int _tmpFileStatus;
        // Index 18 is ft, the numeric column between en at 17 and wt at 19.
        _tmpFileStatus = _cursor.getInt(18);
        final String _tmpWatermarkText;
        if (_cursor.isNull(19)) {
          _tmpWatermarkText = null;
        } else {
          _tmpWatermarkText = _cursor.getString(19);
        }
        final int _tmpWatermarkSize;
        _tmpWatermarkSize = _cursor.getInt(20);
        final int _tmpWatermarkColor;
        _tmpWatermarkColor = _cursor.getInt(21);
        final int _tmpWatermarkAlpha;
        _tmpWatermarkAlpha = _cursor.getInt(22);
        final int _tmpProcessState;
        _tmpProcessState = _cursor.getInt(23);
        final long _tmpCacheExpireTime;
        // Index 24 is cet, read as long.
        _tmpCacheExpireTime = _cursor.getLong(24);
        final int _tmpCorrectUid;
        _tmpCorrectUid = _cursor.getInt(25);
        final int _tmpCurrentVersion;
        _tmpCurrentVersion = _cursor.getInt(26);
        final int _tmpMaxVersion;
        _tmpMaxVersion = _cursor.getInt(27);
        final int _tmpCacheSessionId;
        // Index 28, csid, is the last column of the SELECT list.
        _tmpCacheSessionId = _cursor.getInt(28);
        // Builds one entity per row in the same constructor order used by the single-row lookups.
        _item = new ExamDocumentEntity(_tmpDid,_tmpName2,_tmpFileType,_tmpCreateTime,_tmpUpdateTime,_tmpPageSize,_tmpCoverPath,_tmpOriginExt,_tmpProcessExt,_tmpExtraExt,_tmpSubject,_tmpGradeType,_tmpSemesterType,_tmpImageExt,_tmpJsonExt,_tmpPrintMode,_tmpArchiveExt,_tmpEncodingName,_tmpFileStatus,_tmpWatermarkText,_tmpWatermarkSize,_tmpWatermarkColor,_tmpWatermarkAlpha,_tmpProcessState,_tmpCacheExpireTime,_tmpCorrectUid,_tmpCurrentVersion,_tmpMaxVersion,_tmpCacheSessionId);
        // Rows are appended in cursor order, so the list follows SQLite's scan order.
        _result.add(_item);
      }
      // The caller receives a fresh ArrayList and may change it without affecting the database.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the row whose did equals the argument and returns it, or null when there is none.
  @Override
  public ExamDocumentEntity getByDocumentId(final String did) {
    // The did is passed as a bound argument rather than pasted into the SQL, so quotes or other
    // characters in it are compared literally.
    final String _sql = "SELECT * FROM exam_document WHERE did=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null argument binds NULL, and did = NULL is never true, so a null did always returns null.
    if (did == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, did);
    }
    // The context check comes after binding; neither step touches the database.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Lookups by name for the same reason as in getByServerId: SELECT * does not fix the order
      // in this code.
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fc");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ct");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ut");
      final int _cursorIndexOfPageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "ps");
      final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cp");
      final int _cursorIndexOfOriginExt = CursorUtil.getColumnIndexOrThrow(_cursor, "oe");
      final int _cursorIndexOfProcessExt = CursorUtil.getColumnIndexOrThrow(_cursor, "pe");
      final int _cursorIndexOfExtraExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ee");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "t1");
      final int _cursorIndexOfGradeType = CursorUtil.getColumnIndexOrThrow(_cursor, "t2");
      final int _cursorIndexOfSemesterType = CursorUtil.getColumnIndexOrThrow(_cursor, "t3");
      final int _cursorIndexOfImageExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ei");
      final int _cursorIndexOfJsonExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ej");
      final int _cursorIndexOfPrintMode = CursorUtil.getColumnIndexOrThrow(_cursor, "pm");
      final int _cursorIndexOfArchiveExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ar");
      final int _cursorIndexOfEncodingName = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
      final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ft");
      final int _cursorIndexOfWatermarkText = CursorUtil.getColumnIndexOrThrow(_cursor, "wt");
      final int _cursorIndexOfWatermarkSize = CursorUtil.getColumnIndexOrThrow(_cursor, "ws");
      final int _cursorIndexOfWatermarkColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wc");
      final int _cursorIndexOfWatermarkAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "wa");
      final int _cursorIndexOfProcessState = CursorUtil.getColumnIndexOrThrow(_cursor, "pr");
      final int _cursorIndexOfCacheExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cet");
      final int _cursorIndexOfCorrectUid = CursorUtil.getColumnIndexOrThrow(_cursor, "cuid");
      final int _cursorIndexOfCurrentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfMaxVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mv");
      final int _cursorIndexOfCacheSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "csid");
      final ExamDocumentEntity _result;
      // If the did is stored more than once, only the first row the cursor yields is returned.
      if (_cursor.moveToFirst()) {
        final String _tmpDid;
        if (_cursor.isNull(_cursorIndexOfDid)) {
          _tmpDid = null;
        } else {
          _tmpDid = _cursor.getString(_cursorIndexOfDid);
        }
        final String _tmpName2;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName2 = null;
        } else {
          _tmpName2 = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpPageSize;
        _tmpPageSize = _cursor.getInt(_cursorIndexOfPageSize);
        final String _tmpCoverPath;
        if (_cursor.isNull(_cursorIndexOfCoverPath)) {
          _tmpCoverPath = null;
        } else {
          _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath);
        }
        final String _tmpOriginExt;
        if (_cursor.isNull(_cursorIndexOfOriginExt)) {
          _tmpOriginExt = null;
        } else {
          _tmpOriginExt = _cursor.getString(_cursorIndexOfOriginExt);
        }
        final String _tmpProcessExt;
        if (_cursor.isNull(_cursorIndexOfProcessExt)) {
          _tmpProcessExt = null;
        } else {
          _tmpProcessExt = _cursor.getString(_cursorIndexOfProcessExt);
        }
        final String _tmpExtraExt;
        if (_cursor.isNull(_cursorIndexOfExtraExt)) {
          _tmpExtraExt = null;
        } else {
          _tmpExtraExt = _cursor.getString(_cursorIndexOfExtraExt);
        }
        final int _tmpSubject;
        _tmpSubject = _cursor.getInt(_cursorIndexOfSubject);
        final int _tmpGradeType;
        _tmpGradeType = _cursor.getInt(_cursorIndexOfGradeType);
        final int _tmpSemesterType;
        _tmpSemesterType = _cursor.getInt(_cursorIndexOfSemesterType);
        final String _tmpImageExt;
        if (_cursor.isNull(_cursorIndexOfImageExt)) {
          _tmpImageExt = null;
        } else {
          _tmpImageExt = _cursor.getString(_cursorIndexOfImageExt);
        }
        final String _tmpJsonExt;
        if (_cursor.isNull(_cursorIndexOfJsonExt)) {
          _tmpJsonExt = null;
        } else {
          _tmpJsonExt = _cursor.getString(_cursorIndexOfJsonExt);
        }
        final String _tmpPrintMode;
        if (_cursor.isNull(_cursorIndexOfPrintMode)) {
          _tmpPrintMode = null;
        } else {
          _tmpPrintMode = _cursor.getString(_cursorIndexOfPrintMode);
        }
        final String _tmpArchiveExt;
        if (_cursor.isNull(_cursorIndexOfArchiveExt)) {
          _tmpArchiveExt = null;
        } else {
          _tmpArchiveExt = _cursor.getString(_cursorIndexOfArchiveExt);
        }
        final String _tmpEncodingName;
        if (_cursor.isNull(_cursorIndexOfEncodingName)) {
          _tmpEncodingName = null;
        } else {
          _tmpEncodingName = _cursor.getString(_cursorIndexOfEncodingName);
        }
        final int _tmpFileStatus;
        _tmpFileStatus = _cursor.getInt(_cursorIndexOfFileStatus);
        final String _tmpWatermarkText;
        if (_cursor.isNull(_cursorIndexOfWatermarkText)) {
          _tmpWatermarkText = null;
        } else {
          _tmpWatermarkText = _cursor.getString(_cursorIndexOfWatermarkText);
        }
        final int _tmpWatermarkSize;
        _tmpWatermarkSize = _cursor.getInt(_cursorIndexOfWatermarkSize);
        final int _tmpWatermarkColor;
        _tmpWatermarkColor = _cursor.getInt(_cursorIndexOfWatermarkColor);
        final int _tmpWatermarkAlpha;
        _tmpWatermarkAlpha = _cursor.getInt(_cursorIndexOfWatermarkAlpha);
        final int _tmpProcessState;
        _tmpProcessState = _cursor.getInt(_cursorIndexOfProcessState);
        final long _tmpCacheExpireTime;
        _tmpCacheExpireTime = _cursor.getLong(_cursorIndexOfCacheExpireTime);
        final int _tmpCorrectUid;
        _tmpCorrectUid = _cursor.getInt(_cursorIndexOfCorrectUid);
        final int _tmpCurrentVersion;
        _tmpCurrentVersion = _cursor.getInt(_cursorIndexOfCurrentVersion);
        final int _tmpMaxVersion;
        _tmpMaxVersion = _cursor.getInt(_cursorIndexOfMaxVersion);
        final int _tmpCacheSessionId;
        _tmpCacheSessionId = _cursor.getInt(_cursorIndexOfCacheSessionId);
        // Same constructor order as the other readers.
        _result = new ExamDocumentEntity(_tmpDid,_tmpName2,_tmpFileType,_tmpCreateTime,_tmpUpdateTime,_tmpPageSize,_tmpCoverPath,_tmpOriginExt,_tmpProcessExt,_tmpExtraExt,_tmpSubject,_tmpGradeType,_tmpSemesterType,_tmpImageExt,_tmpJsonExt,_tmpPrintMode,_tmpArchiveExt,_tmpEncodingName,_tmpFileStatus,_tmpWatermarkText,_tmpWatermarkSize,_tmpWatermarkColor,_tmpWatermarkAlpha,_tmpProcessState,_tmpCacheExpireTime,_tmpCorrectUid,_tmpCurrentVersion,_tmpMaxVersion,_tmpCacheSessionId);
      } else {
        // No row with this did.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists one user's documents, most recently updated first, by matching uid against cuid.
  @Override
  public List<ExamDocumentEntity> listByUser(final int uid) {
    // ORDER BY ut DESC puts larger ut values first: rows with ut 300, 100 and 200 come back as
    // 300, 200, 100. Rows with equal ut have no defined order relative to each other.
    final String _sql = "SELECT * FROM exam_document WHERE cuid=? ORDER BY ut DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The uid fills the single placeholder; a uid that no row carries gives an empty list.
    _statement.bindLong(1, uid);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Name lookups map the SELECT * columns to their positions in this result.
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fc");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ct");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ut");
      final int _cursorIndexOfPageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "ps");
      final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cp");
      final int _cursorIndexOfOriginExt = CursorUtil.getColumnIndexOrThrow(_cursor, "oe");
      final int _cursorIndexOfProcessExt = CursorUtil.getColumnIndexOrThrow(_cursor, "pe");
      final int _cursorIndexOfExtraExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ee");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "t1");
      final int _cursorIndexOfGradeType = CursorUtil.getColumnIndexOrThrow(_cursor, "t2");
      final int _cursorIndexOfSemesterType = CursorUtil.getColumnIndexOrThrow(_cursor, "t3");
      final int _cursorIndexOfImageExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ei");
      final int _cursorIndexOfJsonExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ej");
      final int _cursorIndexOfPrintMode = CursorUtil.getColumnIndexOrThrow(_cursor, "pm");
      final int _cursorIndexOfArchiveExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ar");
      final int _cursorIndexOfEncodingName = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
      final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ft");
      final int _cursorIndexOfWatermarkText = CursorUtil.getColumnIndexOrThrow(_cursor, "wt");
      final int _cursorIndexOfWatermarkSize = CursorUtil.getColumnIndexOrThrow(_cursor, "ws");
      final int _cursorIndexOfWatermarkColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wc");
      final int _cursorIndexOfWatermarkAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "wa");
      final int _cursorIndexOfProcessState = CursorUtil.getColumnIndexOrThrow(_cursor, "pr");
      final int _cursorIndexOfCacheExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cet");
      final int _cursorIndexOfCorrectUid = CursorUtil.getColumnIndexOrThrow(_cursor, "cuid");
      final int _cursorIndexOfCurrentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfMaxVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mv");
      final int _cursorIndexOfCacheSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "csid");
      // Presized from the row count; an unknown uid gives an empty list.
      final List<ExamDocumentEntity> _result = new ArrayList<ExamDocumentEntity>(_cursor.getCount());
      // Appending in cursor order keeps the ut DESC ordering in the returned list.
      while(_cursor.moveToNext()) {
        final ExamDocumentEntity _item;
        final String _tmpDid;
        if (_cursor.isNull(_cursorIndexOfDid)) {
          _tmpDid = null;
        } else {
          _tmpDid = _cursor.getString(_cursorIndexOfDid);
        }
        final String _tmpName2;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName2 = null;
        } else {
          _tmpName2 = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpPageSize;
        _tmpPageSize = _cursor.getInt(_cursorIndexOfPageSize);
        final String _tmpCoverPath;
        if (_cursor.isNull(_cursorIndexOfCoverPath)) {
          _tmpCoverPath = null;
        } else {
          _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath);
        }
        final String _tmpOriginExt;
        if (_cursor.isNull(_cursorIndexOfOriginExt)) {
          _tmpOriginExt = null;
        } else {
          _tmpOriginExt = _cursor.getString(_cursorIndexOfOriginExt);
        }
        final String _tmpProcessExt;
        if (_cursor.isNull(_cursorIndexOfProcessExt)) {
          _tmpProcessExt = null;
        } else {
          _tmpProcessExt = _cursor.getString(_cursorIndexOfProcessExt);
        }
        final String _tmpExtraExt;
        if (_cursor.isNull(_cursorIndexOfExtraExt)) {
          _tmpExtraExt = null;
        } else {
          _tmpExtraExt = _cursor.getString(_cursorIndexOfExtraExt);
        }
        final int _tmpSubject;
        _tmpSubject = _cursor.getInt(_cursorIndexOfSubject);
        final int _tmpGradeType;
        _tmpGradeType = _cursor.getInt(_cursorIndexOfGradeType);
        final int _tmpSemesterType;
        _tmpSemesterType = _cursor.getInt(_cursorIndexOfSemesterType);
        final String _tmpImageExt;
        if (_cursor.isNull(_cursorIndexOfImageExt)) {
          _tmpImageExt = null;
        } else {
          _tmpImageExt = _cursor.getString(_cursorIndexOfImageExt);
        }
        final String _tmpJsonExt;
        if (_cursor.isNull(_cursorIndexOfJsonExt)) {
          _tmpJsonExt = null;
        } else {
          _tmpJsonExt = _cursor.getString(_cursorIndexOfJsonExt);
        }
        final String _tmpPrintMode;
        if (_cursor.isNull(_cursorIndexOfPrintMode)) {
          _tmpPrintMode = null;
        } else {
          _tmpPrintMode = _cursor.getString(_cursorIndexOfPrintMode);
        }
        final String _tmpArchiveExt;
        if (_cursor.isNull(_cursorIndexOfArchiveExt)) {
          _tmpArchiveExt = null;
        } else {
          _tmpArchiveExt = _cursor.getString(_cursorIndexOfArchiveExt);
        }
        final String _tmpEncodingName;
        if (_cursor.isNull(_cursorIndexOfEncodingName)) {
          _tmpEncodingName = null;
        } else {
          _tmpEncodingName = _cursor.getString(_cursorIndexOfEncodingName);
        }
        final int _tmpFileStatus;
        _tmpFileStatus = _cursor.getInt(_cursorIndexOfFileStatus);
        final String _tmpWatermarkText;
        if (_cursor.isNull(_cursorIndexOfWatermarkText)) {
          _tmpWatermarkText = null;
        } else {
          _tmpWatermarkText = _cursor.getString(_cursorIndexOfWatermarkText);
        }
        final int _tmpWatermarkSize;
        _tmpWatermarkSize = _cursor.getInt(_cursorIndexOfWatermarkSize);
        final int _tmpWatermarkColor;
        _tmpWatermarkColor = _cursor.getInt(_cursorIndexOfWatermarkColor);
        final int _tmpWatermarkAlpha;
        _tmpWatermarkAlpha = _cursor.getInt(_cursorIndexOfWatermarkAlpha);
        final int _tmpProcessState;
        _tmpProcessState = _cursor.getInt(_cursorIndexOfProcessState);
        final long _tmpCacheExpireTime;
        _tmpCacheExpireTime = _cursor.getLong(_cursorIndexOfCacheExpireTime);
        final int _tmpCorrectUid;
        _tmpCorrectUid = _cursor.getInt(_cursorIndexOfCorrectUid);
        final int _tmpCurrentVersion;
        _tmpCurrentVersion = _cursor.getInt(_cursorIndexOfCurrentVersion);
        final int _tmpMaxVersion;
        _tmpMaxVersion = _cursor.getInt(_cursorIndexOfMaxVersion);
        final int _tmpCacheSessionId;
        _tmpCacheSessionId = _cursor.getInt(_cursorIndexOfCacheSessionId);
        // Each row becomes a separate entity, so changing one returned object affects neither the
        // others nor the table.
        _item = new ExamDocumentEntity(_tmpDid,_tmpName2,_tmpFileType,_tmpCreateTime,_tmpUpdateTime,_tmpPageSize,_tmpCoverPath,_tmpOriginExt,_tmpProcessExt,_tmpExtraExt,_tmpSubject,_tmpGradeType,_tmpSemesterType,_tmpImageExt,_tmpJsonExt,_tmpPrintMode,_tmpArchiveExt,_tmpEncodingName,_tmpFileStatus,_tmpWatermarkText,_tmpWatermarkSize,_tmpWatermarkColor,_tmpWatermarkAlpha,_tmpProcessState,_tmpCacheExpireTime,_tmpCorrectUid,_tmpCurrentVersion,_tmpMaxVersion,_tmpCacheSessionId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same user filter as listByUser, but ordered by ct instead of ut.
  @Override
  public List<ExamDocumentEntity> listByUserSortedByCreated(final int uid) {
    // ct DESC puts the largest ct first: ct values 5, 9 and 7 come back as 9, 7, 5. Ties keep no
    // defined order.
    final String _sql = "SELECT * FROM exam_document WHERE cuid=? ORDER BY ct DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The uid is the only argument, compared against cuid.
    _statement.bindLong(1, uid);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fc");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ct");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ut");
      final int _cursorIndexOfPageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "ps");
      final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cp");
      final int _cursorIndexOfOriginExt = CursorUtil.getColumnIndexOrThrow(_cursor, "oe");
      final int _cursorIndexOfProcessExt = CursorUtil.getColumnIndexOrThrow(_cursor, "pe");
      final int _cursorIndexOfExtraExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ee");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "t1");
      final int _cursorIndexOfGradeType = CursorUtil.getColumnIndexOrThrow(_cursor, "t2");
      final int _cursorIndexOfSemesterType = CursorUtil.getColumnIndexOrThrow(_cursor, "t3");
      final int _cursorIndexOfImageExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ei");
      final int _cursorIndexOfJsonExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ej");
      final int _cursorIndexOfPrintMode = CursorUtil.getColumnIndexOrThrow(_cursor, "pm");
      final int _cursorIndexOfArchiveExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ar");
      final int _cursorIndexOfEncodingName = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
      final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ft");
      final int _cursorIndexOfWatermarkText = CursorUtil.getColumnIndexOrThrow(_cursor, "wt");
      final int _cursorIndexOfWatermarkSize = CursorUtil.getColumnIndexOrThrow(_cursor, "ws");
      final int _cursorIndexOfWatermarkColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wc");
      final int _cursorIndexOfWatermarkAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "wa");
      final int _cursorIndexOfProcessState = CursorUtil.getColumnIndexOrThrow(_cursor, "pr");
      final int _cursorIndexOfCacheExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cet");
      final int _cursorIndexOfCorrectUid = CursorUtil.getColumnIndexOrThrow(_cursor, "cuid");
      final int _cursorIndexOfCurrentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfMaxVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mv");
      final int _cursorIndexOfCacheSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "csid");
      // Empty list when the user has no rows.
      final List<ExamDocumentEntity> _result = new ArrayList<ExamDocumentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExamDocumentEntity _item;
        final String _tmpDid;
        if (_cursor.isNull(_cursorIndexOfDid)) {
          _tmpDid = null;
        } else {
          _tmpDid = _cursor.getString(_cursorIndexOfDid);
        }
        final String _tmpName2;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName2 = null;
        } else {
          _tmpName2 = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpPageSize;
        _tmpPageSize = _cursor.getInt(_cursorIndexOfPageSize);
        final String _tmpCoverPath;
        if (_cursor.isNull(_cursorIndexOfCoverPath)) {
          _tmpCoverPath = null;
        } else {
          _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath);
        }
        final String _tmpOriginExt;
        if (_cursor.isNull(_cursorIndexOfOriginExt)) {
          _tmpOriginExt = null;
        } else {
          _tmpOriginExt = _cursor.getString(_cursorIndexOfOriginExt);
        }
        final String _tmpProcessExt;
        if (_cursor.isNull(_cursorIndexOfProcessExt)) {
          _tmpProcessExt = null;
        } else {
          _tmpProcessExt = _cursor.getString(_cursorIndexOfProcessExt);
        }
        final String _tmpExtraExt;
        if (_cursor.isNull(_cursorIndexOfExtraExt)) {
          _tmpExtraExt = null;
        } else {
          _tmpExtraExt = _cursor.getString(_cursorIndexOfExtraExt);
        }
        final int _tmpSubject;
        _tmpSubject = _cursor.getInt(_cursorIndexOfSubject);
        final int _tmpGradeType;
        _tmpGradeType = _cursor.getInt(_cursorIndexOfGradeType);
        final int _tmpSemesterType;
        _tmpSemesterType = _cursor.getInt(_cursorIndexOfSemesterType);
        final String _tmpImageExt;
        if (_cursor.isNull(_cursorIndexOfImageExt)) {
          _tmpImageExt = null;
        } else {
          _tmpImageExt = _cursor.getString(_cursorIndexOfImageExt);
        }
        final String _tmpJsonExt;
        if (_cursor.isNull(_cursorIndexOfJsonExt)) {
          _tmpJsonExt = null;
        } else {
          _tmpJsonExt = _cursor.getString(_cursorIndexOfJsonExt);
        }
        final String _tmpPrintMode;
        if (_cursor.isNull(_cursorIndexOfPrintMode)) {
          _tmpPrintMode = null;
        } else {
          _tmpPrintMode = _cursor.getString(_cursorIndexOfPrintMode);
        }
        final String _tmpArchiveExt;
        if (_cursor.isNull(_cursorIndexOfArchiveExt)) {
          _tmpArchiveExt = null;
        } else {
          _tmpArchiveExt = _cursor.getString(_cursorIndexOfArchiveExt);
        }
        final String _tmpEncodingName;
        if (_cursor.isNull(_cursorIndexOfEncodingName)) {
          _tmpEncodingName = null;
        } else {
          _tmpEncodingName = _cursor.getString(_cursorIndexOfEncodingName);
        }
        final int _tmpFileStatus;
        _tmpFileStatus = _cursor.getInt(_cursorIndexOfFileStatus);
        final String _tmpWatermarkText;
        if (_cursor.isNull(_cursorIndexOfWatermarkText)) {
          _tmpWatermarkText = null;
        } else {
          _tmpWatermarkText = _cursor.getString(_cursorIndexOfWatermarkText);
        }
        final int _tmpWatermarkSize;
        _tmpWatermarkSize = _cursor.getInt(_cursorIndexOfWatermarkSize);
        final int _tmpWatermarkColor;
        _tmpWatermarkColor = _cursor.getInt(_cursorIndexOfWatermarkColor);
        final int _tmpWatermarkAlpha;
        _tmpWatermarkAlpha = _cursor.getInt(_cursorIndexOfWatermarkAlpha);
        final int _tmpProcessState;
        _tmpProcessState = _cursor.getInt(_cursorIndexOfProcessState);
        final long _tmpCacheExpireTime;
        _tmpCacheExpireTime = _cursor.getLong(_cursorIndexOfCacheExpireTime);
        final int _tmpCorrectUid;
        _tmpCorrectUid = _cursor.getInt(_cursorIndexOfCorrectUid);
        final int _tmpCurrentVersion;
        _tmpCurrentVersion = _cursor.getInt(_cursorIndexOfCurrentVersion);
        final int _tmpMaxVersion;
        _tmpMaxVersion = _cursor.getInt(_cursorIndexOfMaxVersion);
        final int _tmpCacheSessionId;
        _tmpCacheSessionId = _cursor.getInt(_cursorIndexOfCacheSessionId);
        // The constructor order matches the other readers, so the same entity shape comes back
        // from every query.
        _item = new ExamDocumentEntity(_tmpDid,_tmpName2,_tmpFileType,_tmpCreateTime,_tmpUpdateTime,_tmpPageSize,_tmpCoverPath,_tmpOriginExt,_tmpProcessExt,_tmpExtraExt,_tmpSubject,_tmpGradeType,_tmpSemesterType,_tmpImageExt,_tmpJsonExt,_tmpPrintMode,_tmpArchiveExt,_tmpEncodingName,_tmpFileStatus,_tmpWatermarkText,_tmpWatermarkSize,_tmpWatermarkColor,_tmpWatermarkAlpha,_tmpProcessState,_tmpCacheExpireTime,_tmpCorrectUid,_tmpCurrentVersion,_tmpMaxVersion,_tmpCacheSessionId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns at most ten of a user's documents with the largest ut values.
  @Override
  public List<ExamDocumentEntity> listRecentByUser(final int uid) {
    // LIMIT 10 applies after ORDER BY ut DESC. A user with 14 rows gets the ten with the highest
    // ut, one with 3 rows gets all 3, and rows tied on ut at the cut-off are chosen in no defined
    // order.
    final String _sql = "SELECT * FROM exam_document WHERE cuid=? ORDER BY ut DESC LIMIT 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Binding uid here is the only per-call input.
    _statement.bindLong(1, uid);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fc");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ct");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ut");
      final int _cursorIndexOfPageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "ps");
      final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cp");
      final int _cursorIndexOfOriginExt = CursorUtil.getColumnIndexOrThrow(_cursor, "oe");
      final int _cursorIndexOfProcessExt = CursorUtil.getColumnIndexOrThrow(_cursor, "pe");
      final int _cursorIndexOfExtraExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ee");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "t1");
      final int _cursorIndexOfGradeType = CursorUtil.getColumnIndexOrThrow(_cursor, "t2");
      final int _cursorIndexOfSemesterType = CursorUtil.getColumnIndexOrThrow(_cursor, "t3");
      final int _cursorIndexOfImageExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ei");
      final int _cursorIndexOfJsonExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ej");
      final int _cursorIndexOfPrintMode = CursorUtil.getColumnIndexOrThrow(_cursor, "pm");
      final int _cursorIndexOfArchiveExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ar");
      final int _cursorIndexOfEncodingName = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
      final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ft");
      final int _cursorIndexOfWatermarkText = CursorUtil.getColumnIndexOrThrow(_cursor, "wt");
      final int _cursorIndexOfWatermarkSize = CursorUtil.getColumnIndexOrThrow(_cursor, "ws");
      final int _cursorIndexOfWatermarkColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wc");
      final int _cursorIndexOfWatermarkAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "wa");
      final int _cursorIndexOfProcessState = CursorUtil.getColumnIndexOrThrow(_cursor, "pr");
      final int _cursorIndexOfCacheExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cet");
      final int _cursorIndexOfCorrectUid = CursorUtil.getColumnIndexOrThrow(_cursor, "cuid");
      final int _cursorIndexOfCurrentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfMaxVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mv");
      final int _cursorIndexOfCacheSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "csid");
      // The list capacity is at most 10 because of the LIMIT.
      final List<ExamDocumentEntity> _result = new ArrayList<ExamDocumentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExamDocumentEntity _item;
        final String _tmpDid;
        if (_cursor.isNull(_cursorIndexOfDid)) {
          _tmpDid = null;
        } else {
          _tmpDid = _cursor.getString(_cursorIndexOfDid);
        }
        final String _tmpName2;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName2 = null;
        } else {
          _tmpName2 = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpPageSize;
        _tmpPageSize = _cursor.getInt(_cursorIndexOfPageSize);
        final String _tmpCoverPath;
        if (_cursor.isNull(_cursorIndexOfCoverPath)) {
          _tmpCoverPath = null;
        } else {
          _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath);
        }
        final String _tmpOriginExt;
        if (_cursor.isNull(_cursorIndexOfOriginExt)) {
          _tmpOriginExt = null;
        } else {
          _tmpOriginExt = _cursor.getString(_cursorIndexOfOriginExt);
        }
        final String _tmpProcessExt;
        if (_cursor.isNull(_cursorIndexOfProcessExt)) {
          _tmpProcessExt = null;
        } else {
          _tmpProcessExt = _cursor.getString(_cursorIndexOfProcessExt);
        }
        final String _tmpExtraExt;
        if (_cursor.isNull(_cursorIndexOfExtraExt)) {
          _tmpExtraExt = null;
        } else {
          _tmpExtraExt = _cursor.getString(_cursorIndexOfExtraExt);
        }
        final int _tmpSubject;
        _tmpSubject = _cursor.getInt(_cursorIndexOfSubject);
        final int _tmpGradeType;
        _tmpGradeType = _cursor.getInt(_cursorIndexOfGradeType);
        final int _tmpSemesterType;
        _tmpSemesterType = _cursor.getInt(_cursorIndexOfSemesterType);
        final String _tmpImageExt;
        if (_cursor.isNull(_cursorIndexOfImageExt)) {
          _tmpImageExt = null;
        } else {
          _tmpImageExt = _cursor.getString(_cursorIndexOfImageExt);
        }
        final String _tmpJsonExt;
        if (_cursor.isNull(_cursorIndexOfJsonExt)) {
          _tmpJsonExt = null;
        } else {
          _tmpJsonExt = _cursor.getString(_cursorIndexOfJsonExt);
        }
        final String _tmpPrintMode;
        if (_cursor.isNull(_cursorIndexOfPrintMode)) {
          _tmpPrintMode = null;
        } else {
          _tmpPrintMode = _cursor.getString(_cursorIndexOfPrintMode);
        }
        final String _tmpArchiveExt;
        if (_cursor.isNull(_cursorIndexOfArchiveExt)) {
          _tmpArchiveExt = null;
        } else {
          _tmpArchiveExt = _cursor.getString(_cursorIndexOfArchiveExt);
        }
        final String _tmpEncodingName;
        if (_cursor.isNull(_cursorIndexOfEncodingName)) {
          _tmpEncodingName = null;
        } else {
          _tmpEncodingName = _cursor.getString(_cursorIndexOfEncodingName);
        }
        final int _tmpFileStatus;
        _tmpFileStatus = _cursor.getInt(_cursorIndexOfFileStatus);
        final String _tmpWatermarkText;
        if (_cursor.isNull(_cursorIndexOfWatermarkText)) {
          _tmpWatermarkText = null;
        } else {
          _tmpWatermarkText = _cursor.getString(_cursorIndexOfWatermarkText);
        }
        final int _tmpWatermarkSize;
        _tmpWatermarkSize = _cursor.getInt(_cursorIndexOfWatermarkSize);
        final int _tmpWatermarkColor;
        _tmpWatermarkColor = _cursor.getInt(_cursorIndexOfWatermarkColor);
        final int _tmpWatermarkAlpha;
        _tmpWatermarkAlpha = _cursor.getInt(_cursorIndexOfWatermarkAlpha);
        final int _tmpProcessState;
        _tmpProcessState = _cursor.getInt(_cursorIndexOfProcessState);
        final long _tmpCacheExpireTime;
        _tmpCacheExpireTime = _cursor.getLong(_cursorIndexOfCacheExpireTime);
        final int _tmpCorrectUid;
        _tmpCorrectUid = _cursor.getInt(_cursorIndexOfCorrectUid);
        final int _tmpCurrentVersion;
        _tmpCurrentVersion = _cursor.getInt(_cursorIndexOfCurrentVersion);
        final int _tmpMaxVersion;
        _tmpMaxVersion = _cursor.getInt(_cursorIndexOfMaxVersion);
        final int _tmpCacheSessionId;
        _tmpCacheSessionId = _cursor.getInt(_cursorIndexOfCacheSessionId);
        _item = new ExamDocumentEntity(_tmpDid,_tmpName2,_tmpFileType,_tmpCreateTime,_tmpUpdateTime,_tmpPageSize,_tmpCoverPath,_tmpOriginExt,_tmpProcessExt,_tmpExtraExt,_tmpSubject,_tmpGradeType,_tmpSemesterType,_tmpImageExt,_tmpJsonExt,_tmpPrintMode,_tmpArchiveExt,_tmpEncodingName,_tmpFileStatus,_tmpWatermarkText,_tmpWatermarkSize,_tmpWatermarkColor,_tmpWatermarkAlpha,_tmpProcessState,_tmpCacheExpireTime,_tmpCorrectUid,_tmpCurrentVersion,_tmpMaxVersion,_tmpCacheSessionId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a user's documents whose fc is any of the values in funcs and whose t1 equals type,
  // newest ct first. The SQL is built per call because the number of placeholders depends on
  // funcs.size().
  @Override
  public List<ExamDocumentEntity> listByFunctionsAndType(final List<Integer> funcs, final int type,
      final int uid) {
    // The IN list length varies, so the query string is assembled here instead of being a constant
    // as in the other methods.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only ? placeholders are ever appended to the SQL; uid, each funcs entry and type are bound
    // as arguments, never pasted into the string.
    _stringBuilder.append("SELECT * FROM exam_document WHERE cuid=");
    _stringBuilder.append("?");
    // The parenthesis opened here is closed by the ") AND t1=" appended after the placeholders.
    _stringBuilder.append(" AND fc IN (");
    // funcs must not be null: size() on null throws NullPointerException before any query runs.
    // With an empty list the clause becomes fc IN (), which SQLite accepts and matches no row, so
    // the result is empty.
    final int _inputSize = funcs.size();
    // Appends one ? per entry, separated by commas: for three entries the text becomes "?,?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The parameter named type is compared with column t1, the column the write side fills from
    // getSubject.
    _stringBuilder.append(") AND t1=");
    _stringBuilder.append("?");
    // Sorting by ct DESC, like listByUserSortedByCreated.
    _stringBuilder.append(" ORDER BY ct DESC");
    // For funcs [3, 5] the final SQL reads SELECT * FROM exam_document WHERE cuid=? AND fc IN
    // (?,?) AND t1=? ORDER BY ct DESC.
    final String _sql = _stringBuilder.toString();
    // One argument for uid, one per funcs entry and one for type: for funcs [3, 5] that is 1 + 2 +
    // 1 = 4. The count passed to acquire must equal the number of placeholders.
    final int _argCount = 1 + _inputSize + 1;
    // Acquired with the exact argument count computed above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // uid always takes position 1, matching the first placeholder after cuid=.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    // funcs values start at position 2, right after uid.
    _argIndex = 2;
    // Binds in the list's iteration order. For funcs [3, 5], 3 goes to position 2 and 5 to
    // position 3. Duplicates are allowed and simply repeat a value in the IN list.
    for (Integer _item : funcs) {
      // A null entry binds NULL, which matches no fc, while the other entries in the list still
      // match normally.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      // Advances once per entry, so after the loop the index already equals 2 plus the list size.
      _argIndex ++;
    }
    // Sets the position for type directly from the list size: with two entries it is 2 + 2 = 4,
    // the last placeholder.
    _argIndex = 2 + _inputSize;
    // type is bound last because t1=? is the final placeholder in the SQL.
    _statement.bindLong(_argIndex, type);
    database.assertNotSuspendingTransaction();
    // The query runs without a transaction, like the other readers.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fc");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ct");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ut");
      final int _cursorIndexOfPageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "ps");
      final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cp");
      final int _cursorIndexOfOriginExt = CursorUtil.getColumnIndexOrThrow(_cursor, "oe");
      final int _cursorIndexOfProcessExt = CursorUtil.getColumnIndexOrThrow(_cursor, "pe");
      final int _cursorIndexOfExtraExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ee");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "t1");
      final int _cursorIndexOfGradeType = CursorUtil.getColumnIndexOrThrow(_cursor, "t2");
      final int _cursorIndexOfSemesterType = CursorUtil.getColumnIndexOrThrow(_cursor, "t3");
      final int _cursorIndexOfImageExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ei");
      final int _cursorIndexOfJsonExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ej");
      final int _cursorIndexOfPrintMode = CursorUtil.getColumnIndexOrThrow(_cursor, "pm");
      final int _cursorIndexOfArchiveExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ar");
      final int _cursorIndexOfEncodingName = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
      final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ft");
      final int _cursorIndexOfWatermarkText = CursorUtil.getColumnIndexOrThrow(_cursor, "wt");
      final int _cursorIndexOfWatermarkSize = CursorUtil.getColumnIndexOrThrow(_cursor, "ws");
      final int _cursorIndexOfWatermarkColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wc");
      final int _cursorIndexOfWatermarkAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "wa");
      final int _cursorIndexOfProcessState = CursorUtil.getColumnIndexOrThrow(_cursor, "pr");
      final int _cursorIndexOfCacheExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cet");
      final int _cursorIndexOfCorrectUid = CursorUtil.getColumnIndexOrThrow(_cursor, "cuid");
      final int _cursorIndexOfCurrentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfMaxVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mv");
      final int _cursorIndexOfCacheSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "csid");
      // Empty when nothing matches all three conditions.
      final List<ExamDocumentEntity> _result = new ArrayList<ExamDocumentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExamDocumentEntity _item_1;
        final String _tmpDid;
        if (_cursor.isNull(_cursorIndexOfDid)) {
          _tmpDid = null;
        } else {
          _tmpDid = _cursor.getString(_cursorIndexOfDid);
        }
        final String _tmpName2;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName2 = null;
        } else {
          _tmpName2 = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpPageSize;
        _tmpPageSize = _cursor.getInt(_cursorIndexOfPageSize);
        final String _tmpCoverPath;
        if (_cursor.isNull(_cursorIndexOfCoverPath)) {
          _tmpCoverPath = null;
        } else {
          _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath);
        }
        final String _tmpOriginExt;
        if (_cursor.isNull(_cursorIndexOfOriginExt)) {
          _tmpOriginExt = null;
        } else {
          _tmpOriginExt = _cursor.getString(_cursorIndexOfOriginExt);
        }
        final String _tmpProcessExt;
        if (_cursor.isNull(_cursorIndexOfProcessExt)) {
          _tmpProcessExt = null;
        } else {
          _tmpProcessExt = _cursor.getString(_cursorIndexOfProcessExt);
        }
        final String _tmpExtraExt;
        if (_cursor.isNull(_cursorIndexOfExtraExt)) {
          _tmpExtraExt = null;
        } else {
          _tmpExtraExt = _cursor.getString(_cursorIndexOfExtraExt);
        }
        final int _tmpSubject;
        _tmpSubject = _cursor.getInt(_cursorIndexOfSubject);
        final int _tmpGradeType;
        _tmpGradeType = _cursor.getInt(_cursorIndexOfGradeType);
        final int _tmpSemesterType;
        _tmpSemesterType = _cursor.getInt(_cursorIndexOfSemesterType);
        final String _tmpImageExt;
        if (_cursor.isNull(_cursorIndexOfImageExt)) {
          _tmpImageExt = null;
        } else {
          _tmpImageExt = _cursor.getString(_cursorIndexOfImageExt);
        }
        final String _tmpJsonExt;
        if (_cursor.isNull(_cursorIndexOfJsonExt)) {
          _tmpJsonExt = null;
        } else {
          _tmpJsonExt = _cursor.getString(_cursorIndexOfJsonExt);
        }
        final String _tmpPrintMode;
        if (_cursor.isNull(_cursorIndexOfPrintMode)) {
          _tmpPrintMode = null;
        } else {
          _tmpPrintMode = _cursor.getString(_cursorIndexOfPrintMode);
        }
        final String _tmpArchiveExt;
        if (_cursor.isNull(_cursorIndexOfArchiveExt)) {
          _tmpArchiveExt = null;
        } else {
          _tmpArchiveExt = _cursor.getString(_cursorIndexOfArchiveExt);
        }
        final String _tmpEncodingName;
        if (_cursor.isNull(_cursorIndexOfEncodingName)) {
          _tmpEncodingName = null;
        } else {
          _tmpEncodingName = _cursor.getString(_cursorIndexOfEncodingName);
        }
        final int _tmpFileStatus;
        _tmpFileStatus = _cursor.getInt(_cursorIndexOfFileStatus);
        final String _tmpWatermarkText;
        if (_cursor.isNull(_cursorIndexOfWatermarkText)) {
          _tmpWatermarkText = null;
        } else {
          _tmpWatermarkText = _cursor.getString(_cursorIndexOfWatermarkText);
        }
        final int _tmpWatermarkSize;
        _tmpWatermarkSize = _cursor.getInt(_cursorIndexOfWatermarkSize);
        final int _tmpWatermarkColor;
        _tmpWatermarkColor = _cursor.getInt(_cursorIndexOfWatermarkColor);
        final int _tmpWatermarkAlpha;
        _tmpWatermarkAlpha = _cursor.getInt(_cursorIndexOfWatermarkAlpha);
        final int _tmpProcessState;
        _tmpProcessState = _cursor.getInt(_cursorIndexOfProcessState);
        final long _tmpCacheExpireTime;
        _tmpCacheExpireTime = _cursor.getLong(_cursorIndexOfCacheExpireTime);
        final int _tmpCorrectUid;
        _tmpCorrectUid = _cursor.getInt(_cursorIndexOfCorrectUid);
        final int _tmpCurrentVersion;
        _tmpCurrentVersion = _cursor.getInt(_cursorIndexOfCurrentVersion);
        final int _tmpMaxVersion;
        _tmpMaxVersion = _cursor.getInt(_cursorIndexOfMaxVersion);
        final int _tmpCacheSessionId;
        _tmpCacheSessionId = _cursor.getInt(_cursorIndexOfCacheSessionId);
        // The entity variable is _item_1 here, while the binding loop above uses _item for its own
        // loop variable.
        _item_1 = new ExamDocumentEntity(_tmpDid,_tmpName2,_tmpFileType,_tmpCreateTime,_tmpUpdateTime,_tmpPageSize,_tmpCoverPath,_tmpOriginExt,_tmpProcessExt,_tmpExtraExt,_tmpSubject,_tmpGradeType,_tmpSemesterType,_tmpImageExt,_tmpJsonExt,_tmpPrintMode,_tmpArchiveExt,_tmpEncodingName,_tmpFileStatus,_tmpWatermarkText,_tmpWatermarkSize,_tmpWatermarkColor,_tmpWatermarkAlpha,_tmpProcessState,_tmpCacheExpireTime,_tmpCorrectUid,_tmpCurrentVersion,_tmpMaxVersion,_tmpCacheSessionId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a user's documents whose name contains condition anywhere, in no defined order.
  @Override
  public List<ExamDocumentEntity> searchByUserAndName(final String condition, final int uid) {
    // The pattern is built inside SQL as '%' || ? || '%'. For condition "math" it becomes
    // '%math%', which matches "math test" and "final math". SQLite's LIKE ignores case for ASCII
    // letters by default, and any % or _ inside condition works as a wildcard.
    final String _sql = "SELECT * FROM exam_document WHERE cuid=? AND (name LIKE '%' || ? || '%')";
    // Two placeholders: cuid first, then the text spliced into the LIKE pattern.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // uid is bound at position 1, matching the cuid=? that comes first in the SQL.
    _statement.bindLong(1, uid);
    // A null condition makes the whole pattern NULL; LIKE against NULL is never true, so the
    // method returns an empty list.
    if (condition == null) {
      _statement.bindNull(2);
    } else {
      // The text is bound rather than concatenated in Java, so quotes in it cannot change the
      // statement.
      _statement.bindString(2, condition);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fc");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ct");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ut");
      final int _cursorIndexOfPageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "ps");
      final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cp");
      final int _cursorIndexOfOriginExt = CursorUtil.getColumnIndexOrThrow(_cursor, "oe");
      final int _cursorIndexOfProcessExt = CursorUtil.getColumnIndexOrThrow(_cursor, "pe");
      final int _cursorIndexOfExtraExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ee");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "t1");
      final int _cursorIndexOfGradeType = CursorUtil.getColumnIndexOrThrow(_cursor, "t2");
      final int _cursorIndexOfSemesterType = CursorUtil.getColumnIndexOrThrow(_cursor, "t3");
      final int _cursorIndexOfImageExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ei");
      final int _cursorIndexOfJsonExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ej");
      final int _cursorIndexOfPrintMode = CursorUtil.getColumnIndexOrThrow(_cursor, "pm");
      final int _cursorIndexOfArchiveExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ar");
      final int _cursorIndexOfEncodingName = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
      final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ft");
      final int _cursorIndexOfWatermarkText = CursorUtil.getColumnIndexOrThrow(_cursor, "wt");
      final int _cursorIndexOfWatermarkSize = CursorUtil.getColumnIndexOrThrow(_cursor, "ws");
      final int _cursorIndexOfWatermarkColor = CursorUtil.getColumnIndexOrThrow(_cursor, "wc");
      final int _cursorIndexOfWatermarkAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "wa");
      final int _cursorIndexOfProcessState = CursorUtil.getColumnIndexOrThrow(_cursor, "pr");
      final int _cursorIndexOfCacheExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cet");
      final int _cursorIndexOfCorrectUid = CursorUtil.getColumnIndexOrThrow(_cursor, "cuid");
      final int _cursorIndexOfCurrentVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "cv");
      final int _cursorIndexOfMaxVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mv");
      final int _cursorIndexOfCacheSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "csid");
      // Rows whose name is NULL never match LIKE, so they are never in this list.
      final List<ExamDocumentEntity> _result = new ArrayList<ExamDocumentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExamDocumentEntity _item;
        final String _tmpDid;
        if (_cursor.isNull(_cursorIndexOfDid)) {
          _tmpDid = null;
        } else {
          _tmpDid = _cursor.getString(_cursorIndexOfDid);
        }
        final String _tmpName2;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName2 = null;
        } else {
          _tmpName2 = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpPageSize;
        _tmpPageSize = _cursor.getInt(_cursorIndexOfPageSize);
        final String _tmpCoverPath;
        if (_cursor.isNull(_cursorIndexOfCoverPath)) {
          _tmpCoverPath = null;
        } else {
          _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath);
        }
        final String _tmpOriginExt;
        if (_cursor.isNull(_cursorIndexOfOriginExt)) {
          _tmpOriginExt = null;
        } else {
          _tmpOriginExt = _cursor.getString(_cursorIndexOfOriginExt);
        }
        final String _tmpProcessExt;
        if (_cursor.isNull(_cursorIndexOfProcessExt)) {
          _tmpProcessExt = null;
        } else {
          _tmpProcessExt = _cursor.getString(_cursorIndexOfProcessExt);
        }
        final String _tmpExtraExt;
        if (_cursor.isNull(_cursorIndexOfExtraExt)) {
          _tmpExtraExt = null;
        } else {
          _tmpExtraExt = _cursor.getString(_cursorIndexOfExtraExt);
        }
        final int _tmpSubject;
        _tmpSubject = _cursor.getInt(_cursorIndexOfSubject);
        final int _tmpGradeType;
        _tmpGradeType = _cursor.getInt(_cursorIndexOfGradeType);
        final int _tmpSemesterType;
        _tmpSemesterType = _cursor.getInt(_cursorIndexOfSemesterType);
        final String _tmpImageExt;
        if (_cursor.isNull(_cursorIndexOfImageExt)) {
          _tmpImageExt = null;
        } else {
          _tmpImageExt = _cursor.getString(_cursorIndexOfImageExt);
        }
        final String _tmpJsonExt;
        if (_cursor.isNull(_cursorIndexOfJsonExt)) {
          _tmpJsonExt = null;
        } else {
          _tmpJsonExt = _cursor.getString(_cursorIndexOfJsonExt);
        }
        final String _tmpPrintMode;
        if (_cursor.isNull(_cursorIndexOfPrintMode)) {
          _tmpPrintMode = null;
        } else {
          _tmpPrintMode = _cursor.getString(_cursorIndexOfPrintMode);
        }
        final String _tmpArchiveExt;
        if (_cursor.isNull(_cursorIndexOfArchiveExt)) {
          _tmpArchiveExt = null;
        } else {
          _tmpArchiveExt = _cursor.getString(_cursorIndexOfArchiveExt);
        }
        final String _tmpEncodingName;
        if (_cursor.isNull(_cursorIndexOfEncodingName)) {
          _tmpEncodingName = null;
        } else {
          _tmpEncodingName = _cursor.getString(_cursorIndexOfEncodingName);
        }
        final int _tmpFileStatus;
        _tmpFileStatus = _cursor.getInt(_cursorIndexOfFileStatus);
        final String _tmpWatermarkText;
        if (_cursor.isNull(_cursorIndexOfWatermarkText)) {
          _tmpWatermarkText = null;
        } else {
          _tmpWatermarkText = _cursor.getString(_cursorIndexOfWatermarkText);
        }
        final int _tmpWatermarkSize;
        _tmpWatermarkSize = _cursor.getInt(_cursorIndexOfWatermarkSize);
        final int _tmpWatermarkColor;
        _tmpWatermarkColor = _cursor.getInt(_cursorIndexOfWatermarkColor);
        final int _tmpWatermarkAlpha;
        _tmpWatermarkAlpha = _cursor.getInt(_cursorIndexOfWatermarkAlpha);
        final int _tmpProcessState;
        _tmpProcessState = _cursor.getInt(_cursorIndexOfProcessState);
        final long _tmpCacheExpireTime;
        _tmpCacheExpireTime = _cursor.getLong(_cursorIndexOfCacheExpireTime);
        final int _tmpCorrectUid;
        _tmpCorrectUid = _cursor.getInt(_cursorIndexOfCorrectUid);
        final int _tmpCurrentVersion;
        _tmpCurrentVersion = _cursor.getInt(_cursorIndexOfCurrentVersion);
        final int _tmpMaxVersion;
        _tmpMaxVersion = _cursor.getInt(_cursorIndexOfMaxVersion);
        final int _tmpCacheSessionId;
        _tmpCacheSessionId = _cursor.getInt(_cursorIndexOfCacheSessionId);
        _item = new ExamDocumentEntity(_tmpDid,_tmpName2,_tmpFileType,_tmpCreateTime,_tmpUpdateTime,_tmpPageSize,_tmpCoverPath,_tmpOriginExt,_tmpProcessExt,_tmpExtraExt,_tmpSubject,_tmpGradeType,_tmpSemesterType,_tmpImageExt,_tmpJsonExt,_tmpPrintMode,_tmpArchiveExt,_tmpEncodingName,_tmpFileStatus,_tmpWatermarkText,_tmpWatermarkSize,_tmpWatermarkColor,_tmpWatermarkAlpha,_tmpProcessState,_tmpCacheExpireTime,_tmpCorrectUid,_tmpCurrentVersion,_tmpMaxVersion,_tmpCacheSessionId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose csid is greater than zero, across all users and in no defined order.
  @Override
  public List<ExamDocumentEntity> listSynced() {
    // The explicit aliases fix the column positions as in listAll. The only difference is the csid
    // > 0 filter: csid 12 is included, while csid 0 or -1 is excluded.
    final String _sql = "SELECT `exam_document`.`did` AS `did`, `exam_document`.`name` AS `name`, `exam_document`.`fc` AS `fc`, `exam_document`.`ct` AS `ct`, `exam_document`.`ut` AS `ut`, `exam_document`.`ps` AS `ps`, `exam_document`.`cp` AS `cp`, `exam_document`.`oe` AS `oe`, `exam_document`.`pe` AS `pe`, `exam_document`.`ee` AS `ee`, `exam_document`.`t1` AS `t1`, `exam_document`.`t2` AS `t2`, `exam_document`.`t3` AS `t3`, `exam_document`.`ei` AS `ei`, `exam_document`.`ej` AS `ej`, `exam_document`.`pm` AS `pm`, `exam_document`.`ar` AS `ar`, `exam_document`.`en` AS `en`, `exam_document`.`ft` AS `ft`, `exam_document`.`wt` AS `wt`, `exam_document`.`ws` AS `ws`, `exam_document`.`wc` AS `wc`, `exam_document`.`wa` AS `wa`, `exam_document`.`pr` AS `pr`, `exam_document`.`cet` AS `cet`, `exam_document`.`cuid` AS `cuid`, `exam_document`.`cv` AS `cv`, `exam_document`.`mv` AS `mv`, `exam_document`.`csid` AS `csid` FROM exam_document WHERE csid > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Empty when no row has a positive csid.
      final List<ExamDocumentEntity> _result = new ArrayList<ExamDocumentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExamDocumentEntity _item;
        final String _tmpDid;
        // Constant indices again: 0 is did, and the rest follow the SELECT list order up to csid
        // at 28.
        if (_cursor.isNull(0)) {
          _tmpDid = null;
        } else {
          _tmpDid = _cursor.getString(0);
        }
        final String _tmpName2;
        if (_cursor.isNull(1)) {
          _tmpName2 = null;
        } else {
          _tmpName2 = _cursor.getString(1);
        }
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(2);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(3);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(4);
        final int _tmpPageSize;
        _tmpPageSize = _cursor.getInt(5);
        final String _tmpCoverPath;
        if (_cursor.isNull(6)) {
          _tmpCoverPath = null;
        } else {
          _tmpCoverPath = _cursor.getString(6);
        }
        final String _tmpOriginExt;
        if (_cursor.isNull(7)) {
          _tmpOriginExt = null;
        } else {
          _tmpOriginExt = _cursor.getString(7);
        }
        final String _tmpProcessExt;
        if (_cursor.isNull(8)) {
          _tmpProcessExt = null;
        } else {
          _tmpProcessExt = _cursor.getString(8);
        }
        final String _tmpExtraExt;
        if (_cursor.isNull(9)) {
          _tmpExtraExt = null;
        } else {
          _tmpExtraExt = _cursor.getString(9);
        }
        final int _tmpSubject;
        _tmpSubject = _cursor.getInt(10);
        final int _tmpGradeType;
        _tmpGradeType = _cursor.getInt(11);
        final int _tmpSemesterType;
        _tmpSemesterType = _cursor.getInt(12);
        final String _tmpImageExt;
        if (_cursor.isNull(13)) {
          _tmpImageExt = null;
        } else {
          _tmpImageExt = _cursor.getString(13);
        }
        final String _tmpJsonExt;
        if (_cursor.isNull(14)) {
          _tmpJsonExt = null;
        } else {
          _tmpJsonExt = _cursor.getString(14);
        }
        final String _tmpPrintMode;
        if (_cursor.isNull(15)) {
          _tmpPrintMode = null;
        } else {
          _tmpPrintMode = _cursor.getString(15);
        }
        final String _tmpArchiveExt;
        if (_cursor.isNull(16)) {
          _tmpArchiveExt = null;
        } else {
          _tmpArchiveExt = _cursor.getString(16);
        }
        final String _tmpEncodingName;
        if (_cursor.isNull(17)) {
          _tmpEncodingName = null;
        } else {
          _tmpEncodingName = _cursor.getString(17);
        }
        final int _tmpFileStatus;
        _tmpFileStatus = _cursor.getInt(18);
        final String _tmpWatermarkText;
        if (_cursor.isNull(19)) {
          _tmpWatermarkText = null;
        } else {
          _tmpWatermarkText = _cursor.getString(19);
        }
        final int _tmpWatermarkSize;
        _tmpWatermarkSize = _cursor.getInt(20);
        final int _tmpWatermarkColor;
        _tmpWatermarkColor = _cursor.getInt(21);
        final int _tmpWatermarkAlpha;
        _tmpWatermarkAlpha = _cursor.getInt(22);
        final int _tmpProcessState;
        _tmpProcessState = _cursor.getInt(23);
        final long _tmpCacheExpireTime;
        _tmpCacheExpireTime = _cursor.getLong(24);
        final int _tmpCorrectUid;
        _tmpCorrectUid = _cursor.getInt(25);
        final int _tmpCurrentVersion;
        _tmpCurrentVersion = _cursor.getInt(26);
        final int _tmpMaxVersion;
        _tmpMaxVersion = _cursor.getInt(27);
        final int _tmpCacheSessionId;
        // Every entity returned here has a positive _tmpCacheSessionId, because the WHERE clause
        // filtered the rows.
        _tmpCacheSessionId = _cursor.getInt(28);
        // Same constructor order as every other reader.
        _item = new ExamDocumentEntity(_tmpDid,_tmpName2,_tmpFileType,_tmpCreateTime,_tmpUpdateTime,_tmpPageSize,_tmpCoverPath,_tmpOriginExt,_tmpProcessExt,_tmpExtraExt,_tmpSubject,_tmpGradeType,_tmpSemesterType,_tmpImageExt,_tmpJsonExt,_tmpPrintMode,_tmpArchiveExt,_tmpEncodingName,_tmpFileStatus,_tmpWatermarkText,_tmpWatermarkSize,_tmpWatermarkColor,_tmpWatermarkAlpha,_tmpProcessState,_tmpCacheExpireTime,_tmpCorrectUid,_tmpCurrentVersion,_tmpMaxVersion,_tmpCacheSessionId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Rewrites the row whose did equals obj.getDid() with all 29 values from obj.
  @Override
  public void update(final ExamDocumentEntity obj) {
    // Checked before the transaction opens.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // An entity with no matching row changes nothing and raises no error. A constraint violation
      // throws, because of OR ABORT, and the transaction is then rolled back.
      updateAdapter.handle(obj);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Deletes each entity's row by did in one transaction, so either every delete commits or, if one
  // throws, none does. Entities with no matching row are skipped silently.
  @Override
  public void delete(final List<? extends ExamDocumentEntity> objList) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Runs the delete once per list element in iteration order. An empty list deletes nothing,
      // and the empty transaction still commits.
      deleteAdapter.handleMultiple(objList);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Inserts or replaces each entity in one transaction; if any insert throws, none of the list is
  // kept.
  @Override
  public void insert(final List<? extends ExamDocumentEntity> objList) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Entities are written in iteration order. If two of them conflict on a unique key, the
      // later one replaces the earlier because of OR REPLACE.
      insertAdapter.insert(objList);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Updates each entity's row by did in one transaction, so a constraint failure on any element
  // undoes the updates already made to earlier ones.
  @Override
  public void update(final List<? extends ExamDocumentEntity> objList) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Applies the update to each element in turn. Elements with no matching row change nothing.
      updateAdapter.handleMultiple(objList);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Same as the list insert but for varargs; calling it with no arguments opens and commits an
  // empty transaction.
  @Override
  public void insert(final ExamDocumentEntity... objs) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Each array element is inserted in order, with OR REPLACE resolving conflicts in favour of
      // the later element.
      insertAdapter.insert(objs);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Inserts or replaces one entity and returns the row ID SQLite assigned to the written row.
  @Override
  public long insert(final ExamDocumentEntity obj) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // With OR REPLACE, a conflicting row is deleted first, so the returned ID belongs to the
      // newly inserted row.
      final long _result = insertAdapter.insertAndReturnId(obj);
      // The commit is marked before the return value leaves the method.
      database.setTransactionSuccessful();
      // The finally block still runs endTransaction before the caller receives this value, so the
      // row is committed when the call returns.
      return _result;
    } finally {
      // Rolls back instead of committing if insertAndReturnId threw, in which case no ID is
      // returned.
      database.endTransaction();
    }
  }

  // This DAO needs no type converters.
  public static List<Class<?>> emptyClassList() {
    // Collections.emptyList() cannot be modified: adding to it throws
    // UnsupportedOperationException.
    return Collections.emptyList();
  }
}
