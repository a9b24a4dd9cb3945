package app.sensor;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Runs a single-value query on the accelerometer DAO's database and returns the first column as a Long,
 * or null when there is no row or the value is null. The query is released afterwards.
 */
public final class LatestIdQuery implements Callable<Long> {
  public final AccelerometerDataDao database;
  public final RoomSQLiteQuery query;

  @Override
  public final Long call() {
    RoomDatabase roomDatabase = this.database.database;
    RoomSQLiteQuery roomSQLiteQuery = this.query;
    // No cancellation signal is passed, so this read cannot be cancelled from here.
    Cursor query2 = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
    try {
      // No row or a NULL value returns null, never 0; MAX(id) on an empty table yields one NULL
      // row.
      return query2.moveToFirst() && !query2.isNull(0) ? Long.valueOf(query2.getLong(0)) : null;
    } finally {
      // The cursor is closed and the query released even when reading throws.
      query2.close();
      this.query.release();
    }
  }

  public LatestIdQuery(AccelerometerDataDao accelerometerDataDao, RoomSQLiteQuery roomSQLiteQuery) {
    this.database = accelerometerDataDao;
    this.query = roomSQLiteQuery;
  }
}
