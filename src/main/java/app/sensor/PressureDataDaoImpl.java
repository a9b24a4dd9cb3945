/*
 * Room DAO for PressureData rows that hands each operation to CoroutinesRoom.execute as a Callable
 * run for the caller's Continuation. Writes pass true so that they run inside a transaction, and
 * they use the insert adapter and shared delete statements built once in the constructor. Reads
 * acquire a new RoomSQLiteQuery, bind their arguments and attach a cancellation signal. The task
 * classes reach back into this object's public fields, so those fields are the state the tasks
 * share.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData;

public final class PressureDataDaoImpl implements PressureDao {
  public final RoomDatabase database;

  public final PressureInsertAdapter insertAdapter;

  public final PressureDeleteByIdStatement deleteByIdStatement;

  public final PressureDeleteByTimeStatement deleteByTimeStatement;

  public final PressureDeleteByTimeRangeStatement deleteByTimeRangeStatement;

  /**
   * The adapter and all three shared statements are built on the same database that the tasks open
   * transactions on.
   */
  public PressureDataDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new PressureInsertAdapter(__db);
    this.deleteByIdStatement = new PressureDeleteByIdStatement(__db);
    this.deleteByTimeStatement = new PressureDeleteByTimeStatement(__db);
    this.deleteByTimeRangeStatement = new PressureDeleteByTimeRangeStatement(__db);
  }

  @Override
  public final Object insert(final PressureData[] data, final Continuation sp) {
    // The true flag makes CoroutinesRoom run PressureInsertTask inside a database transaction.
    return CoroutinesRoom.execute(database, true, new PressureInsertTask(this, data),
        sp);
  }

  @Override
  public final Object getRange(final long startId, final long endId, final Continuation sp) {
    final String _sql = "SELECT * FROM PressureData WHERE id BETWEEN ? AND ? ORDER BY id ASC";
    // The two bound ids are inclusive, so for example 5 and 7 return the rows with ids 5, 6 and 7
    // that exist, in ascending id order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endId);
    // The signal lets the running query be cancelled when the caller's coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new PressureQueryTask(this, _statement),
        sp);
  }

  @Override
  public final Object queryByRange(final long start, final long end, final Continuation sp) {
    // start and end are passed on unchanged, and the task runs inside a transaction because the
    // flag is true.
    return CoroutinesRoom.execute(database, true, new DeleteTimeRangeOtherTask(this, start, end), sp);
  }

  @Override
  public final Object deleteBetween(final long startTimestamp, final long endTimestamp,
      final Continuation sp) {
    return CoroutinesRoom.execute(database, true, new DeleteTimeRangeAltTask(this, startTimestamp, endTimestamp), sp);
  }

  @Override
  public final Object deleteRange(final long startId, final long endId, final Continuation sp) {
    return CoroutinesRoom.execute(database, true, new DeleteIdRangeTask2(this, startId, endId),
        sp);
  }

  @Override
  public final Object fetchNewest(final Continuation sp) {
    // MAX over an empty table still returns one row, holding NULL, rather than no rows.
    final String _sql = "SELECT MAX(id) FROM PressureData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new LatestTimeQuery(this, _statement),
        sp);
  }

  @Override
  public final Object fetchOldest(final Continuation sp) {
    // Oldest here means lowest id, not earliest time_unix_epoch, and an empty table again gives a
    // single NULL row.
    final String _sql = "SELECT MIN(id) FROM PressureData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new LatestTimestampQuery2(this, _statement),
        sp);
  }

  @Override
  public final Object fetchAfter(final long timestamp, final Continuation sp) {
    // Finds the highest id strictly older than timestamp. With rows (id 1, time 100) and (id 2,
    // time 200), a timestamp of 200 gives 1, because the row stamped 200 is left out.
    final String _sql = "SELECT MAX(id) FROM PressureData WHERE time_unix_epoch < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new LongValueQuery(this, _statement),
        sp);
  }
}
