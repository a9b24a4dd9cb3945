/*
 * Callable that runs a prepared Room query on the geofence DAO's database and returns column 0 of
 * the first row as a Long. It returns null when no row comes back or when that value is SQL NULL.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class GeofenceMinIdQuery implements Callable<Long> {
  public final GeofenceDaoImpl database;
  public final RoomSQLiteQuery query;

  public GeofenceMinIdQuery(final GeofenceDaoImpl database, final RoomSQLiteQuery query) {
    this.database = database;
    this.query = query;
  }

  @Override
  public Long call() {
    // Passes false for copying and no cancellation signal, so the cursor is read directly and this
    // read has no cancellation hook.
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
      query.release();
    }
  }
}
