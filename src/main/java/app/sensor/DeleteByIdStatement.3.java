package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByIdStatement extends SharedSQLiteStatement {
   public DeleteByIdStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // Both bounds are inclusive; callers bind the lower id at index 1 and the upper at 2.
      return "DELETE FROM SignificantMotionData WHERE id BETWEEN ? AND ?";
   }
}
