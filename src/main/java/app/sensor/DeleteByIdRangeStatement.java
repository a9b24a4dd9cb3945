/*
 * Shared Room statement that deletes UserAccelerationData rows whose id lies between two bound
 * values, both bounds inclusive.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByIdRangeStatement extends SharedSQLiteStatement {
   public DeleteByIdRangeStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM UserAccelerationData WHERE id BETWEEN ? AND ?";
   }
}
