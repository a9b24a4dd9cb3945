/*
 * Runs a Room query on the event DAO's database and returns the first column of the first row as a
 * Long, or null.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class SessionLatestQuery implements Callable<Long> {
   public final EventDataDao dao;

   public final RoomSQLiteQuery query;

   public SessionLatestQuery(EventDataDao appDatabase, RoomSQLiteQuery roomSQLiteQuery) {
      this.dao = appDatabase;
      this.query = roomSQLiteQuery;
   }

   @Override
   public Long call() {
      Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
      try {
         // Null covers both an empty result and a NULL in that column.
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
