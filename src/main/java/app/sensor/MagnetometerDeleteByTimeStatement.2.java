package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MagnetometerDeleteByTimeStatement extends SharedSQLiteStatement {
   public MagnetometerDeleteByTimeStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      // BETWEEN includes both timestamps. A start later than the end deletes nothing.
      return "DELETE FROM CalibratedMagnetometerData WHERE time_unix_epoch BETWEEN ? AND ?";
   }
}
