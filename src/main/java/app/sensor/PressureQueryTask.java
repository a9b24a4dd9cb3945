/*
 * Runs a Room query on the pressure DAO's database and maps every row to a PressureData, then
 * closes the cursor and releases the query.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PressureQueryTask implements Callable<List<PressureData>> {
   public final PressureDataDaoImpl dao;

   public final RoomSQLiteQuery query;

   public PressureQueryTask(PressureDataDaoImpl pressureDataDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
      this.dao = pressureDataDaoImpl;
      this.query = roomSQLiteQuery;
   }

   @Override
   public List<PressureData> call() {
      Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);
      try {
         // Column positions are looked up once by name; getColumnIndexOrThrow fails if the query
         // does not select all four columns.
         int _cursorIndexOfTimeUnixEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "time_unix_epoch");
         int _cursorIndexOfPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
         int _cursorIndexOfTrackingState = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_state");
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         // The list is sized to the row count up front; an empty result gives an empty list, never
         // null.
         List<PressureData> _result = new ArrayList(_cursor.getCount());
         while (_cursor.moveToNext()) {
            // Only tracking_state is checked for NULL; the other columns are read as primitives.
            PressureData _item = new PressureData(_cursor.getLong(_cursorIndexOfTimeUnixEpoch), _cursor.getFloat(_cursorIndexOfPressure), (_cursor.isNull(_cursorIndexOfTrackingState) ? null : _cursor.getString(_cursorIndexOfTrackingState)), _cursor.getLong(_cursorIndexOfId));
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         this.query.release();
      }
   }
}
