/*
 * Callable that runs a prepared Room query on the infraction DAO's database and returns column 0
 * of the first row as a Long. It returns null both for an empty result and for a SQL NULL value.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class InfractionLongQuery implements Callable<Long> {
  public final InfractionDataDatabaseDao database;
  public final RoomSQLiteQuery query;

  public InfractionLongQuery(final InfractionDataDatabaseDao database, final RoomSQLiteQuery query) {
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
      // Cleanup runs in finally, so the cursor is closed and the query returned to Room's pool
      // even when reading throws; the query must not be used after call().
      _cursor.close();
      query.release();
    }
  }
}
