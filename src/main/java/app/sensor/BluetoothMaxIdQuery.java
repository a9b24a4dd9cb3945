/*
 * Reads one Long for BluetoothDataDaoImpl from a Room query, taken from column 0 of the first row
 * and left null for an empty result or SQL NULL.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class BluetoothMaxIdQuery implements Callable {

    public final BluetoothDataDaoImpl dao;
    public final RoomSQLiteQuery query;

    public BluetoothMaxIdQuery(BluetoothDataDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Long l = null;
        Cursor c = DBUtil.query(dao.database, query, false, null);
        try {
            if (c.moveToFirst()) {
                if (!c.isNull(0)) {
                    l = Long.valueOf(c.getLong(0));
                }
            }
            return l;
        } finally {
            // The cursor is closed and the pooled query released in every case, so the query
            // should not be run again after call returns.
            c.close();
            query.release();
        }
    }

}
