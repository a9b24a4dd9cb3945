/*
 * Runs a prepared query against LocationDataDaoImpl's database and returns the first column of the
 * first row as a nullable Long. The cursor is closed and the query released in the finally block.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class LocationMinIdQuery implements Callable {
    public final LocationDataDaoImpl owner;
    public final RoomSQLiteQuery query;

    @Override
    public final Object call() {
        Long valueOf = null;
        RoomDatabase roomDatabase = this.owner.database;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        Cursor cursorQuery = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
        try {
            // An empty result or SQL NULL leaves valueOf null; for example, MIN(id) over an empty
            // table returns null here.
            if (cursorQuery.moveToFirst() && !cursorQuery.isNull(0)) {
                valueOf = Long.valueOf(cursorQuery.getLong(0));
            }
            return valueOf;
        } finally {
            cursorQuery.close();
            // Hands the query back to Room's pool once it has been read.
            this.query.release();
        }
    }

    public LocationMinIdQuery(LocationDataDaoImpl locationDataDao2, RoomSQLiteQuery roomSQLiteQuery) {
        this.owner = locationDataDao2;
        this.query = roomSQLiteQuery;
    }
}
