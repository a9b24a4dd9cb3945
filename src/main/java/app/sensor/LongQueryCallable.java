/*
 * Callable that runs a Room query on the client event DAO's database and returns the first column
 * of the first row as a Long, or null.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class LongQueryCallable implements Callable {
    public final ClientEventDaoImpl database;
    public final RoomSQLiteQuery query;

    public LongQueryCallable(ClientEventDaoImpl clientEventDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = clientEventDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor queryResult = DBUtil.query(this.database.database, this.query, false, null);
        Long result = null;
        try {
            // An empty result and a SQL NULL in column 0 both give null. Any further rows or
            // columns are ignored.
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
