/*
 * Callable that runs a Room query on the state data DAO's database and yields the first row's
 * first column as a Long, or null.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class LongQueryCallableByGraph implements Callable {
    public final StateDataDao graph;
    public final RoomSQLiteQuery query;

    public LongQueryCallableByGraph(StateDataDao stateDataDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.graph = stateDataDao;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor queryResult = DBUtil.query(this.graph.database, this.query, false, null);
        Long result = null;
        try {
            // With no rows, or with NULL in column 0, result stays null. Only column 0 of the
            // first row is read.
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
