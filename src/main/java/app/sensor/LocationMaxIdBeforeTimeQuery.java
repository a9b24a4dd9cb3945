/*
 * Runs a prepared query against the owning LocationDataDaoImpl's database and returns the first
 * column of the first row as a Long. It returns null when the row is missing or the value is NULL,
 * and always closes the cursor and releases the query.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class LocationMaxIdBeforeTimeQuery implements Callable {
    public final LocationDataDaoImpl owner;
    public final RoomSQLiteQuery query;

    @Override
    public final Object call() {
        Long valueOf = null;
        RoomDatabase roomDatabase = this.owner.database;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        Cursor cursorQuery = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
        try {
            // An aggregate with no matching rows still yields one row whose value is NULL, so the
            // isNull check is what produces the null result.
            if (cursorQuery.moveToFirst() && !cursorQuery.isNull(0)) {
                valueOf = Long.valueOf(cursorQuery.getLong(0));
            }
            return valueOf;
        } finally {
            cursorQuery.close();
            // Returns the query to Room's pool; after this the query object must not be reused.
            this.query.release();
        }
    }

    public LocationMaxIdBeforeTimeQuery(LocationDataDaoImpl locationDataDao2, RoomSQLiteQuery roomSQLiteQuery) {
        this.owner = locationDataDao2;
        this.query = roomSQLiteQuery;
    }
}
