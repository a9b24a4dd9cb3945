/*
 * Callable that returns the Long in column 0 of the first row of a Room query on the
 * QuaternionDao's database, or null.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class QuaternionMaxIdQuery implements Callable<Long> {
  public final QuaternionDao dao;

  public final RoomSQLiteQuery query;

  public QuaternionMaxIdQuery(QuaternionDao dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public Long call() throws Exception {
    final Cursor cursor = DBUtil.query(this.dao.database, query, false, null);
    try {
      final Long result;
      // moveToFirst is false for an empty result, which gives null, the same value returned for a
      // SQL NULL in the first column.
      if(cursor.moveToFirst()) {
        final Long _tmp;
        if (cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = cursor.getLong(0);
        }
        result = _tmp;
      } else {
        result = null;
      }
      return result;
    } finally {
      cursor.close();
      // The query goes back to Room's pool even if reading throws, so this instance must not be
      // called again.
      query.release();
    }
  }
}
