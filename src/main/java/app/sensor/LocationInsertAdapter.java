/*
 * Room insertion adapter for LocationData. createQuery supplies an INSERT OR REPLACE over 18
 * columns, and bind copies one entity's getters into those placeholders in the same order. If an
 * existing row conflicts with the inserted one, it is replaced rather than causing a failure.
 */
package app.sensor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData;

public final class LocationInsertAdapter extends EntityInsertionAdapter<LocationData> {
    @Override
    public final String createQuery() {
        // nullif(?, 0) stores NULL when the bound id is 0; any other id is written as given. For
        // example, getId() 0 inserts a NULL id, and 42 inserts 42.
        return "INSERT OR REPLACE INTO `LocationData` (`altitude`,`battery_level`,`course`,`horizontal_accuracy`,`latitude`,`longitude`,`powered`,`speed`,`source`,`time_unix_epoch`,`time_zone`,`vertical_accuracy`,`wifi_state`,`audio_context`,`network`,`tracking_config_version`,`tracking_state`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, LocationData locationData) {
        LocationData locationData2 = locationData;
        statement.bindDouble(1, locationData2.getAltitude());
        statement.bindDouble(2, locationData2.getBatteryLevel());
        statement.bindDouble(3, locationData2.getCourse());
        statement.bindDouble(4, locationData2.getHorizontalAccuracy());
        statement.bindDouble(5, locationData2.getLatitude());
        statement.bindDouble(6, locationData2.getLongitude());
        statement.bindLong(7, locationData2.getPowered());
        statement.bindDouble(8, locationData2.getSpeed());
        // Nullable strings get an explicit bindNull, because Android's bindString rejects a null
        // value.
        if (locationData2.getSource() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, locationData2.getSource());
        }
        // The timestamp goes to time_unix_epoch, the column the time-range delete and fetchAfter
        // filter on.
        statement.bindLong(10, locationData2.getTimestamp());
        statement.bindLong(11, locationData2.getTimeZone());
        statement.bindDouble(12, locationData2.getVerticalAccuracy());
        statement.bindLong(13, locationData2.getWifiState());
        if (locationData2.getAudioContext() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, locationData2.getAudioContext());
        }
        if (locationData2.getNetwork() == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, locationData2.getNetwork());
        }
        if (locationData2.getVersion() == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, locationData2.getVersion());
        }
        if (locationData2.getTrackingState() == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, locationData2.getTrackingState());
        }
        // The id is bound last, into the nullif placeholder, so a 0 here becomes NULL.
        statement.bindLong(18, locationData2.getId());
    }

    public LocationInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
