/*
 * Room DAO for collect-only period rows in the CollectOnlyPeriodData table, written for Kotlin
 * coroutines: each method takes a Continuation and hands its work to CoroutinesRoom.execute. The
 * three writes, insert, updateEndTime and deleteAll, pass true for the in-transaction flag and
 * also wrap their statement in begin, set-successful and end transaction calls, so a throwing
 * write commits nothing. getLatest is a read, passes false and supplies a cancellation signal.
 * Pooled statements and the read query are released in finally blocks after use.
 */
package app.sensor;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class SensorEngineDao implements CollectOnlyPeriodDao {
  public final RoomDatabase database;

  public final CollectOnlyPeriodInsertAdapter insertAdapter;

  public final UpdateEndTimeStatement updateEndTimeStatement;

  public final DeleteCollectOnlyStatement deleteCollectOnlyStatement;

  /**
   * The insert adapter and both statement holders are created once here and reused by every call,
   * so their statements are acquired and released per use instead of being rebuilt.
   */
  public SensorEngineDao(final SensorEngineDatabase database) {
    this.database = database;
    this.insertAdapter = new CollectOnlyPeriodInsertAdapter(database);
    this.updateEndTimeStatement = new UpdateEndTimeStatement(database);
    this.deleteCollectOnlyStatement = new DeleteCollectOnlyStatement(database);
  }

  @Override
  public Object insert(final CollectOnlyPeriodEntity entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // If insertAdapter.insert throws, setTransactionSuccessful is skipped and endTransaction
        // in finally rolls the insert back.
        database.beginTransaction();
        try {
          insertAdapter.insert(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateEndTime(final long startTime, final long endTime,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = updateEndTimeStatement.acquire();
        // startTime binds the first placeholder and endTime the second, so the statement's SQL
        // must take its parameters in that order.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, startTime);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, endTime);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // Released after endTransaction, inside finally, so the holder gets its statement back
          // even when the update throws.
          updateEndTimeStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getLatest(final Continuation<? super CollectOnlyPeriodEntity> continuation) {
    // Sorting by id descending with LIMIT 1 selects the row with the largest id; for ids 3, 7 and
    // 5 it returns the row with id 7.
    final String _sql = "SELECT * FROM CollectOnlyPeriodData ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancellation of the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<CollectOnlyPeriodEntity>() {
      @Override
      public CollectOnlyPeriodEntity call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEncodedStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "encoded_start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfEncodedEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "encoded_end_time");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final CollectOnlyPeriodEntity _result;
          // An empty table leaves the cursor without a first row, so the method resolves to null.
          if (_cursor.moveToFirst()) {
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEncodedStartTime;
            _tmpEncodedStartTime = _cursor.getLong(_cursorIndexOfEncodedStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final long _tmpEncodedEndTime;
            _tmpEncodedEndTime = _cursor.getLong(_cursorIndexOfEncodedEndTime);
            final int _tmpId;
            // id is read as an int, while the four time columns are read as longs.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result = new CollectOnlyPeriodEntity(_tmpStartTime,_tmpEncodedStartTime,_tmpEndTime,_tmpEncodedEndTime,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // No arguments are bound; the statement is acquired before the transaction starts and
        // released after it ends.
        final SupportSQLiteStatement _stmt = deleteCollectOnlyStatement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteCollectOnlyStatement.release(_stmt);
        }
      }
    }, continuation);
  }
}
