package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement that deletes GravityData rows within an id range.
 */
public final class GravityDeleteByIdStatement extends SharedSQLiteStatement {
  public GravityDeleteByIdStatement(RoomDatabase roomDatabase) {
    super(roomDatabase);
  }

  @Override
  public final String createQuery() {
    // BETWEEN includes both bounds: 10 and 20 delete ids 10 through 20.
    return "DELETE FROM GravityData WHERE id BETWEEN ? AND ?";
  }
}
