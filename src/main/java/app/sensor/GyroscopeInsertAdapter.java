/*
 * Room insertion adapter that writes GyroscopeData into the GyroscopeData table, binding one
 * entity at a time.
 */
package app.sensor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData;

public final class GyroscopeInsertAdapter extends EntityInsertionAdapter {

    public GyroscopeInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, a row that clashes with an existing one on a unique key replaces it.
        // nullif turns an id of 0 into NULL, so unsaved entities with id 0 do not insert a literal
        // 0.
        String str = "INSERT OR REPLACE INTO `GyroscopeData` (`time_unix_epoch`,`gyro_x`,`gyro_y`,`gyro_z`,`tracking_state`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
        return str;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        GyroscopeData gyroscopeData;
        gyroscopeData = (GyroscopeData) entity;
        statement.bindLong(1, gyroscopeData.getTimestamp());
        statement.bindDouble(2, gyroscopeData.getXGyroscope());
        statement.bindDouble(3, gyroscopeData.getYGyroscope());
        statement.bindDouble(4, gyroscopeData.getZGyroscope());
        // A null tracking state is bound as SQL NULL, since bindString cannot take null.
        if (gyroscopeData.getTrackingState() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, gyroscopeData.getTrackingState());
        }
        statement.bindLong(6, gyroscopeData.getId());
    }
}
