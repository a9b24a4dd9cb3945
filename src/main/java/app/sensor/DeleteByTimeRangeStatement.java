/*
 * Shared Room statement that deletes UserAccelerationData rows whose time_unix_epoch lies between
 * two bound values, both bounds inclusive.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByTimeRangeStatement extends SharedSQLiteStatement {
   public DeleteByTimeRangeStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM UserAccelerationData WHERE time_unix_epoch BETWEEN ? AND ?";
   }
}
