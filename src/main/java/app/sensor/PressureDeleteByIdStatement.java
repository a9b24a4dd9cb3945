/*
 * Shared Room statement that deletes PressureData rows with id between two bound values, both ends
 * included.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PressureDeleteByIdStatement extends SharedSQLiteStatement {
  public PressureDeleteByIdStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM PressureData WHERE id BETWEEN ? AND ?";
  }
}
