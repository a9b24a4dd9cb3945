/*
 * Room insertion adapter that writes SignificantMotionData entities into their table, replacing on
 * conflict.
 */
package app.sensor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData;

public final class SignificantMotionInsertAdapter extends EntityInsertionAdapter {
   public SignificantMotionInsertAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // bind() fills the five placeholders in column order. nullif turns a bound id of 0 into
      // NULL, so such rows get an id chosen by SQLite when id is the table's integer primary key.
      return "INSERT OR REPLACE INTO `SignificantMotionData` (`reported_time`,`time_unix_epoch`,`battery_level`,`tracking_state`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object o) {
      SignificantMotionData data = (SignificantMotionData) o;
      // reported_time takes getTimestamp and time_unix_epoch takes getSystemTimestamp; swapping
      // these two lines would store each value in the other column.
      statement.bindLong(1, data.getTimestamp());
      statement.bindLong(2, data.getSystemTimestamp());
      statement.bindDouble(3, data.getBatteryLevel());
      // bindString does not accept null, so a missing tracking state is bound explicitly as NULL.
      if (data.getTrackingState() == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, data.getTrackingState());
      }

      statement.bindLong(5, data.getId());
   }
}
