/*
 * Binds start and end to the DAO's shared id delete statement and runs it in a transaction.
 * BETWEEN is inclusive, so 3 to 5 removes ids 3, 4 and 5, and a start above end removes nothing.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Deletes GravityData rows within an id range inside a transaction.
 */
public final class DeleteIdRangeStatementTask implements Callable<kotlin.Unit> {
  public final GravityDao dao;
  public final long start;
  public final long end;

  @Override
  public final kotlin.Unit call() {
    SupportSQLiteStatement acquire = this.dao.deleteIdStatement.acquire();
    acquire.bindLong(1, this.start);
    acquire.bindLong(2, this.end);
    this.dao.database.beginTransaction();
    try {
      acquire.executeUpdateDelete();
      // Marking success before endTransaction lets the delete commit. If executeUpdateDelete
      // throws, this line is skipped and the delete is rolled back.
      this.dao.database.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      this.dao.database.endTransaction();
      // Runs even on failure, so the shared statement can be acquired again.
      this.dao.deleteIdStatement.release(acquire);
    }
  }

  public DeleteIdRangeStatementTask(GravityDao gravityDao, long j, long j2) {
    this.dao = gravityDao;
    this.start = j;
    this.end = j2;
  }
}
