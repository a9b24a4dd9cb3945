package app.sensor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData;

public final class MagnetometerInsertAdapter extends EntityInsertionAdapter {
    public MagnetometerInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // REPLACE overwrites any row that already has the same id. nullif binds an id of 0 as
        // NULL, so 0 means the row has no id yet rather than id 0.
        return "INSERT OR REPLACE INTO `MagnetometerData` (`accuracy`,`time_unix_epoch`,`bias_x`,`bias_y`,`bias_z`,`mag_x`,`mag_y`,`mag_z`,`computed_bias`,`tracking_state`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        MagnetometerData value = (MagnetometerData) entity;
        // Bind slots are 1-based and must match the column order in createQuery. Slots 6–8
        // (mag_x..mag_z) take the uncalibrated values.
        statement.bindLong(1, value.getAccuracy());
        statement.bindLong(2, value.getTimestamp());
        statement.bindDouble(3, value.getXBias());
        statement.bindDouble(4, value.getYBias());
        statement.bindDouble(5, value.getZBias());
        statement.bindDouble(6, value.getXUncalibrated());
        statement.bindDouble(7, value.getYUncalibrated());
        statement.bindDouble(8, value.getZUncalibrated());
        statement.bindLong(9, value.getComputedBias());
        // A null string has to be bound with bindNull, not bindString.
        if (value.getTrackingState() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, value.getTrackingState());
        }
        statement.bindLong(11, value.getId());
    }
}
