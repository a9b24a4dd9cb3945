/*
 * Callable for the significant-motion DAO that runs a caller-prepared query against its db and
 * returns the first column of the first row as a nullable Long.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class MinIdBeforeTimeQuery implements Callable {
  public final SignificantMotionDaoImpl dao;
  public final RoomSQLiteQuery query;

  public MinIdBeforeTimeQuery(SignificantMotionDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public final Object call() {
    Cursor _cursor = DBUtil.query(dao.db, query, false, null);
    try {
      final Long _result;
      // An empty result and a NULL column both yield null; the finally block closes the cursor and
      // releases the pooled query.
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      query.release();
    }
  }
}
