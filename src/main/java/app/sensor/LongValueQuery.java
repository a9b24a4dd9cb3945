/*
 * Reads one Long from a Room query on the pressure DAO's database, and closes the cursor and
 * releases the query whatever the outcome.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class LongValueQuery implements Callable<Long> {
   public final PressureDataDaoImpl dao;

   public final RoomSQLiteQuery query;

   public LongValueQuery(PressureDataDaoImpl pressureDataDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
      this.dao = pressureDataDaoImpl;
      this.query = roomSQLiteQuery;
   }

   @Override
   public Long call() {
      Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
      try {
         // moveToFirst fails on an empty result, so null is returned; a value that is present but
         // NULL also yields null.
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
