/*
 * Shared Room statement that deletes QuaternionData rows whose time_unix_epoch lies between two
 * bound values, with both ends included.
 */
package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByEpochRangeStatement extends SharedSQLiteStatement {
  public DeleteByEpochRangeStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM QuaternionData WHERE time_unix_epoch BETWEEN ? AND ?";
  }
}
