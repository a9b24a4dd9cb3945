/*
 * Callable that runs a prepared Room query on the gravity DAO's database and returns column 0 of
 * the first row as a nullable Long. It closes the cursor and releases the query in finally, so the
 * query must not be reused afterwards.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class GravityMaxIdQuery implements Callable<Long> {
  public final GravityDao database;
  public final RoomSQLiteQuery query;

  public GravityMaxIdQuery(final GravityDao database, final RoomSQLiteQuery query) {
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
        // isNull is checked first so that SQL NULL maps to a null Long instead of going through a
        // primitive getLong read.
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
