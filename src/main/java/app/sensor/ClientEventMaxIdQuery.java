/*
 * Runs a one-column aggregate query on the DAO's database and returns its single value as a Long,
 * or null. The query is released afterwards, so each instance runs once.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class ClientEventMaxIdQuery implements Callable {
    public final ClientEventDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public ClientEventMaxIdQuery(ClientEventDaoImpl clientEventDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = clientEventDaoImpl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        Long _result = null;
        Cursor _cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // moveToFirst fails on an empty result. isNull catches MAX over an empty table, which
            // yields one NULL row, so both cases return null.
            if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                _result = Long.valueOf(_cursor.getLong(0));
            }
            return _result;
        } finally {
            _cursor.close();
            this.statement.release();
        }
    }
}
