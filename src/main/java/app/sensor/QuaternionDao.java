/*
 * Room DAO for QuaternionData rows that hands each operation to CoroutinesRoom.execute as a
 * Callable run for the caller's Continuation. Writes pass true so that they run inside a
 * transaction, and they use the insert adapter and shared delete statements made once in the
 * constructor. Reads acquire a new RoomSQLiteQuery, bind ids or a timestamp and attach a
 * cancellation signal. Callables such as InsertQuaternionsCallable and
 * QuaternionDeleteByTimeRangeCallable read this object's public database and statement fields, so
 * those fields are the state they share.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData;

public final class QuaternionDao implements QuaternionDao2 {
  public final RoomDatabase database;

  public final QuaternionInsertAdapter insertAdapter;

  public final DeleteByIdStatement deleteByIdStatement;

  public final DeleteByEpochStatement deleteByTimeStatement;

  public final DeleteByEpochRangeStatement deleteByTimeRangeStatement;

  /**
   * deleteByIdStatement takes the table name as an argument, while the two time-based statements
   * carry their QuaternionData SQL themselves.
   */
  public QuaternionDao(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new QuaternionInsertAdapter(__db);
    this.deleteByIdStatement = new DeleteByIdStatement(__db, "QuaternionData");
    this.deleteByTimeStatement = new DeleteByEpochStatement(__db);
    this.deleteByTimeRangeStatement = new DeleteByEpochRangeStatement(__db);
  }

  @Override
  public final Object queryByRange(final long start, final long end, final Continuation sp) {
    // With the flag true, DeleteRangeCallable4 runs inside a database transaction, and start and
    // end are passed on unchanged.
    return CoroutinesRoom.execute(database, true, new DeleteRangeCallable4(this, start, end), sp);
  }

  @Override
  public final Object deleteBetween(final long startTimestamp, final long endTimestamp,
      final Continuation sp) {
    // The callable binds startTimestamp and endTimestamp into the shared inclusive range
    // statement, so rows stamped at either bound are deleted too.
    return CoroutinesRoom.execute(database, true,
        new QuaternionDeleteByTimeRangeCallable(this, startTimestamp, endTimestamp), sp);
  }

  @Override
  public final Object getRange(final long startId, final long endId, final Continuation sp) {
    // The id bounds are inclusive and results are sorted ascending, so for example 10 and 12
    // return the rows with ids 10, 11 and 12 that exist.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT * FROM QuaternionData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2);
    _statement.bindLong(1, startId);
    _statement.bindLong(2, endId);
    // The signal lets the running read be cancelled when the caller's coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new QuaternionQuery(this, _statement),
        sp);
  }

  @Override
  public final Object deleteRange(final long startId, final long endId, final Continuation sp) {
    // QuaternionDeleteByIdRangeCallable binds startId then endId into deleteByIdStatement and runs
    // the delete in one transaction.
    return CoroutinesRoom.execute(database, true, new QuaternionDeleteByIdRangeCallable(this, startId, endId), sp);
  }

  @Override
  public final Object fetchNewest(final Continuation sp) {
    // MAX over an empty table returns one row holding NULL, not an empty result.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM QuaternionData", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new QuaternionMaxIdQuery(this, _statement),
        sp);
  }

  @Override
  public final Object fetchOldest(final Continuation sp) {
    // Oldest means lowest id here, not earliest time_unix_epoch.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT MIN(id) FROM QuaternionData", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new QuaternionMinIdQuery(this, _statement),
        sp);
  }

  /**
   * The strict less-than leaves out rows stamped exactly at timestamp. QuaternionMaxIdBeforeTimeQuery
   * closes the cursor and releases this statement after reading.
   */
  @Override
  public final Object fetchAfter(final long timestamp, final Continuation sp) {
    // For example, with rows (id 1, time 100) and (id 2, time 200), a timestamp of 150 gives 1,
    // and a timestamp of 100 gives a NULL maximum.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT MAX(id) FROM QuaternionData WHERE time_unix_epoch < ?", 1);
    _statement.bindLong(1, timestamp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new QuaternionMaxIdBeforeTimeQuery(this, _statement),
        sp);
  }

  @Override
  public final Object insert(final QuaternionData[] data, final Continuation sp) {
    // The whole array goes in within one transaction, so a failing row leaves none of this batch
    // stored.
    return CoroutinesRoom.execute(database, true, new InsertQuaternionsCallable(this, data), sp);
  }
}
