/*
 * Runs a prepared Room query and maps every result row to a ClientEventData built from the
 * event_value, time_unix_epoch, event_type and id columns. The rows come back as a list in cursor
 * order. The cursor is closed and the query released in a finally block, whatever the outcome.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ClientEventData;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ClientEventQuery implements Callable {
    public final ClientEventDaoImpl owner;
    public final RoomSQLiteQuery query;

    @Override
    public final Object call() {
        Cursor cursor;
        String str;
        String string;
        Cursor cursorQuery = DBUtil.query(this.owner.database, this.query, false, null);
        try {
            // Column indexes are looked up by name once, before the loop. If the SELECT lacks any
            // of the four columns, this throws before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "event_value");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "time_unix_epoch");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "event_type");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            // The list is sized from the row count, so it does not grow while being filled.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                // Only the two text columns are null-checked. A NULL event_value or event_type
                // reaches ClientEventData as a Java null, while time and id are read straight with
                // getLong.
                if (cursorQuery.isNull(columnIndexOrThrow)) {
                    cursor = cursorQuery;
                    str = null;
                } else {
                    String string2 = cursorQuery.getString(columnIndexOrThrow);
                    str = string2;
                    cursor = cursorQuery;
                }
                long j = cursor.getLong(columnIndexOrThrow2);
                if (cursor.isNull(columnIndexOrThrow3)) {
                    string = null;
                } else {
                    string = cursor.getString(columnIndexOrThrow3);
                }
                long j2 = cursor.getLong(columnIndexOrThrow4);
                arrayList.add(new ClientEventData(str, j, string, j2));
                // cursor and cursorQuery always refer to the same cursor object, so this
                // assignment does not change which rows the loop reads.
                cursorQuery = cursor;
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            this.query.release();
        }
    }

    public ClientEventQuery(ClientEventDaoImpl clientEventDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.owner = clientEventDaoImpl;
        this.query = roomSQLiteQuery;
    }
}
