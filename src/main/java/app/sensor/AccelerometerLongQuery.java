/*
 * Runs a Room query and yields the first column of its first row as a Long, or null when there is
 * no row or that value is SQL NULL.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class AccelerometerLongQuery implements Callable {

    public final AccelerometerDataDao dao;
    public final RoomSQLiteQuery query;

    public AccelerometerLongQuery(AccelerometerDataDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Long l = null;
        Cursor c = DBUtil.query(dao.database, query, false, null);
        try {
            if (c.moveToFirst()) {
                if (!c.isNull(0)) {
                    l = Long.valueOf(c.getLong(0));
                }
            }
            return l;
        } finally {
            // The cursor is closed and the query returned to Room's pool even on failure, so the
            // query should not be run again after call.
            c.close();
            query.release();
        }
    }

}
