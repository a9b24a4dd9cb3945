/*
 * Callable that runs a prepared query on the DAO's database and returns column 0 of the first row
 * as a Long, or null.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class LatestIdQuery2 implements Callable {
  public final DeviceContextDaoImpl dao;

  public final RoomSQLiteQuery statement;

  public LatestIdQuery2(DeviceContextDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public final Object call() {
    Cursor _cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
    try {
      Long _result;
      // An empty cursor and a NULL in column 0 both give null, so the caller cannot tell these two
      // cases apart.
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
      // The query is released after every run, so each RoomSQLiteQuery passed in serves one call
      // only.
      _cursor.close();
      statement.release();
    }
  }
}
