package app.sensor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData;

/**
 * Binds one AccelerometerData per row, in the column order of createQuery.
 */
public final class AccelerometerInsertAdapter extends EntityInsertionAdapter<AccelerometerData> {
   public AccelerometerInsertAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "INSERT OR REPLACE INTO `AccelerometerData` (`time_unix_epoch`,`accel_x`,`accel_y`,`accel_z`,`tracking_state`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
   }

   @Override
   public void bind(SupportSQLiteStatement statement, AccelerometerData data) {
      statement.bindLong(1, data.getTimestamp());
      statement.bindDouble(2, data.getXAccel());
      statement.bindDouble(3, data.getYAccel());
      statement.bindDouble(4, data.getZAccel());
      statement.bindString(5, data.getTrackingState());
      // nullif stores an id of 0 as NULL, so Room assigns the key.
      statement.bindLong(6, data.getId());
   }
}
