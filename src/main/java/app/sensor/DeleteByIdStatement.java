package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes the rows of one table whose id lies between two bound values. One class serves every
 * table that deletes this way (InfractionData, BluetoothData, SignificantMotionData, ...): the
 * DAO names its table when it builds the statement.
 */
public final class DeleteByIdStatement extends SharedSQLiteStatement {
  private final String tableName;

  public DeleteByIdStatement(RoomDatabase database, String tableName) {
    super(database);
    this.tableName = tableName;
  }

  @Override
  public final String createQuery() {
    // Both bounds are inclusive; callers bind the lower value at index 1 and the upper at 2.
    // A start greater than the end deletes nothing.
    return "DELETE FROM " + tableName + " WHERE id BETWEEN ? AND ?";
  }
}
