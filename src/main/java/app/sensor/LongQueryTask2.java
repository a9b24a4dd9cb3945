/*
 * Runs a Room query on the activity DAO's database and reads a single long from the first column
 * of the first row.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class LongQueryTask2 implements Callable<Long> {
   public final ActivityDataDao dao;

   public final RoomSQLiteQuery query;

   public LongQueryTask2(ActivityDataDao dao, RoomSQLiteQuery roomSQLiteQuery) {
      this.dao = dao;
      this.query = roomSQLiteQuery;
   }

   @Override
   public Long call() {
      Cursor cursor = DBUtil.query(this.dao._db, this.query, false, null);
      try {
         // An empty result and a NULL value both give null rather than 0.
         if (cursor.moveToFirst() && !cursor.isNull(0)) {
            return cursor.getLong(0);
         }
         return null;
      } finally {
         cursor.close();
         this.query.release();
      }
   }
}
