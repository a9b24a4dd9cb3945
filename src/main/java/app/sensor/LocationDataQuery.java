/*
 * Runs one Room query against LocationDataDaoImpl's database and turns every result row into a
 * LocationData, returning them as an ArrayList in cursor order. Column positions are looked up by
 * name once, then each row is read field by field; the cursor and query are released on every
 * path.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class LocationDataQuery implements Callable {
    public final LocationDataDaoImpl dao;
    public final RoomSQLiteQuery query;

    public LocationDataQuery(LocationDataDaoImpl locationDataDao2, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = locationDataDao2;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        // No cancellation signal is passed, and false tells Room not to copy the cursor into
        // memory first.
        Cursor cursorQuery = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Each of the eighteen columns must be present in the result set, otherwise the lookup
            // throws before any row is read; extra selected columns are ignored.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "altitude");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "battery_level");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "course");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "horizontal_accuracy");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "latitude");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "longitude");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "powered");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "speed");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "source");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "time_unix_epoch");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "time_zone");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "vertical_accuracy");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "wifi_state");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "audio_context");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "network");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "tracking_config_version");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "tracking_state");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            // Presized to the row count, so an empty result yields an empty list rather than null.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                // Numeric columns are read without a NULL check; powered, time_zone and wifi_state
                // come back as ints.
                double d = cursorQuery.getDouble(columnIndexOrThrow);
                float f = cursorQuery.getFloat(columnIndexOrThrow2);
                float f2 = cursorQuery.getFloat(columnIndexOrThrow3);
                float f3 = cursorQuery.getFloat(columnIndexOrThrow4);
                double d2 = cursorQuery.getDouble(columnIndexOrThrow5);
                double d3 = cursorQuery.getDouble(columnIndexOrThrow6);
                int i = cursorQuery.getInt(columnIndexOrThrow7);
                float f4 = cursorQuery.getFloat(columnIndexOrThrow8);
                // Text columns test isNull first, so a NULL source, audio_context, network,
                // tracking_config_version or tracking_state stays null.
                String string = cursorQuery.isNull(columnIndexOrThrow9) ? null : cursorQuery.getString(columnIndexOrThrow9);
                long j = cursorQuery.getLong(columnIndexOrThrow10);
                int i2 = cursorQuery.getInt(columnIndexOrThrow11);
                float f5 = cursorQuery.getFloat(columnIndexOrThrow12);
                int i3 = cursorQuery.getInt(columnIndexOrThrow13);
                String string2 = cursorQuery.isNull(columnIndexOrThrow14) ? null : cursorQuery.getString(columnIndexOrThrow14);
                String string3 = cursorQuery.isNull(columnIndexOrThrow15) ? null : cursorQuery.getString(columnIndexOrThrow15);
                String string4 = cursorQuery.isNull(columnIndexOrThrow16) ? null : cursorQuery.getString(columnIndexOrThrow16);
                String string5 = cursorQuery.isNull(columnIndexOrThrow17) ? null : cursorQuery.getString(columnIndexOrThrow17);
                // Constructor arguments follow the column lookup order above, with id read last
                // directly from the cursor.
                arrayList.add(new LocationData(d, f, f2, f3, d2, d3, i, f4, string, j, i2, f5, i3, string2, string3, string4, string5, cursorQuery.getLong(columnIndexOrThrow18)));
            }
            return arrayList;
        } finally {
            // Closes the cursor and returns the RoomSQLiteQuery to Room's pool even if mapping
            // throws, so call should run at most once per query.
            cursorQuery.close();
            this.query.release();
        }
    }
}
