/*
 * Reads one nullable long from the first column of the first row, then closes the cursor and
 * releases the query, so an instance runs only once.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class UserAccelerationMaxIdQuery implements Callable<Long> {
   public final AccelerationDao dao;
   public final RoomSQLiteQuery query;

   public UserAccelerationMaxIdQuery(AccelerationDao dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public Long call() {
      Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);

      Long result;
      try {
         // No row, or a NULL value such as MAX over no matching rows, gives null.
         if (cursor.moveToFirst() && !cursor.isNull(0)) {
            result = cursor.getLong(0);
         } else {
            result = null;
         }
      } finally {
         cursor.close();
         this.query.release();
      }

      return result;
   }
}
