/*
 * Room insertion adapter that writes CollectOnlyPeriodEntity values into CollectOnlyPeriodData
 * with INSERT OR REPLACE.
 */
package app.sensor;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase;

public final class CollectOnlyPeriodInsertAdapter extends EntityInsertionAdapter {
  public CollectOnlyPeriodInsertAdapter(SensorEngineDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // nullif(?, 0) stores NULL when the bound id is 0 and stores any other id as given, so a row
    // with the same key is overwritten.
    return "INSERT OR REPLACE INTO `CollectOnlyPeriodData` (`start_time`,`encoded_start_time`,`end_time`,`encoded_end_time`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object o) {
    // Values are bound by position in the column order of the query, and id comes last to match
    // the nullif placeholder.
    CollectOnlyPeriodEntity value = (CollectOnlyPeriodEntity) o;
    statement.bindLong(1, value.startTime);
    statement.bindLong(2, value.encodedStartTime);
    statement.bindLong(3, value.endTime);
    statement.bindLong(4, value.encodedEndTime);
    statement.bindLong(5, value.id);
  }
}
