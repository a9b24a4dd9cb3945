/*
 * Callable that runs a Room query on the accelerometer DAO's database and returns the single Long
 * in column 0 of the first row, or null.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class NullableLongQueryCallable implements Callable {
    public final AccelerometerDataDao database;
    public final RoomSQLiteQuery query;

    public NullableLongQueryCallable(AccelerometerDataDao accelerometerDataDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = accelerometerDataDao;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor queryResult = DBUtil.query(database.database, this.query, false, null);
        Long result = null;
        try {
            // Both an empty cursor and a NULL value leave result as null. Later rows and other
            // columns are never read.
            if (queryResult.moveToFirst()) {
                if (!queryResult.isNull(0)) {
                    result = Long.valueOf(queryResult.getLong(0));
                }
            }
            return result;
        } finally {
            queryResult.close();
            query.release();
        }
    }
}
