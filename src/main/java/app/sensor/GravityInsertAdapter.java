/*
 * Binds a GravityData's timestamp, three acceleration values, tracking state and id to the six
 * placeholders of an INSERT OR REPLACE, in the same order as the column list.
 */
package app.sensor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData;

/**
 * Inserts or replaces GravityData rows; an id of 0 is stored as null so the database assigns one.
 */
public final class GravityInsertAdapter extends EntityInsertionAdapter<GravityData> {
  @Override
  public final void bind(SupportSQLiteStatement supportSQLiteStatement, GravityData gravityData) {
    supportSQLiteStatement.bindLong(1, gravityData.getTimestamp());
    supportSQLiteStatement.bindDouble(2, gravityData.getXAccel());
    supportSQLiteStatement.bindDouble(3, gravityData.getYAccel());
    supportSQLiteStatement.bindDouble(4, gravityData.getZAccel());
    if (gravityData.getTrackingState() == null) {
      // A null tracking state needs bindNull, because the framework's bindString rejects null.
      supportSQLiteStatement.bindNull(5);
    } else {
      supportSQLiteStatement.bindString(5, gravityData.getTrackingState());
    }
    supportSQLiteStatement.bindLong(6, gravityData.getId());
  }

  public GravityInsertAdapter(RoomDatabase roomDatabase) {
    super(roomDatabase);
  }

  @Override
  public final String createQuery() {
    // With OR REPLACE, an insert that conflicts with an existing row replaces that row instead of
    // failing.
    return "INSERT OR REPLACE INTO `GravityData` (`time_unix_epoch`,`accel_x`,`accel_y`,`accel_z`,`tracking_state`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
  }
}
