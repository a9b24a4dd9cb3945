/*
 * Room Callable for StateDataDao that returns column 0 of the first result row as a Long, or null
 * when there is no row or the value is SQL NULL.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class LatestTimestampQuery implements Callable {

    public final StateDataDao database;
    public final RoomSQLiteQuery query;

    public LatestTimestampQuery(StateDataDao database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        Long l = null;
        Cursor c = DBUtil.query(database.database, query, false, null);
        try {
            if (c.moveToFirst()) {
                if (!c.isNull(0)) {
                    l = Long.valueOf(c.getLong(0));
                }
            }
            return l;
        } finally {
            // Closing the cursor and releasing the query in finally means the released query
            // should not be run again.
            c.close();
            query.release();
        }
    }

}
