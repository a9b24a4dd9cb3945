/*
 * Callable that runs the DAO's shared deleteByIdStatement for one start and end pair inside a
 * single transaction and returns Unit.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteByIdRangeCallable implements Callable {
  public final BluetoothDataDaoImpl dao;

  public final long start;

  public final long end;

  public DeleteByIdRangeCallable(BluetoothDataDaoImpl dao, long start, long end) {
    this.dao = dao;
    this.start = start;
    this.end = end;
  }

  @Override
  public final Object call() {
    // The statement is acquired before the transaction begins and is bound with start in the first
    // placeholder and end in the second.
    SupportSQLiteStatement _stmt = this.dao.deleteByIdStatement.acquire();
    _stmt.bindLong(1, this.start);
    _stmt.bindLong(2, this.end);
    this.dao.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // If this line is not reached, endTransaction rolls the delete back.
      this.dao.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      // This runs even when the delete throws, so the transaction always ends and the statement
      // goes back to the DAO for reuse.
      this.dao.database.endTransaction();
      this.dao.deleteByIdStatement.release(_stmt);
    }
  }
}
