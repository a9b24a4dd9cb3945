/*
 * Room Callable for StateDataDao that reads column 0 of the first row as a Long, leaving null when
 * there is no row or the value is SQL NULL.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class LongQuery implements Callable {

    public final StateDataDao database;
    public final RoomSQLiteQuery query;

    public LongQuery(StateDataDao database, RoomSQLiteQuery query) {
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
            // Both resources are freed even when reading fails, so the released query should not
            // be reused.
            c.close();
            query.release();
        }
    }

}
