/*
 * Runs a Room query on the pressure DAO's database and returns the first column of the first row
 * as a Long, or null.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class LatestTimestampQuery2 implements Callable<Long> {
   public final PressureDataDaoImpl dao;

   public final RoomSQLiteQuery query;

   public LatestTimestampQuery2(PressureDataDaoImpl pressureDataDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
      this.dao = pressureDataDaoImpl;
      this.query = roomSQLiteQuery;
   }

   @Override
   public Long call() {
      Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
      try {
         if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            return _cursor.getLong(0);
         }
         return null;
      } finally {
         _cursor.close();
         // Releasing hands the query object back to Room's shared pool, so it must not be used
         // after this call.
         this.query.release();
      }
   }
}
