package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByTimeStatement extends SharedSQLiteStatement {
  public DeleteByTimeStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // Both time bounds are inclusive; start greater than end deletes nothing.
    return "DELETE FROM InfractionData WHERE time_unix_epoch BETWEEN ? AND ?";
  }
}
