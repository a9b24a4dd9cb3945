/*
 * Runs a prepared query on LocationDataDaoImpl's database and reads one Long from the first row's
 * first column, or null when absent. Cleanup runs in a finally block so that an exception does not
 * leak the cursor.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class LocationMaxIdQuery implements Callable {
    public final LocationDataDaoImpl owner;
    public final RoomSQLiteQuery query;

    @Override
    public final Object call() {
        Long valueOf = null;
        RoomDatabase roomDatabase = this.owner.database;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        Cursor cursorQuery = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
        try {
            // The moveToFirst check covers an empty cursor, and the isNull check covers MAX over
            // an empty table.
            if (cursorQuery.moveToFirst() && !cursorQuery.isNull(0)) {
                valueOf = Long.valueOf(cursorQuery.getLong(0));
            }
            return valueOf;
        } finally {
            cursorQuery.close();
            // The release comes after the close so that the pooled query is not reused while its
            // cursor is still open.
            this.query.release();
        }
    }

    public LocationMaxIdQuery(LocationDataDaoImpl locationDataDao2, RoomSQLiteQuery roomSQLiteQuery) {
        this.owner = locationDataDao2;
        this.query = roomSQLiteQuery;
    }
}
