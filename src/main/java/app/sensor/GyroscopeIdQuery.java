/*
 * Runs a query that yields a single number and returns it as a Long, or null.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class GyroscopeIdQuery implements Callable {
    public final RoomSQLiteQuery query;

    public final GyroscopeDaoImpl dao;

    public GyroscopeIdQuery(GyroscopeDaoImpl dao, RoomSQLiteQuery query) {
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
            // There are two null cases: no row at all, or a first column that is SQL NULL, as
            // MAX(id) gives on an empty table.
            if (_cursor.moveToFirst()) {
                if (!_cursor.isNull(0)) {
                    _result = Long.valueOf(_cursor.getLong(0));
                }
            }

            return _result;
        } finally {
            _cursor.close();
            // The query goes back to Room's pool here, so this Callable must run only once.
            this.query.release();
        }
    }
}
