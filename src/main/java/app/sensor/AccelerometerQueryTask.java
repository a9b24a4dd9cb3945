/*
 * Runs one prepared read query on the DAO's database and turns every result row into an
 * AccelerometerData, returning them as a list. Column positions are looked up once by name before
 * the loop, and each row is then read by position. The cursor and the query are both released in
 * the finally block, so each instance serves one call only.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AccelerometerQueryTask implements Callable {
    public final RoomSQLiteQuery query;

    public final AccelerometerDataDao dao;

    public AccelerometerQueryTask(AccelerometerDataDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor _cursor = DBUtil.query(this.dao.database, this.query, false, null);

        List _result;
        try {
            // getColumnIndexOrThrow throws when a named column is missing, before any row is read;
            // the finally block still closes the cursor.
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_unix_epoch");
            int _cursorIndexOfXAccel = CursorUtil.getColumnIndexOrThrow(_cursor, "accel_x");
            int _cursorIndexOfYAccel = CursorUtil.getColumnIndexOrThrow(_cursor, "accel_y");
            int _cursorIndexOfZAccel = CursorUtil.getColumnIndexOrThrow(_cursor, "accel_z");
            int _cursorIndexOfTrackingState = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_state");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Sized to the row count, so a query with no matching rows returns an empty list
            // rather than null.
            ArrayList _result2 = new ArrayList(_cursor.getCount());

            while (_cursor.moveToNext()) {
                long _item_timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                float _item_xAccel = _cursor.getFloat(_cursorIndexOfXAccel);
                float _item_yAccel = _cursor.getFloat(_cursorIndexOfYAccel);
                float _item_zAccel = _cursor.getFloat(_cursorIndexOfZAccel);
                String _item_trackingState = null;
                // tracking_state is the only column checked for NULL, and NULL becomes a null
                // String.
                if (!_cursor.isNull(_cursorIndexOfTrackingState)) {
                    _item_trackingState = _cursor.getString(_cursorIndexOfTrackingState);
                }

                long _item_id = _cursor.getLong(_cursorIndexOfId);

                _result2.add(new AccelerometerData(_item_timestamp, _item_xAccel, _item_yAccel, _item_zAccel, _item_trackingState, _item_id));
            }

            _result = _result2;
        } finally {
            _cursor.close();
            // Releasing hands the query back to Room's pool, so it must not be bound or run again
            // afterward.
            this.query.release();
        }

        return _result;
    }
}
