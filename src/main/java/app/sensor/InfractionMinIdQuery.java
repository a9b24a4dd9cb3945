/*
 * Callable that runs a prepared query on the infraction DAO's database and yields the first column
 * of its first row as a nullable Long.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class InfractionMinIdQuery implements Callable {
  public final InfractionDataDatabaseDao dao;
  public final RoomSQLiteQuery query;

  public InfractionMinIdQuery(InfractionDataDatabaseDao dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public final Object call() {
    // The cursor is closed and the query released in finally, so both happen on an exception too,
    // and the query cannot be run again afterwards.
    Cursor _cursor = DBUtil.query(dao.database, query, false, null);
    try {
      final Long _result;
      // Reads the first column as a nullable long.
      // An empty table gives null.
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
