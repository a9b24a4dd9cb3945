/*
 * Runs a query that returns one number from the magnetometer DAO's database as a Long, or null.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class SingleLongQuery2 implements Callable {
    public final RoomSQLiteQuery query;

    public final MagnetometerDaoImpl dao;

    public SingleLongQuery2(MagnetometerDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        RoomDatabase roomDatabase = this.dao.database;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        Cursor _cursor = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);

        try {
            Long _result = null;
            // Null covers both an empty cursor and a first column that is SQL NULL, as MIN or MAX
            // give on an empty table.
            if (_cursor.moveToFirst()) {
                if (!_cursor.isNull(0)) {
                    _result = Long.valueOf(_cursor.getLong(0));
                }
            }

            return _result;
        } finally {
            _cursor.close();
            // The query returns to Room's pool once it has run, so each instance is meant for one
            // call.
            this.query.release();
        }
    }
}
