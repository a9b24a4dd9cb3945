package app.sensor;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Runs a single-value query on the gravity DAO's database and returns the first column as a Long,
 * or null when there is no row or the value is null. The query is released afterwards.
 */
public final class GravityMinIdQuery implements Callable<Long> {
  public final GravityDao dao;
  public final RoomSQLiteQuery query;

  @Override
  public final Long call() {
    RoomDatabase database = this.dao.database;
    RoomSQLiteQuery roomSQLiteQuery = this.query;
    // No cancellation signal is passed, so the read cannot be cancelled from here.
    Cursor query2 = DBUtil.query(database, roomSQLiteQuery, false, null);
    try {
      // No row, or a NULL first column, gives null and never 0; MIN(id) on an empty table yields
      // one NULL row.
      return query2.moveToFirst() && !query2.isNull(0) ? Long.valueOf(query2.getLong(0)) : null;
    } finally {
      // Close and release run even if reading throws; the query must not be reused afterwards.
      query2.close();
      this.query.release();
    }
  }

  public GravityMinIdQuery(GravityDao gravityDao, RoomSQLiteQuery roomSQLiteQuery) {
    this.dao = gravityDao;
    this.query = roomSQLiteQuery;
  }
}
