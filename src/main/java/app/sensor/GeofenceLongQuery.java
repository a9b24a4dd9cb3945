/*
 * Callable that runs a prepared Room query on the geofence DAO's database and returns the first
 * column of the first row as a Long. An empty result and a SQL NULL in that column both give null,
 * so callers cannot tell the two apart.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class GeofenceLongQuery implements Callable<Long> {
  public final GeofenceDaoImpl database;
  public final RoomSQLiteQuery query;

  public GeofenceLongQuery(final GeofenceDaoImpl database, final RoomSQLiteQuery query) {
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
      _cursor.close();
      // Releasing hands the query back to Room's shared pool, so call() must run only once per
      // instance; the cursor is closed first even if reading throws.
      query.release();
    }
  }
}
