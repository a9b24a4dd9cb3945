/*
 * Reads a single Long from a Room query on the event DAO's database, and always closes the cursor
 * and releases the query.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class SessionLongQuery implements Callable<Long> {
   public final EventDataDao dao;

   public final RoomSQLiteQuery query;

   public SessionLongQuery(EventDataDao appDatabase, RoomSQLiteQuery roomSQLiteQuery) {
      this.dao = appDatabase;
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
         // Releasing hands the query back to Room's pool, so it must not run again after this
         // call.
         this.query.release();
      }
   }
}
