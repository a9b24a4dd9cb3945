/*
 * Runs a Room query on the pressure DAO's database and returns the first column of the first row
 * as a Long.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class LatestTimeQuery implements Callable<Long> {
   public final PressureDataDaoImpl dao;

   public final RoomSQLiteQuery query;

   public LatestTimeQuery(PressureDataDaoImpl pressureDataDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
      this.dao = pressureDataDaoImpl;
      this.query = roomSQLiteQuery;
   }

   @Override
   public Long call() {
      Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
      try {
         // Returns null both when there are no rows and when the value is SQL NULL, as MAX gives
         // over an empty table.
         if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            return _cursor.getLong(0);
         }
         return null;
      } finally {
         _cursor.close();
         this.query.release();
      }
   }
}
