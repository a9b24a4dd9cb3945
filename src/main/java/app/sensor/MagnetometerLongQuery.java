/*
 * Callable that runs a prepared Room query on the magnetometer DAO's database and returns column 0
 * of the first row as a Long, or null when there is no row or the value is SQL NULL.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class MagnetometerLongQuery implements Callable<Long> {
  public final MagnetometerDaoImpl database;
  public final RoomSQLiteQuery query;

  public MagnetometerLongQuery(final MagnetometerDaoImpl database, final RoomSQLiteQuery query) {
    this.database = database;
    this.query = query;
  }

  @Override
  public Long call() {
    final Cursor _cursor = DBUtil.query(this.database.database, this.query, false, null);
    try {
      final Long _result;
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
      // The cursor is closed before the query is released, and both steps run even if reading
      // throws; a released query must not be run again.
      _cursor.close();
      query.release();
    }
  }
}
