/*
 * Room-backed DAO for CalibratedMagnetometerData rows. Each method wraps its work in a Callable
 * and hands it to CoroutinesRoom.execute, which runs it and suspends the caller through the
 * Continuation. Inserts and both id-range tasks run with the transaction flag true. Reads build a
 * RoomSQLiteQuery with bound arguments and a cancellation signal, then pass it to a query callable
 * that closes the cursor and releases the query. The insert adapter and the two prepared
 * statements are created once in the constructor.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CalibratedMagnetometerData;

public final class CalibratedMagnetometerDaoImpl implements CalibratedMagnetometerDao {
   /**
    * The query callables reach the database through this field (dao.database) to open their
    * cursors.
    */
   public final RoomDatabase database;
   public final MagnetometerInsertAdapter insertAdapter;
   public final MagnetometerDeleteByIdStatement deleteByIdStatement;
   public final MagnetometerDeleteByTimeStatement deleteByTimeStatement;

   public CalibratedMagnetometerDaoImpl(RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new MagnetometerInsertAdapter(database, true);
      this.deleteByIdStatement = new MagnetometerDeleteByIdStatement(database, "CalibratedMagnetometerData");
      this.deleteByTimeStatement = new MagnetometerDeleteByTimeStatement(database, "CalibratedMagnetometerData");
   }

   @Override
   public Object deleteRange(long start, long end, Continuation continuation) {
      // Passes both bounds to DeleteIdRangeAltTask and runs it with the transaction flag true, so
      // the caller suspends until the write finishes.
      return CoroutinesRoom.execute(this.database, true, new DeleteIdRangeAltTask(this, start, end), continuation);
   }

   @Override
   public Object getRange(long startId, long endId, Continuation continuation) {
      // BETWEEN includes both bounds, so 10 and 12 return ids 10, 11 and 12 in ascending order. If
      // startId is greater than endId, nothing matches and the result is empty. The 2 passed to
      // acquire must equal the number of placeholders.
      String sql = "SELECT * FROM CalibratedMagnetometerData WHERE id BETWEEN ? AND ? ORDER BY id ASC";
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 2);
      query.bindLong(1, startId);
      query.bindLong(2, endId);
      CancellationSignal signal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, signal, new CalibratedMagnetometerQuery(this, query), continuation);
   }

   @Override
   public Object fetchAfter(long time, Continuation continuation) {
      // The comparison is strict, so a row whose time_unix_epoch equals the argument is excluded.
      // No earlier row means MAX yields SQL NULL, which the callable returns as a null Long.
      String sql = "SELECT MAX(id) FROM CalibratedMagnetometerData WHERE time_unix_epoch < ?";
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
      query.bindLong(1, time);
      CancellationSignal signal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, signal, new CalibratedMagnetometerMaxIdBeforeTimeQuery(this, query), continuation);
   }

   @Override
   public Object fetchNewest(Continuation continuation) {
      // On an empty table MAX still returns one row holding NULL, so the result is null rather
      // than an exception.
      String sql = "SELECT MAX(id) FROM CalibratedMagnetometerData";
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
      CancellationSignal signal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, signal, new CalibratedMagnetometerMaxIdQuery(this, query), continuation);
   }

   @Override
   public Object fetchOldest(Continuation continuation) {
      // MIN behaves like MAX here: an empty table gives null.
      String sql = "SELECT MIN(id) FROM CalibratedMagnetometerData";
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
      CancellationSignal signal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, signal, new CalibratedMagnetometerMinIdQuery(this, query), continuation);
   }

   @Override
   public Object insertCalibratedMagnetometerData(final CalibratedMagnetometerData[] data, Continuation continuation) {
      // The whole array is written in one execute call with the transaction flag true.
      return CoroutinesRoom.execute(this.database, true, new MagnetometerInsertTask(this, data), continuation);
   }

   @Override
   public Object queryByRange(long start, long end, Continuation continuation) {
      // Runs DeleteIdRangeTask with start and end under the transaction flag true, the same way
      // the other write paths run.
      return CoroutinesRoom.execute(this.database, true, new DeleteIdRangeTask(this, start, end), continuation);
   }
}
