/*
 * Room insertion adapter that maps each InfractionData onto an INSERT OR REPLACE into
 * InfractionData, binding its six columns in query order.
 */
package app.sensor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData;

public final class InfractionInsertionAdapter extends EntityInsertionAdapter {
  public InfractionInsertionAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    // nullif turns an id of 0 into NULL, so records that have not been stored yet are not all
    // written with id 0; under OR REPLACE, a nonzero id that is already taken replaces that row.
    return "INSERT OR REPLACE INTO `InfractionData` (`time_unix_epoch`,`time_zone`,`type`,`value`,`tracking_state`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, Object entity) {
    InfractionData value = (InfractionData) entity;
    stmt.bindLong(1, value.getTimestamp());
    stmt.bindLong(2, value.getTimeZone());
    // A null type or tracking state is stored as SQL NULL.
    if (value.getType() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getType());
    }
    stmt.bindLong(4, value.getValue());
    if (value.getTrackingState() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getTrackingState());
    }
    stmt.bindLong(6, value.getId());
  }
}
