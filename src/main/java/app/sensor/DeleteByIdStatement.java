package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByIdStatement extends SharedSQLiteStatement {
  public DeleteByIdStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // BETWEEN includes both ends; start greater than end deletes nothing.
    return "DELETE FROM InfractionData WHERE id BETWEEN ? AND ?";
  }
}
