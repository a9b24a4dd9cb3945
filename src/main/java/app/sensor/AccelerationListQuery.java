/*
 * Runs a prepared UserAccelerationData select and maps each cursor row to an object, keeping the
 * cursor's order. The cursor is closed and the query released even when mapping fails. Because the
 * query goes back to Room's pool afterwards, each instance runs only once.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AccelerationListQuery implements Callable<List<UserAccelerationData>> {
   public final AccelerationDao dao;
   public final RoomSQLiteQuery query;

   public AccelerationListQuery(AccelerationDao dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public List<UserAccelerationData> call() {
      Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);

      List<UserAccelerationData> result;
      try {
         // Columns are looked up by name, so the column order of SELECT * does not matter; a
         // missing column throws before any row is read.
         int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_unix_epoch");
         int xIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accel_x");
         int yIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accel_y");
         int zIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accel_z");
         int trackingStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tracking_state");
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         // Presized to the row count; an empty result gives an empty list.
         ArrayList<UserAccelerationData> list = new ArrayList<>(cursor.getCount());

         while(true) {
            // Assigned before the exit check, so result holds the list whenever the loop ends.
            result = list;
            if (!cursor.moveToNext()) {
               break;
            }

            long time = cursor.getLong(timeIndex);
            // Coordinates are read as float, which narrows the doubles bound on insert.
            float x = cursor.getFloat(xIndex);
            float y = cursor.getFloat(yIndex);
            float z = cursor.getFloat(zIndex);
            String trackingState;
            // A NULL tracking_state maps back to null, mirroring how the adapter writes it.
            if (cursor.isNull(trackingStateIndex)) {
               trackingState = null;
            } else {
               trackingState = cursor.getString(trackingStateIndex);
            }

            long id = cursor.getLong(idIndex);
            list.add(new UserAccelerationData(time, x, y, z, trackingState, id));
         }
      } finally {
         cursor.close();
         this.query.release();
      }

      return result;
   }
}
