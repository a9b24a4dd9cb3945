package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement that deletes GravityData rows within a time range.
 */
public final class GravityDeleteByTimeStatement extends SharedSQLiteStatement {
  public GravityDeleteByTimeStatement(RoomDatabase roomDatabase) {
    super(roomDatabase);
  }

  @Override
  public final String createQuery() {
    // Both ends are included; if start exceeds end, nothing is deleted.
    return "DELETE FROM GravityData WHERE time_unix_epoch BETWEEN ? AND ?";
  }
}
