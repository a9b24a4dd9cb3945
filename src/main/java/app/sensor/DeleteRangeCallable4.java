/*
 * Callable that binds startTime at index 1 and endTime at index 2 on the QuaternionDao's shared
 * delete statement, runs it in a transaction and returns Unit.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteRangeCallable4 implements Callable<Unit> {
  public final QuaternionDao dao;

  public final long startTime;

  public final long endTime;

  public DeleteRangeCallable4(QuaternionDao dao, long startTime, long endTime) {
    this.dao = dao;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public Unit call() throws Exception {
    final SupportSQLiteStatement _stmt = this.dao.deleteByTimeStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, endTime);
    // The delete is committed only if setTransactionSuccessful is reached. An exception from
    // executeUpdateDelete leaves it unmarked, so it is rolled back.
    this.dao.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.dao.database.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      this.dao.database.endTransaction();
      // Returned to the DAO only after endTransaction, so the statement is free for reuse by the
      // next delete.
      this.dao.deleteByTimeStatement.release(_stmt);
    }
  }
}
