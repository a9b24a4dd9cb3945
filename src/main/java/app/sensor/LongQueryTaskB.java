/*
 * Callable that runs a prepared Room query on the gravity DAO's database and reads a single
 * nullable Long from column 0 of the first row. The cursor is closed and the query released in
 * finally.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class LongQueryTaskB implements Callable<Long> {
  public final GravityDao database;
  public final RoomSQLiteQuery query;

  public LongQueryTaskB(final GravityDao database, final RoomSQLiteQuery query) {
    this.database = database;
    this.query = query;
  }

  @Override
  public Long call() {
    final Cursor _cursor = DBUtil.query(this.database.database, this.query, false, null);
    try {
      final Long _result;
      // With no first row the result is null; a first row with SQL NULL in column 0 also yields
      // null.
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
