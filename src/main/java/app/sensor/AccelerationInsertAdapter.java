/*
 * Binds one UserAccelerationData to Room's insert statement; EntityInsertionAdapter calls bind
 * once per entity, using the statement text from createQuery.
 */
package app.sensor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData;

public final class AccelerationInsertAdapter extends EntityInsertionAdapter<UserAccelerationData> {
   @Override
   public void bind(SupportSQLiteStatement statement, UserAccelerationData data) {
      statement.bindLong(1, data.getTimestamp());
      statement.bindDouble(2, data.getXAccel());
      statement.bindDouble(3, data.getYAccel());
      statement.bindDouble(4, data.getZAccel());
      // A null tracking state is written as SQL NULL instead of a string.
      if (data.getTrackingState() == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, data.getTrackingState());
      }

      statement.bindLong(6, data.getId());
   }

   public AccelerationInsertAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      // nullif turns an id of 0 into NULL and keeps any other id, so 0 becomes NULL and 42 stays
      // 42; OR REPLACE overwrites a row whose key already exists. The bind indexes 1 to 6 follow
      // this column order.
      return "INSERT OR REPLACE INTO `UserAccelerationData` (`time_unix_epoch`,`accel_x`,`accel_y`,`accel_z`,`tracking_state`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
   }
}
