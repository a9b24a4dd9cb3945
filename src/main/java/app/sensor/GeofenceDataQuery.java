/*
 * Runs a prepared Room query against the geofence DAO's database and maps each cursor row to a
 * GeofenceData. Each row's center and trigger locations are rebuilt from five prefixed columns
 * apiece. Column positions are resolved by name once and reused for every row. After the first
 * call the acquired query has been released, so each instance must be called only once.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads GeofenceData rows from the geofence DAO's database. The center and trigger locations are null
 * when all of their columns are null. The query is released afterwards.
 */
public final class GeofenceDataQuery implements Callable<List<GeofenceData>> {
  public final GeofenceDaoImpl database;
  public final RoomSQLiteQuery query;

  @Override
  public final List<GeofenceData> call() {
    GeofenceLocation geofenceLocation;
    GeofenceLocation geofenceLocation2;
    // Queries without copying the cursor and without a cancellation signal. The cursor is owned
    // here and closed in finally.
    Cursor query2 = DBUtil.query(this.database.database, this.query, false, null);
    try {
      // Each lookup throws if the result set lacks that column name, so the query must select all
      // nineteen of these columns.
      int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query2, "geofence_id");
      int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query2, "radius");
      int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query2, "time_unix_epoch");
      int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query2, "battery_level");
      int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "tracking_state");
      int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query2, "exit_reason");
      int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query2, "exit_distance");
      int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query2, "type");
      int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query2, "id");
      int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query2, "geofence_center_latitude");
      int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query2, "geofence_center_longitude");
      int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query2, "geofence_center_horizontal_accuracy");
      int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query2, "geofence_center_speed");
      int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query2, "geofence_center_source");
      int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query2, "geofence_trigger_latitude");
      int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query2, "geofence_trigger_longitude");
      int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query2, "geofence_trigger_horizontal_accuracy");
      int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query2, "geofence_trigger_speed");
      int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query2, "geofence_trigger_source");
      // Sized to the row count so that adding every row needs no regrowth.
      ArrayList arrayList = new ArrayList(query2.getCount());
      while (query2.moveToNext()) {
        // Nullable text columns are checked with isNull first, so a SQL NULL becomes a Java null.
        String string = query2.isNull(columnIndexOrThrow) ? null : query2.getString(columnIndexOrThrow);
        float f = query2.getFloat(columnIndexOrThrow2);
        long j = query2.getLong(columnIndexOrThrow3);
        float f2 = query2.getFloat(columnIndexOrThrow4);
        String string2 = query2.isNull(columnIndexOrThrow5) ? null : query2.getString(columnIndexOrThrow5);
        String string3 = query2.isNull(columnIndexOrThrow6) ? null : query2.getString(columnIndexOrThrow6);
        // exit_distance is boxed, so a NULL stays null instead of becoming a number.
        Float valueOf = query2.isNull(columnIndexOrThrow7) ? null : Float.valueOf(query2.getFloat(columnIndexOrThrow7));
        String string4 = query2.isNull(columnIndexOrThrow8) ? null : query2.getString(columnIndexOrThrow8);
        long j2 = query2.getLong(columnIndexOrThrow9);
        // The center location is null only when all five center columns are NULL. A single
        // non-null column, such as latitude alone, is enough to build a GeofenceLocation from all
        // five values.
        if (query2.isNull(columnIndexOrThrow10) && query2.isNull(columnIndexOrThrow11) && query2.isNull(columnIndexOrThrow12) && query2.isNull(columnIndexOrThrow13) && query2.isNull(columnIndexOrThrow14)) {
          geofenceLocation = null;
        } else {
          double d = query2.getDouble(columnIndexOrThrow10);
          double d2 = query2.getDouble(columnIndexOrThrow11);
          float f3 = query2.getFloat(columnIndexOrThrow12);
          float f4 = query2.getFloat(columnIndexOrThrow13);
          // Of the five values, only the source keeps a null when its column is NULL; the numeric
          // fields use the cursor's plain getters.
          String string5 = query2.isNull(columnIndexOrThrow14) ? null : query2.getString(columnIndexOrThrow14);
          geofenceLocation = new GeofenceLocation(d, d2, f3, f4, string5);
        }
        // The trigger location follows the same all-five-NULL rule, using the trigger-prefixed
        // columns.
        if (query2.isNull(columnIndexOrThrow15) && query2.isNull(columnIndexOrThrow16) && query2.isNull(columnIndexOrThrow17) && query2.isNull(columnIndexOrThrow18) && query2.isNull(columnIndexOrThrow19)) {
          geofenceLocation2 = null;
        } else {
          double d3 = query2.getDouble(columnIndexOrThrow15);
          double d4 = query2.getDouble(columnIndexOrThrow16);
          float f5 = query2.getFloat(columnIndexOrThrow17);
          float f6 = query2.getFloat(columnIndexOrThrow18);
          String string6 = query2.isNull(columnIndexOrThrow19) ? null : query2.getString(columnIndexOrThrow19);
          geofenceLocation2 = new GeofenceLocation(d3, d4, f5, f6, string6);
        }
        // The constructor order differs from the column order: geofence id text, radius, center,
        // trigger, time, battery, tracking state, exit reason, exit distance, type, and finally
        // the numeric id.
        arrayList.add(new GeofenceData(string, f, geofenceLocation, geofenceLocation2, j, f2, string2, string3, valueOf, string4, j2));
      }
      return arrayList;
    } finally {
      // The cursor is closed before the query is released. Both steps run even when mapping
      // throws, so a failed read leaks neither.
      query2.close();
      this.query.release();
    }
  }

  public GeofenceDataQuery(GeofenceDaoImpl geofenceDao2, RoomSQLiteQuery roomSQLiteQuery) {
    this.database = geofenceDao2;
    this.query = roomSQLiteQuery;
  }
}
