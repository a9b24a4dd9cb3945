package app.sensor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData;

/**
 * Room DAO for UserAccelerationData. The insert adapter and the two delete statements are built
 * once here and shared by every call made through this DAO.
 */
public final class AccelerationDao implements UserAccelerationDao {
   public final RoomDatabase database;
   public final AccelerationInsertAdapter __insertionAdapterOfUserAccelerationData;
   public final DeleteByIdRangeStatement __preparedStmtOfDeleteByIdRange;
   public final DeleteByTimeRangeStatement __preparedStmtOfDeleteByTimeRange;

   public AccelerationDao(RoomDatabase database) {
      this.database = database;
      this.__insertionAdapterOfUserAccelerationData = new AccelerationInsertAdapter(database);
      this.__preparedStmtOfDeleteByIdRange = new DeleteByIdRangeStatement(database);
      this.__preparedStmtOfDeleteByTimeRange = new DeleteByTimeRangeStatement(database);
   }

   /**
    * Runs DeleteByIdRangeCallable2 with both id bounds inside a transaction, because the second
    * argument of execute is true.
    */
   @Override
   public Object countRange(long startId, long endId, RangeDeleteContinuation continuation) {
      return CoroutinesRoom.execute(this.database, true, new DeleteByIdRangeCallable2(this, startId, endId), continuation);
   }

   @Override
   public Object deleteRange(long startId, long endId, RangeFetchContinuation continuation) {
      // BETWEEN includes both ends, so ids startId and endId are both returned. If startId >
      // endId, the list is empty.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM UserAccelerationData WHERE id BETWEEN ? AND ? ORDER BY id ASC", 2);
      query.bindLong(1, startId);
      query.bindLong(2, endId);
      // This is a read, so it runs outside a transaction and can be cancelled.
      // AccelerationListQuery releases the query when it finishes.
      return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new AccelerationListQuery(this, query), continuation);
   }

   /**
    * Finds the largest id among rows strictly older than timestamp. A row stamped exactly at
    * timestamp is not counted. The result is null when no row matches.
    */
   @Override
   public Object fetchAfter(long timestamp, IdLookupContinuation continuation) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM UserAccelerationData WHERE time_unix_epoch < ?", 1);
      query.bindLong(1, timestamp);
      return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new MaxIdQuery5(this, query), continuation);
   }

   @Override
   public Object fetchLatest(IdLookupContinuation continuation) {
      // MAX over an empty table is SQL NULL, not 0.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM UserAccelerationData", 0);
      return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new FirstLongQueryCallableC(this, query), continuation);
   }

   @Override
   public Object fetchOldest(IdLookupContinuation continuation) {
      // MIN over an empty table is SQL NULL. MinIdQuery4 maps that to null.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MIN(id) FROM UserAccelerationData", 0);
      return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new MinIdQuery4(this, query), continuation);
   }

   /**
    * The whole array goes in one transaction; see InsertAllTask.
    */
   @Override
   public Object insertAccelerations(UserAccelerationData[] datas, ProcessInputContinuation continuation) {
      return CoroutinesRoom.execute(this.database, true, new InsertAllTask(this, datas), continuation);
   }

   /**
    * Runs DeleteByTimeRangeCallable3 with both time bounds inside a transaction.
    */
   @Override
   public Object queryByRange(long startTime, long endTime, CollectOnlyExitJob continuation) {
      return CoroutinesRoom.execute(this.database, true, new DeleteByTimeRangeCallable3(this, startTime, endTime), continuation);
   }
}
