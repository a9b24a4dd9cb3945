/*
 * Runs one prepared Room query on the database held by a CalibratedMagnetometerDaoImpl and turns
 * each result row into a CalibratedMagnetometerData, returning a List in cursor order. The caller
 * acquires and binds the RoomSQLiteQuery. call() then owns it and releases it in its finally
 * block, so each instance runs once.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CalibratedMagnetometerData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CalibratedMagnetometerQuery implements Callable {
    public final CalibratedMagnetometerDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public CalibratedMagnetometerQuery(CalibratedMagnetometerDaoImpl calibratedMagnetometerDao2, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = calibratedMagnetometerDao2;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        Cursor _cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, so the SELECT column
            // order does not matter. A missing column throws before any row is read.
            int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            int _cursorIndexOfMagX = CursorUtil.getColumnIndexOrThrow(_cursor, "mag_x");
            int _cursorIndexOfMagY = CursorUtil.getColumnIndexOrThrow(_cursor, "mag_y");
            int _cursorIndexOfMagZ = CursorUtil.getColumnIndexOrThrow(_cursor, "mag_z");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_unix_epoch");
            int _cursorIndexOfTrackingState = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_state");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // The list is presized from the row count. A query with no rows returns an empty list,
            // never null.
            List<CalibratedMagnetometerData> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpTrackingState;
                int _tmpAccuracy = _cursor.getInt(_cursorIndexOfAccuracy);
                float _tmpMagX = _cursor.getFloat(_cursorIndexOfMagX);
                float _tmpMagY = _cursor.getFloat(_cursorIndexOfMagY);
                float _tmpMagZ = _cursor.getFloat(_cursorIndexOfMagZ);
                long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                // tracking_state is the only column checked for NULL, because it is the one value
                // read into a reference type.
                if (_cursor.isNull(_cursorIndexOfTrackingState)) {
                    _tmpTrackingState = null;
                } else {
                    _tmpTrackingState = _cursor.getString(_cursorIndexOfTrackingState);
                }
                // Arguments follow the constructor's order: accuracy, the three mag axes,
                // timestamp, tracking state, then id.
                _result.add(new CalibratedMagnetometerData(_tmpAccuracy, _tmpMagX, _tmpMagY, _tmpMagZ, _tmpTimestamp, _tmpTrackingState, _cursor.getLong(_cursorIndexOfId)));
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, whether the loop finished or
            // threw.
            _cursor.close();
            this.statement.release();
        }
    }
}
