/*
 * Callable that reads a MAX(id) before-time query for QuaternionDao and returns the maximum id as
 * a Long, or null when it is absent.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class QuaternionMaxIdBeforeTimeQuery implements Callable {
  public final QuaternionDao dao;

  public final RoomSQLiteQuery statement;

  public QuaternionMaxIdBeforeTimeQuery(QuaternionDao dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public final Object call() {
    Cursor _cursor = DBUtil.query(this.dao.database, this.statement, false, null);
    try {
      Long _result;
      // MAX always returns one row, so when no row is older than the timestamp, the NULL in column
      // 0 gives null.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
        return _result;
      }
      return null;
    } finally {
      // The statement is released after every run, so it must not be passed to a second call.
      _cursor.close();
      statement.release();
    }
  }
}
