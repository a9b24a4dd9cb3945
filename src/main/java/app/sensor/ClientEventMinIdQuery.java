/*
 * Runs one prepared Room query against the owning DAO's database and turns the first column of the
 * first row into a Long. The cursor is closed and the pooled query released in a finally block, on
 * success or on failure.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class ClientEventMinIdQuery implements Callable {
    public final ClientEventDaoImpl owner;
    public final RoomSQLiteQuery query;

    @Override
    public final Object call() {
        Long valueOf = null;
        RoomDatabase roomDatabase = this.owner.database;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        Cursor cursorQuery = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
        try {
            // No row, or a first column that is SQL NULL, leaves the result null. An aggregate
            // over an empty table gives the NULL case.
            if (cursorQuery.moveToFirst() && !cursorQuery.isNull(0)) {
                valueOf = Long.valueOf(cursorQuery.getLong(0));
            }
            return valueOf;
        } finally {
            cursorQuery.close();
            // Release hands the query back to Room's pool, so the query must not be bound or run
            // again after this call.
            this.query.release();
        }
    }

    public ClientEventMinIdQuery(ClientEventDaoImpl clientEventDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.owner = clientEventDaoImpl;
        this.query = roomSQLiteQuery;
    }
}
