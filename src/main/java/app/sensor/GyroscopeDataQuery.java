/*
 * Callable that runs a prepared Room query on the gyroscope DAO's database and maps every result
 * row, in cursor order, to a GyroscopeData object. Column positions are looked up by name once,
 * each row is then read field by field, and the cursor and query are released in finally whether
 * mapping succeeds or throws.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class GyroscopeDataQuery implements Callable<List<? extends GyroscopeData>> {
  public final GyroscopeDaoImpl database;
  public final RoomSQLiteQuery query;

  public GyroscopeDataQuery(final GyroscopeDaoImpl database, final RoomSQLiteQuery query) {
    this.database = database;
    this.query = query;
  }

  @Override
  public List<GyroscopeData> call() {
    final Cursor _cursor = DBUtil.query(this.database.database, this.query, false, null);
    try {
      // Each lookup throws IllegalArgumentException if the result lacks the named column, so the
      // query must select all six columns.
      final int _cursorIndexOfTimeUnixEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "time_unix_epoch");
      final int _cursorIndexOfGyroX = CursorUtil.getColumnIndexOrThrow(_cursor, "gyro_x");
      final int _cursorIndexOfGyroY = CursorUtil.getColumnIndexOrThrow(_cursor, "gyro_y");
      final int _cursorIndexOfGyroZ = CursorUtil.getColumnIndexOrThrow(_cursor, "gyro_z");
      final int _cursorIndexOfTrackingState = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_state");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Presized to the row count; an empty result returns an empty list, never null.
      final List<GyroscopeData> _result = new ArrayList<GyroscopeData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final long _item_timeUnixEpoch;
        _item_timeUnixEpoch = _cursor.getLong(_cursorIndexOfTimeUnixEpoch);
        final float _item_gyroX;
        _item_gyroX = _cursor.getFloat(_cursorIndexOfGyroX);
        final float _item_gyroY;
        _item_gyroY = _cursor.getFloat(_cursorIndexOfGyroY);
        final float _item_gyroZ;
        _item_gyroZ = _cursor.getFloat(_cursorIndexOfGyroZ);
        final String _item_trackingState;
        // tracking_state is the only column checked for NULL and becomes a null String in that
        // case, while the numeric columns are read as primitives.
        if (_cursor.isNull(_cursorIndexOfTrackingState)) {
          _item_trackingState = null;
        } else {
          _item_trackingState = _cursor.getString(_cursorIndexOfTrackingState);
        }
        final long _item_id;
        _item_id = _cursor.getLong(_cursorIndexOfId);
        final GyroscopeData _item = new GyroscopeData(_item_timeUnixEpoch, _item_gyroX, _item_gyroY, _item_gyroZ, _item_trackingState, _item_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      query.release();
    }
  }
}
