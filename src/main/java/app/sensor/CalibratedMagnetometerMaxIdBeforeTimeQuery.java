/*
 * Runs the DAO's prepared "max id before time" query and returns the first column of the first row
 * as a Long. It returns null when the cursor has no row or that column is SQL NULL. The cursor is
 * closed and the query released in finally, so both happen on success and on failure, and the
 * query must not be reused after call returns.
 */
package app.sensor;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class CalibratedMagnetometerMaxIdBeforeTimeQuery implements Callable {
   public final RoomSQLiteQuery query;

   public final CalibratedMagnetometerDaoImpl dao;


   public CalibratedMagnetometerMaxIdBeforeTimeQuery(CalibratedMagnetometerDaoImpl dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public Object call() {
      Cursor cursor = DBUtil.query(this.dao.database, this.query, false, (CancellationSignal)null);

      Long result;
      try {
         // moveToFirst returns false on an empty cursor, which leaves value null.
         boolean hasRow = cursor.moveToFirst();
         Long value = null;
         if(hasRow) {
            boolean isNull = cursor.isNull(0);
            value = null;
            if(!isNull) {
               value = Long.valueOf(cursor.getLong(0));
            }
         }

         result = value;
      } finally {
         cursor.close();
         this.query.release();
      }

      return result;
   }
}
