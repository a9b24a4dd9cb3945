/*
 * Callable that runs a Room query on the state data DAO's database and maps every result row into
 * a StateData, returning an ArrayList. Column indexes are looked up by name once, and then each
 * row's nine columns are read into the StateData constructor. The cursor is closed and the query
 * released in finally, whether or not mapping succeeds.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class StateDataQueryCallable implements Callable {
    public final StateDataDao database;
    public final RoomSQLiteQuery query;

    public StateDataQueryCallable(StateDataDao stateDataDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = stateDataDao;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor queryResult = DBUtil.query(database.database, query, false, null);
        try {
            // getColumnIndexOrThrow fails if the query does not select a column with this name.
            // Any query used here must therefore return all nine columns; extra columns are
            // ignored.
            int column_batteryLevel = CursorUtil.getColumnIndexOrThrow(queryResult, "battery_level");
            int column_geofenceHorizontalAccuracy = CursorUtil.getColumnIndexOrThrow(queryResult, "geofence_horizontal_accuracy");
            int column_geofenceLatitude = CursorUtil.getColumnIndexOrThrow(queryResult, "geofence_latitude");
            int column_geofenceLongitude = CursorUtil.getColumnIndexOrThrow(queryResult, "geofence_longitude");
            int column_geofenceRadius = CursorUtil.getColumnIndexOrThrow(queryResult, "geofence_radius");
            int column_geofenceReason = CursorUtil.getColumnIndexOrThrow(queryResult, "reason");
            int column_trackingState = CursorUtil.getColumnIndexOrThrow(queryResult, "tracking_state");
            int column_timeUnixEpoch = CursorUtil.getColumnIndexOrThrow(queryResult, "time_unix_epoch");
            int column_id = CursorUtil.getColumnIndexOrThrow(queryResult, "id");
            // The list is presized to the row count. A query with no rows returns an empty list,
            // not null.
            ArrayList<StateData> results = new ArrayList<>(queryResult.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while (queryResult.moveToNext()) {
                // Only reason and trackingState are null-checked. The battery, geofence, time and
                // id columns are read without an isNull test.
                float batteryLevel = queryResult.getFloat(column_batteryLevel);
                float geofenceHorizontalAccuracy = queryResult.getFloat(column_geofenceHorizontalAccuracy);
                double geofenceLatitude = queryResult.getDouble(column_geofenceLatitude);
                double geofenceLongitude = queryResult.getDouble(column_geofenceLongitude);
                float geofenceRadius = queryResult.getFloat(column_geofenceRadius);
                // reason stays null when its column holds SQL NULL, and trackingState below works
                // the same way, so either may reach StateData as null.
                String reason = null;
                if (!queryResult.isNull(column_geofenceReason)) {
                    reason = queryResult.getString(column_geofenceReason);
                }
                String trackingState = null;
                if (!queryResult.isNull(column_trackingState)) {
                    trackingState = queryResult.getString(column_trackingState);
                }
                long timeUnixEpoch = queryResult.getLong(column_timeUnixEpoch);
                long id = queryResult.getLong(column_id);
                // Argument order must match the StateData constructor: battery level, horizontal
                // accuracy, latitude, longitude, radius, reason, tracking state, time, then id.
                StateData stateData = new StateData(batteryLevel, geofenceHorizontalAccuracy, geofenceLatitude, geofenceLongitude, geofenceRadius, reason, trackingState, timeUnixEpoch, id);
                results.add(stateData);

            }
            return results;
        } finally {
            queryResult.close();
            query.release();
        }
    }
}
