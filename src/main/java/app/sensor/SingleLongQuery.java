/*
 * Reads a single nullable Long through a Room query on SignificantMotionDaoImpl's database: the
 * first column of the first row, or null.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class SingleLongQuery implements Callable {
    public final SignificantMotionDaoImpl dao;
    public final RoomSQLiteQuery query;

    public SingleLongQuery(SignificantMotionDaoImpl significantMotionDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = significantMotionDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        Long lValueOf;
        RoomDatabase database = this.dao.db;
        RoomSQLiteQuery sqlQuery = this.query;
        Cursor cursorQuery = DBUtil.query(database, sqlQuery, false, null);
        try {
            // Both an empty result and a NULL first column give null, so callers cannot tell them
            // apart; rows past the first are ignored.
            if (cursorQuery.moveToFirst()) {
                if (cursorQuery.isNull(0)) {
                    lValueOf = null;
                } else {
                    lValueOf = Long.valueOf(cursorQuery.getLong(0));
                }
                return lValueOf;
            }
            return null;
        } finally {
            cursorQuery.close();
            // Returns the query to Room's pool even on failure, after the cursor is closed.
            this.query.release();
        }
    }
}
