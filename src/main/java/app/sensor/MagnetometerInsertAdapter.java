/*
 * Room insertion adapter that can target either of two tables. The calibrated flag, fixed at
 * construction, picks both the INSERT OR REPLACE text and the binding routine, so the query and
 * the binds always agree. Room calls createQuery to compile the statement and calls bind once per
 * entity. Each placeholder index follows the column list, and nullif turns an id of 0 into NULL.
 */
package app.sensor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CalibratedMagnetometerData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData;

/**
 * Inserts MagnetometerData rows, or CalibratedMagnetometerData rows when built with calibrated
 * set.
 */
public final class MagnetometerInsertAdapter extends EntityInsertionAdapter {
    /**
     * Final, so an adapter never switches tables after Room has compiled its query.
     */
    private final boolean calibrated;

    public MagnetometerInsertAdapter(RoomDatabase database) {
        this(database, false);
    }

    public MagnetometerInsertAdapter(RoomDatabase database, boolean calibrated) {
        super(database);
        this.calibrated = calibrated;
    }

    @Override
    public final String createQuery() {
        if (calibrated) {
            return "INSERT OR REPLACE INTO `CalibratedMagnetometerData` (`accuracy`,`mag_x`,`mag_y`,`mag_z`,`time_unix_epoch`,`tracking_state`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
        }
        return "INSERT OR REPLACE INTO `MagnetometerData` (`accuracy`,`time_unix_epoch`,`bias_x`,`bias_y`,`bias_z`,`mag_x`,`mag_y`,`mag_z`,`computed_bias`,`tracking_state`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // The entity must match the flag. A MagnetometerData passed to a calibrated adapter, or
        // the reverse, fails the cast.
        if (calibrated) {
            bindCalibrated(statement, (CalibratedMagnetometerData) entity);
            return;
        }
        MagnetometerData value = (MagnetometerData) entity;
        statement.bindLong(1, value.getAccuracy());
        statement.bindLong(2, value.getTimestamp());
        // Index 3 is bias_x and index 6 is mag_x, so the uncalibrated readings go into the mag
        // columns. Reordering the column list requires reordering these binds.
        statement.bindDouble(3, value.getXBias());
        statement.bindDouble(4, value.getYBias());
        statement.bindDouble(5, value.getZBias());
        statement.bindDouble(6, value.getXUncalibrated());
        statement.bindDouble(7, value.getYUncalibrated());
        statement.bindDouble(8, value.getZUncalibrated());
        statement.bindLong(9, value.getComputedBias());
        if (value.getTrackingState() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, value.getTrackingState());
        }
        statement.bindLong(11, value.getId());
    }

    /**
     * Binds seven placeholders in the calibrated column order: accuracy, the three mag axes,
     * time_unix_epoch, tracking_state and id. CalibratedMagnetometerQuery reads them back in the
     * same order.
     */
    private static void bindCalibrated(SupportSQLiteStatement statement, CalibratedMagnetometerData data) {
        statement.bindLong(1, data.getAccuracy());
        statement.bindDouble(2, data.getXMag());
        statement.bindDouble(3, data.getYMag());
        statement.bindDouble(4, data.getZMag());
        statement.bindLong(5, data.getTimestamp());
        if (data.getTrackingState() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, data.getTrackingState());
        }
        statement.bindLong(7, data.getId());
    }
}
