/*
 * Callable that runs a Room query over quaternion rows and maps every row to a QuaternionData.
 * Column positions are looked up once by name before the loop. Then each row's time, four
 * quaternion components, tracking state and id are read and passed by position to the
 * QuaternionData constructor. The cursor is closed and the query returned to Room's pool whether
 * mapping succeeds or throws.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class QuaternionQuery implements Callable<List<QuaternionData>> {
  public final QuaternionDao dao;

  public final RoomSQLiteQuery query;

  public QuaternionQuery(QuaternionDao dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public List<QuaternionData> call() throws Exception {
    final Cursor cursor = DBUtil.query(this.dao.database, query, false, null);
    try {
      // getColumnIndexOrThrow throws if the result lacks the named column, so the query must
      // select all seven columns for the mapping to run.
      final int _cursorIndexOfTimeUnixEpoch = CursorUtil.getColumnIndexOrThrow(cursor, "time_unix_epoch");
      final int _cursorIndexOfQW = CursorUtil.getColumnIndexOrThrow(cursor, "q_w");
      final int _cursorIndexOfQX = CursorUtil.getColumnIndexOrThrow(cursor, "q_x");
      final int _cursorIndexOfQY = CursorUtil.getColumnIndexOrThrow(cursor, "q_y");
      final int _cursorIndexOfQZ = CursorUtil.getColumnIndexOrThrow(cursor, "q_z");
      final int _cursorIndexOfTrackingState = CursorUtil.getColumnIndexOrThrow(cursor, "tracking_state");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      // Sized from getCount so the list need not grow. An empty result gives an empty list, never
      // null.
      final List<QuaternionData> _result = new ArrayList<QuaternionData>(cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row exactly once, in
      // result order.
      while(cursor.moveToNext()) {
        final QuaternionData _item;
        final long _tmpTimeUnixEpoch;
        _tmpTimeUnixEpoch = cursor.getLong(_cursorIndexOfTimeUnixEpoch);
        final float _tmpQW;
        _tmpQW = cursor.getFloat(_cursorIndexOfQW);
        final float _tmpQX;
        _tmpQX = cursor.getFloat(_cursorIndexOfQX);
        final float _tmpQY;
        _tmpQY = cursor.getFloat(_cursorIndexOfQY);
        final float _tmpQZ;
        _tmpQZ = cursor.getFloat(_cursorIndexOfQZ);
        final String _tmpTrackingState;
        // tracking_state is the only column checked for NULL, and NULL becomes a null String.
        if (cursor.isNull(_cursorIndexOfTrackingState)) {
          _tmpTrackingState = null;
        } else {
          _tmpTrackingState = cursor.getString(_cursorIndexOfTrackingState);
        }
        final long _tmpId;
        _tmpId = cursor.getLong(_cursorIndexOfId);
        // Argument order follows the QuaternionData constructor: time, w, x, y, z, tracking state,
        // id. Reordering the locals would silently swap the float components.
        _item = new QuaternionData(_tmpTimeUnixEpoch,_tmpQW,_tmpQX,_tmpQY,_tmpQZ,_tmpTrackingState,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      cursor.close();
      query.release();
    }
  }
}
