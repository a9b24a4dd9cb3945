/*
 * Room insertion adapter that writes QuaternionData objects with INSERT OR REPLACE, binding the
 * timestamp, four quaternion parts, tracking state and id by position.
 */
package app.sensor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData;

public final class QuaternionInsertAdapter extends EntityInsertionAdapter {
  public QuaternionInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // nullif(?, 0) stores NULL when the id is 0 and any other id as given, so a row with the same
    // id is replaced.
    return "INSERT OR REPLACE INTO `QuaternionData` (`time_unix_epoch`,`q_w`,`q_x`,`q_y`,`q_z`,`tracking_state`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    QuaternionData value = (QuaternionData) o;
    // The positions follow the column order of the query: time, w, x, y, z, tracking state, then
    // id.
    statement.bindLong(1, value.getTimestamp());
    statement.bindDouble(2, value.getW());
    statement.bindDouble(3, value.getX());
    statement.bindDouble(4, value.getY());
    statement.bindDouble(5, value.getZ());
    // A null tracking state is bound as SQL NULL, because bindString does not accept null.
    if (value.getTrackingState() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, value.getTrackingState());
    }
    statement.bindLong(7, value.getId());
  }
}
