/*
 * Callable that runs one delete through the DAO's shared prepared statement inside a transaction,
 * with startTime and endTime as its two bound parameters, and returns Unit for Kotlin callers.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteOlderThanCallable implements Callable<Unit> {
  public final DeviceContextDaoImpl dao;

  public final long startTime;

  public final long endTime;

  public DeleteOlderThanCallable(DeviceContextDaoImpl dao, long startTime, long endTime) {
    this.dao = dao;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public Unit call() throws Exception {
    final SupportSQLiteStatement _stmt = this.dao.deleteByIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, endTime);
    // Binding happens before the transaction starts. If executeUpdateDelete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
    this.dao.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.dao.__db.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      // The transaction ends before the statement goes back to the DAO, on success and on failure
      // alike.
      this.dao.__db.endTransaction();
      this.dao.deleteByIdStatement.release(_stmt);
    }
  }
}
