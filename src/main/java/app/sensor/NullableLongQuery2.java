/*
 * Runs a prepared Room query on the significant-motion DAO's db and returns column 0 of the first
 * row as a Long. Cursor close and query release happen in finally, so both run even when reading
 * throws.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class NullableLongQuery2 implements Callable {
    public final SignificantMotionDaoImpl database;
    public final RoomSQLiteQuery query;

    public NullableLongQuery2(SignificantMotionDaoImpl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor cursor = DBUtil.query(this.database.db, this.query, false, null);
        try {
            Long result = null;
            // Gives null, not a number, when the result has no rows or that column is SQL NULL.
            if(cursor.moveToFirst() && !cursor.isNull(0)) {
                result = Long.valueOf(cursor.getLong(0));
            }

            return result;
        }
        finally {
            cursor.close();
            this.query.release();
        }
    }
}
