package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MagnetometerDeleteByIdStatement extends SharedSQLiteStatement {
   public MagnetometerDeleteByIdStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      // BETWEEN includes both ends. A start greater than the end deletes nothing.
      return "DELETE FROM CalibratedMagnetometerData WHERE id BETWEEN ? AND ?";
   }
}
