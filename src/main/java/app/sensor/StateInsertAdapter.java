/*
 * Room insertion adapter for StateData. createQuery gives an INSERT OR REPLACE over nine columns,
 * and bind fills the placeholders from one entity in the same order. A conflicting existing row is
 * replaced.
 */
package app.sensor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData;

public final class StateInsertAdapter extends EntityInsertionAdapter<StateData> {
    @Override
    public final String createQuery() {
        // nullif(?, 0) writes NULL for an id of 0 and keeps any other id; for example, id 0
        // inserts NULL and id 7 inserts 7.
        return "INSERT OR REPLACE INTO `StateData` (`battery_level`,`geofence_horizontal_accuracy`,`geofence_latitude`,`geofence_longitude`,`geofence_radius`,`reason`,`tracking_state`,`time_unix_epoch`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, StateData stateData) {
        StateData stateData2 = stateData;
        // Indexes 1 to 9 must follow the column list above. The last-known location getters feed
        // the geofence_* columns in order: accuracy, latitude, longitude, then radius.
        statement.bindDouble(1, stateData2.getBatteryLevel());
        statement.bindDouble(2, stateData2.getLastKnownAccuracy());
        statement.bindDouble(3, stateData2.getLastKnownLatitude());
        statement.bindDouble(4, stateData2.getLastKnownLongitude());
        statement.bindDouble(5, stateData2.getLastKnownRadius());
        // reason and tracking_state may be null, so SQL NULL is bound explicitly rather than
        // through bindString.
        if (stateData2.getStateChangeReason() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, stateData2.getStateChangeReason());
        }
        if (stateData2.getTrackingState() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, stateData2.getTrackingState());
        }
        statement.bindLong(8, stateData2.getTimestamp());
        // The id is bound last to match the nullif placeholder.
        statement.bindLong(9, stateData2.getId());
    }

    public StateInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
