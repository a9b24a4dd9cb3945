/*
 * Implements the GravityData DAO over one RoomDatabase. Reads acquire a RoomSQLiteQuery, bind
 * their arguments and hand a query callable to CoroutinesRoom without a transaction but with a
 * cancellation signal. Writes pass a task with the transaction flag set. The insert adapter and
 * both shared delete statements are built once in the constructor, and the tasks reuse them.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData;

/**
 * Room data access for the GravityData table: inserts, range reads, id lookups and range deletes.
 */
public final class GravityDao implements GravityDataDao {
  public final RoomDatabase database;
  public final GravityInsertAdapter insertAdapter;
  public final GravityDeleteByIdStatement deleteIdStatement;
  public final GravityDeleteByTimeStatement deleteTimeStatement;

  /**
   * All helpers are built on the same database. DeleteIdRangeStatementTask reads deleteIdStatement
   * and database directly from these fields.
   */
  public GravityDao(RoomDatabase roomDatabase) {
    this.database = roomDatabase;
    this.insertAdapter = new GravityInsertAdapter(roomDatabase);
    this.deleteIdStatement = new GravityDeleteByIdStatement(roomDatabase);
    this.deleteTimeStatement = new GravityDeleteByTimeStatement(roomDatabase);
  }

  @Override
  public final Object queryByRange(long j, long j2, Continuation collectOnlyExitJob) {
    // Runs GravityDeleteByTimeRangeCallable with both bounds inside a transaction.
    return CoroutinesRoom.execute(this.database, true, new GravityDeleteByTimeRangeCallable(this, j, j2), collectOnlyExitJob);
  }

  @Override
  public final Object getRange(long j, long j2, Continuation continuation) {
    // BETWEEN is inclusive, so getRange(5, 8) yields ids 5, 6, 7 and 8 in ascending order, and a
    // start above end yields no rows.
    RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM GravityData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2);
    acquire.bindLong(1, j);
    acquire.bindLong(2, j2);
    return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new GravityDataQuery(this, acquire), continuation);
  }

  @Override
  public final Object deleteRange(long j, long j2, Continuation continuation) {
    return CoroutinesRoom.execute(this.database, true, new DeleteIdRangeStatementTask(this, j, j2), continuation);
  }

  @Override
  public final Object fetchNewest(Continuation continuation) {
    // MAX over an empty table still returns one row, holding NULL.
    RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM GravityData", 0);
    return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new GravityMaxIdQuery(this, acquire), continuation);
  }

  @Override
  public final Object fetchOldest(Continuation continuation) {
    // On an empty table the single row is NULL, which GravityMinIdQuery turns into a null Long.
    RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MIN(id) FROM GravityData", 0);
    return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new GravityMinIdQuery(this, acquire), continuation);
  }

  @Override
  public final Object insert(GravityData[] gravityDataArr, Continuation processInputContinuation) {
    return CoroutinesRoom.execute(this.database, true, new GravityInsertTask(this, gravityDataArr), processInputContinuation);
  }

  @Override
  public final Object fetchAfter(long j, Continuation continuation) {
    // The time bound is strict. With a bound of 25, rows timed 10 and 20 qualify and the larger of
    // their ids is returned, while a row at exactly 25 does not qualify.
    RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM GravityData WHERE time_unix_epoch < ?", 1);
    acquire.bindLong(1, j);
    return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new LongQueryTaskB(this, acquire), continuation);
  }
}
