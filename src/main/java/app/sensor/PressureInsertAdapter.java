/*
 * Room insertion adapter that writes PressureData objects with INSERT OR REPLACE and binds their
 * fields by position.
 */
package app.sensor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData;

public final class PressureInsertAdapter extends EntityInsertionAdapter {
  public PressureInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // nullif(?, 0) stores NULL when the id is 0 and any other id as given, so an existing row with
    // that id is replaced.
    return "INSERT OR REPLACE INTO `PressureData` (`time_unix_epoch`,`pressure`,`tracking_state`,`id`) VALUES (?,?,?,nullif(?, 0))";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    PressureData value = (PressureData) o;
    statement.bindLong(1, value.getTimestamp());
    statement.bindDouble(2, value.getPressure());
    // A null tracking state is bound as SQL NULL, because bindString does not accept a null value.
    if (value.getTrackingState() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.getTrackingState());
    }
    statement.bindLong(4, value.getId());
  }
}
