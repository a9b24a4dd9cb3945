package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByTimeStatement extends SharedSQLiteStatement {
   public DeleteByTimeStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // Inclusive range on time_unix_epoch; the lower epoch binds at index 1 and the upper at 2.
      return "DELETE FROM SignificantMotionData WHERE time_unix_epoch BETWEEN ? AND ?";
   }
}
