/*
 * Callable that runs a Room query and maps every row to a SignificantMotionData. Column positions
 * are looked up by name once. Then each row's reported time, epoch time, battery level, tracking
 * state and id are read and passed by position to the SignificantMotionData constructor. The
 * cursor is closed and the query returned to Room's pool whether the mapping completes or throws.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SignificantMotionQuery implements Callable<List<SignificantMotionData>> {
  public final SignificantMotionDaoImpl dao;

  public final RoomSQLiteQuery query;

  public SignificantMotionQuery(SignificantMotionDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public List<SignificantMotionData> call() throws Exception {
    final Cursor cursor = DBUtil.query(this.dao.db, query, false, null);
    try {
      // Each lookup throws if the named column is missing from the result, so the query must
      // select all five columns.
      final int _cursorIndexOfReportedTime = CursorUtil.getColumnIndexOrThrow(cursor, "reported_time");
      final int _cursorIndexOfTimeUnixEpoch = CursorUtil.getColumnIndexOrThrow(cursor, "time_unix_epoch");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(cursor, "battery_level");
      final int _cursorIndexOfTrackingState = CursorUtil.getColumnIndexOrThrow(cursor, "tracking_state");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      // Capacity comes from the row count. No rows yields an empty list rather than null.
      final List<SignificantMotionData> _result = new ArrayList<SignificantMotionData>(cursor.getCount());
      // Iteration starts before the first row, so every row is mapped once, in result order.
      while(cursor.moveToNext()) {
        final SignificantMotionData _item;
        final long _tmpReportedTime;
        _tmpReportedTime = cursor.getLong(_cursorIndexOfReportedTime);
        final long _tmpTimeUnixEpoch;
        _tmpTimeUnixEpoch = cursor.getLong(_cursorIndexOfTimeUnixEpoch);
        final float _tmpBatteryLevel;
        _tmpBatteryLevel = cursor.getFloat(_cursorIndexOfBatteryLevel);
        final String _tmpTrackingState;
        // Only tracking_state is checked for NULL, and it maps to a null String.
        if (cursor.isNull(_cursorIndexOfTrackingState)) {
          _tmpTrackingState = null;
        } else {
          _tmpTrackingState = cursor.getString(_cursorIndexOfTrackingState);
        }
        final long _tmpId;
        _tmpId = cursor.getLong(_cursorIndexOfId);
        // Both leading arguments are longs, so swapping reported time and epoch time would compile
        // but misplace the values.
        _item = new SignificantMotionData(_tmpReportedTime,_tmpTimeUnixEpoch,_tmpBatteryLevel,_tmpTrackingState,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      query.release();
    }
  }
}
