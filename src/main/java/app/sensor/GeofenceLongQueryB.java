/*
 * Callable that runs a prepared Room query on the geofence DAO's database and reads one nullable
 * Long from column 0 of the first row. The cursor is closed and the query released in finally,
 * whether the read succeeds or throws.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class GeofenceLongQueryB implements Callable<Long> {
  public final GeofenceDaoImpl database;
  public final RoomSQLiteQuery query;

  public GeofenceLongQueryB(final GeofenceDaoImpl database, final RoomSQLiteQuery query) {
    this.database = database;
    this.query = query;
  }

  @Override
  public Long call() {
    final Cursor _cursor = DBUtil.query(this.database.database, this.query, false, null);
    try {
      final Long _result;
      // moveToFirst returns false on an empty result, which yields null rather than an exception;
      // any rows after the first are ignored.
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
