/*
 * Room DAO for the InfractionData table that runs every query and write through
 * CoroutinesRoom.execute, so a suspending caller receives its result through the Continuation.
 * Each read acquires a pooled SQL query, binds its arguments and hands it to a Callable that reads
 * the cursor. Writes run inside a transaction through their own Callables. The constructor builds
 * the insertion adapter and the id-range and time-range delete statements once and keeps them in
 * fields those Callables can reach.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData;

public final class InfractionDataDatabaseDao implements InfractionDataDao {

  public final RoomDatabase database;

  public final DeleteByIdStatement deleteByIdStatement;

  public final DeleteByTimeStatement deleteByTimeStatement;

  public final InfractionInsertionAdapter insertionAdapter;

  /**
   * The adapter and both delete statements are built once and reused, each bound to the
   * InfractionData table.
   */
  public InfractionDataDatabaseDao(RoomDatabase roomDatabase) {
    this.database = roomDatabase;
    this.insertionAdapter = new InfractionInsertionAdapter(roomDatabase);
    this.deleteByIdStatement = new DeleteByIdStatement(roomDatabase, "InfractionData");
    this.deleteByTimeStatement = new DeleteByTimeStatement(
            roomDatabase, "InfractionData");
  }

  @Override
  public final Object deleteRange(
          long start, long end,
          Continuation $completion) {
    // The true flag runs InfractionDeleteByIdRangeCallable inside a transaction, with start and
    // end as its bounds.
    return CoroutinesRoom.execute(
            database,
            true,
            new InfractionDeleteByIdRangeCallable(
                    this,
                    start,
                    end),
            $completion);
  }

  @Override
  public final Object fetchNewest(
          Continuation $completion
          ) {

    // Reads are not wrapped in a transaction, and the cancellation signal lets coroutine
    // cancellation abort the running query.
    return CoroutinesRoom.execute(
            database,
            false,
            DBUtil.createCancellationSignal(),
            new InfractionLongQuery(this, RoomSQLiteQuery.acquire("SELECT MAX(id) FROM InfractionData", 0)),
            $completion);
  }

  @Override
  public final Object fetchOldest(
          Continuation $completion
          ) {

    return CoroutinesRoom.execute(
            database,
            false,
            DBUtil.createCancellationSignal(),
            new InfractionMinIdQuery(this, RoomSQLiteQuery.acquire("SELECT MIN(id) FROM InfractionData", 0)),
            $completion);
  }

  @Override
  public final Object fetchAfter(
          long time,
          Continuation $completion) {
    // Selects the largest id among rows whose time_unix_epoch is strictly less than time: with
    // rows at times 5, 9 and 12 and a time of 9, only the row at 5 qualifies. When nothing
    // matches, the result is null.
    RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(
            "SELECT MAX(id) FROM InfractionData WHERE time_unix_epoch < ?",
            1);
    acquire.bindLong(1, time);
    return CoroutinesRoom.execute(
            database,
            false,
            DBUtil.createCancellationSignal(),
            new InfractionMaxIdBeforeTimeQuery(this, acquire),
            $completion);
  }

  @Override
  public final Object queryByRange(
          long start,
          long end,
          Continuation $completion
          ) {

    // Passes start and end to DeleteByTimeRangeTask and runs it inside a transaction.
    return CoroutinesRoom.execute(
            this.database,
            true,
            new DeleteByTimeRangeTask(
                    this,
                    start,
                    end),
            $completion);
  }

  @Override
  public final Object insert(
          InfractionData[] infractionData,
          Continuation $completion) {
    // Hands the whole array to one InfractionInsertCallable, so every record is written within a
    // single transaction.
    return CoroutinesRoom.execute(
            this.database,
            true,
            new InfractionInsertCallable(
                    this,
                    infractionData),
            $completion);
  }

  @Override
  public final Object getRange(long start,
                        long end,
                        Continuation $completion
      ) {
    // Both bounds are inclusive and rows come back in ascending id order; a start of 3 and an end
    // of 5 returns ids 3, 4 and 5 where present.
    RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(
            "SELECT * FROM InfractionData WHERE id BETWEEN ? AND ? ORDER BY id ASC",
            2);
    acquire.bindLong(1, start);
    acquire.bindLong(2, end);

    return CoroutinesRoom.execute(
            this.database,
            false,
            DBUtil.createCancellationSignal(),
            new InfractionQuery(
                    this,
                    acquire),
            $completion);
  }
}
