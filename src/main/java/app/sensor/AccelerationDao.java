/*
 * Room data access for the UserAccelerationData table: batch insert, ordered id-range reads,
 * lookups of the smallest and largest id, and deletes by id range or time range. Each method hands
 * a Callable to CoroutinesRoom.execute and returns its Object result, which is either the
 * coroutine suspension marker or the finished value. Writes pass true for the transaction flag;
 * reads pass false and a cancellation signal. A read query is acquired here, and the Callable that
 * runs it owns its release, so each acquired query runs once.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData;

public final class AccelerationDao implements UserAccelerationDao {
   /**
    * Public so the helper callables (AccelerationListQuery, the min and max id queries,
    * InsertAllTask) can reach the database and the insertion adapter.
    */
   public final RoomDatabase database;
   public final AccelerationInsertAdapter __insertionAdapterOfUserAccelerationData;
   public final DeleteByIdRangeStatement __preparedStmtOfDeleteByIdRange;
   public final DeleteByTimeRangeStatement __preparedStmtOfDeleteByTimeRange;

   public AccelerationDao(RoomDatabase database) {
      this.database = database;
      // Each statement helper is built once per DAO and reused across calls; deleteWith acquires
      // and releases the compiled statement it holds.
      this.__insertionAdapterOfUserAccelerationData = new AccelerationInsertAdapter(database);
      this.__preparedStmtOfDeleteByIdRange = new DeleteByIdRangeStatement(database);
      this.__preparedStmtOfDeleteByTimeRange = new DeleteByTimeRangeStatement(database);
   }

   /**
    * Runs the id-range delete with both id bounds inside a transaction, because the second
    * argument of execute is true.
    */
   @Override
   public Object deleteRange(long startId, long endId, Continuation continuation) {
      // Both bounds are inclusive; startId 10 and endId 12 removes ids 10, 11 and 12.
      return CoroutinesRoom.execute(this.database, true, deleteWith(this.__preparedStmtOfDeleteByIdRange, startId, endId), continuation);
   }

   @Override
   public Object getRange(long startId, long endId, Continuation continuation) {
      // BETWEEN is inclusive, and rows come back in ascending id order; startId 5 and endId 7
      // yields ids 5, 6 and 7, while startId greater than endId yields an empty list.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM UserAccelerationData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2);
      query.bindLong(1, startId);
      query.bindLong(2, endId);
      // The cancellation signal lets a cancelled coroutine abort the running query;
      // AccelerationListQuery releases the acquired query when it finishes.
      return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new AccelerationListQuery(this, query), continuation);
   }

   @Override
   public Object fetchAfter(long timestamp, Continuation continuation) {
      // Finds the largest id among rows stamped strictly before timestamp; with ids 1 and 2 at
      // times 100 and 200, a timestamp of 200 gives 1, and a timestamp of 100 gives null because
      // no row qualifies.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM UserAccelerationData WHERE time_unix_epoch < ?", 1);
      query.bindLong(1, timestamp);
      return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new UserAccelerationMaxIdQuery(this, query), continuation);
   }

   @Override
   public Object fetchNewest(Continuation continuation) {
      // MAX over an empty table also yields SQL NULL, which UserAccelerationMaxIdQuery turns into
      // null.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM UserAccelerationData", 0);
      return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new UserAccelerationMaxIdQuery(this, query), continuation);
   }

   @Override
   public Object fetchOldest(Continuation continuation) {
      // MIN over an empty table is SQL NULL. UserAccelerationMinIdQuery maps that to null.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MIN(id) FROM UserAccelerationData", 0);
      return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new UserAccelerationMinIdQuery(this, query), continuation);
   }

   @Override
   public Object insert(UserAccelerationData[] datas, Continuation continuation) {
      // InsertAllTask writes the whole array in one transaction, so either every row lands or none
      // does.
      return CoroutinesRoom.execute(this.database, true, new InsertAllTask(this, datas), continuation);
   }

   /**
    * Runs the time-range delete with both time bounds inside a transaction.
    */
   @Override
   public Object queryByRange(long startTime, long endTime, Continuation continuation) {
      // Matches on time_unix_epoch, not id, and both bounds are inclusive.
      return CoroutinesRoom.execute(this.database, true, deleteWith(this.__preparedStmtOfDeleteByTimeRange, startTime, endTime), continuation);
   }

   /**
    * Binds the two bounds to the shared delete statement and runs it; the statement goes back to
    * its pool in finally.
    */
   private Callable<Unit> deleteWith(SharedSQLiteStatement statement, long first, long second) {
      return () -> {
         // A fresh statement is acquired each time the callable runs; indexes 1 and 2 match the
         // two placeholders in both delete queries.
         SupportSQLiteStatement _stmt = statement.acquire();
         _stmt.bindLong(1, first);
         _stmt.bindLong(2, second);
         this.database.beginTransaction();
         try {
            // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // delete back.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return Unit.INSTANCE;
         } finally {
            this.database.endTransaction();
            // Release follows endTransaction and runs on failure as well as on success, returning
            // the statement to its shared holder.
            statement.release(_stmt);
         }
      };
   }
}
