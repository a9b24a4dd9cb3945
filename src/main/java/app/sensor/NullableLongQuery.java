/*
 * Callable that runs a prepared query on the ActivityDataDao database and returns column 0 of the
 * first row as a Long, or null.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class NullableLongQuery implements Callable {
  public final ActivityDataDao dao;

  public final RoomSQLiteQuery statement;

  public NullableLongQuery(ActivityDataDao dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public final Object call() {
    Cursor _cursor = DBUtil.query(this.dao._db, this.statement, false, null);
    try {
      Long _result;
      // Both no rows and a NULL first column give null, for example a MAX over an empty table.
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
      // The cursor is closed and the query released even if reading throws, so each statement
      // object is used for one call only.
      _cursor.close();
      statement.release();
    }
  }
}
