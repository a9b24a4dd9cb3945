/*
 * Callable that runs a Room query and returns the Long in the first column of its first row, or
 * null.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class LatestLongQuery implements Callable<Long> {
  public final ActivityDataDao dao;

  public final RoomSQLiteQuery query;

  public LatestLongQuery(ActivityDataDao dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public Long call() throws Exception {
    final Cursor cursor = DBUtil.query(this.dao._db, query, false, null);
    try {
      final Long result;
      // An empty result and a SQL NULL in column 0 both give null, so the caller cannot tell those
      // cases apart. Any row after the first is ignored.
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
      // release() returns the RoomSQLiteQuery to Room's pool, so this Callable must not be called
      // a second time.
      query.release();
    }
  }
}
