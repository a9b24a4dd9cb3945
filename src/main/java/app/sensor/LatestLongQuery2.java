/*
 * Runs a prepared Room query on the Bluetooth DAO's database and yields column 0 of the first row
 * as a Long. The cursor is closed and the query released in finally, so both happen even when the
 * read throws.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class LatestLongQuery2 implements Callable {
    public final BluetoothDataDaoImpl database;
    public final RoomSQLiteQuery query;

    public LatestLongQuery2(BluetoothDataDaoImpl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);
        try {
            Long result = null;
            // An empty result or a SQL NULL in that column returns null rather than a number.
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
