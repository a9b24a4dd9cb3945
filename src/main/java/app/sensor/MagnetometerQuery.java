/*
 * Runs a prepared Room query against a MagnetometerDaoImpl's database and maps each row to a
 * MagnetometerData, returning a List in cursor order. MagnetometerDaoImpl.getRange creates it with
 * an id-range query. The caller acquires and binds the RoomSQLiteQuery, and call() closes the
 * cursor and releases the query in its finally block, so an instance runs once.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MagnetometerQuery implements Callable {
    public final MagnetometerDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public MagnetometerQuery(MagnetometerDaoImpl magnetometerDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = magnetometerDaoImpl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        Cursor _cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Columns are resolved by name once before the loop. A missing one throws before any
            // row is read.
            int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_unix_epoch");
            int _cursorIndexOfXBias = CursorUtil.getColumnIndexOrThrow(_cursor, "bias_x");
            int _cursorIndexOfYBias = CursorUtil.getColumnIndexOrThrow(_cursor, "bias_y");
            int _cursorIndexOfZBias = CursorUtil.getColumnIndexOrThrow(_cursor, "bias_z");
            // mag_x to mag_z feed the uncalibrated fields, matching what MagnetometerInsertAdapter
            // writes into those columns.
            int _cursorIndexOfXUncalibrated = CursorUtil.getColumnIndexOrThrow(_cursor, "mag_x");
            int _cursorIndexOfYUncalibrated = CursorUtil.getColumnIndexOrThrow(_cursor, "mag_y");
            int _cursorIndexOfZUncalibrated = CursorUtil.getColumnIndexOrThrow(_cursor, "mag_z");
            int _cursorIndexOfComputedBias = CursorUtil.getColumnIndexOrThrow(_cursor, "computed_bias");
            int _cursorIndexOfTrackingState = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_state");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Presized from the row count. No rows gives an empty list, never null.
            List<MagnetometerData> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpTrackingState;
                int _tmpAccuracy = _cursor.getInt(_cursorIndexOfAccuracy);
                long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                // Values are read with getFloat, so anything stored with more precision than a
                // float is narrowed on the way out.
                float _tmpXBias = _cursor.getFloat(_cursorIndexOfXBias);
                float _tmpYBias = _cursor.getFloat(_cursorIndexOfYBias);
                float _tmpZBias = _cursor.getFloat(_cursorIndexOfZBias);
                float _tmpXUncalibrated = _cursor.getFloat(_cursorIndexOfXUncalibrated);
                float _tmpYUncalibrated = _cursor.getFloat(_cursorIndexOfYUncalibrated);
                float _tmpZUncalibrated = _cursor.getFloat(_cursorIndexOfZUncalibrated);
                int _tmpComputedBias = _cursor.getInt(_cursorIndexOfComputedBias);
                // tracking_state is the only column checked for NULL; the primitive columns are
                // read directly.
                if (_cursor.isNull(_cursorIndexOfTrackingState)) {
                    _tmpTrackingState = null;
                } else {
                    _tmpTrackingState = _cursor.getString(_cursorIndexOfTrackingState);
                }
                // Constructor arguments are positional and several share the float type. A swapped
                // pair, such as a bias and a reading, would still compile and silently store the
                // wrong values.
                _result.add(new MagnetometerData(_tmpAccuracy, _tmpTimestamp, _tmpXBias, _tmpYBias, _tmpZBias, _tmpXUncalibrated, _tmpYUncalibrated, _tmpZUncalibrated, _tmpComputedBias, _tmpTrackingState, _cursor.getLong(_cursorIndexOfId)));
            }
            return _result;
        } finally {
            // Closing and releasing happen in the finally block, so a throwing column lookup still
            // frees both.
            _cursor.close();
            this.statement.release();
        }
    }
}
