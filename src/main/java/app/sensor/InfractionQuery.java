/*
 * Runs a Room query on the infraction DAO's database and maps each row, in cursor order, to an
 * InfractionData in an ArrayList. Column positions are looked up by name once, then read for every
 * row. The cursor and query are released in finally whether mapping succeeds or throws, and the
 * list is returned only after that.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class InfractionQuery implements Callable {
    public final InfractionDataDatabaseDao database;
    public final RoomSQLiteQuery query;

    public InfractionQuery(InfractionDataDatabaseDao database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);
        ArrayList<InfractionData> list;
        try {
            // getColumnIndexOrThrow throws if any of these six columns is missing, so the query's
            // result set must include all of them, under exactly these names.
            int timeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "time_unix_epoch");
            int timeZoneColumn = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone");
            int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int valueColumn = CursorUtil.getColumnIndexOrThrow(cursor, "value");
            int trackingStateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tracking_state");
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // Capacity comes from the row count; an empty result returns an empty list, not null.
            list = new ArrayList<>(cursor.getCount());
            while(cursor.moveToNext()) {
                long time = cursor.getLong(timeColumn);
                int timeZone = cursor.getInt(timeZoneColumn);
                // type and tracking_state map SQL NULL to Java null; the other four columns are
                // read directly as numbers.
                String type = cursor.isNull(typeColumn) ? null : cursor.getString(typeColumn);
                int value = cursor.getInt(valueColumn);
                String trackingState = cursor.isNull(trackingStateColumn) ? null : cursor.getString(trackingStateColumn);
                long id = cursor.getLong(idColumn);
                // InfractionData takes its values in column order: time, time zone, type, value,
                // tracking state, id.
                list.add(new InfractionData(time, timeZone, type, value, trackingState, id));
            }
        }
        finally {
            cursor.close();
            this.query.release();
        }
        // If any read threw, the exception propagates after finally and this return is never
        // reached.
        return list;
    }
}
