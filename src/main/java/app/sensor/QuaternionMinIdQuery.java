/*
 * Runs a prepared Room query and returns the first column of its first row as a Long. Returns null
 * when there is no row or that column is SQL NULL.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class QuaternionMinIdQuery implements Callable {
    public final QuaternionDao database;
    public final RoomSQLiteQuery query;

    public QuaternionMinIdQuery(QuaternionDao database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        RoomDatabase roomDatabase = this.database.database;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        Cursor cursor = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
        try {
            return (cursor.moveToFirst() && !cursor.isNull(0)) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
            this.query.release();
        }
    }
}
