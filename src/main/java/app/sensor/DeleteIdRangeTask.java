/*
 * Binds start and end as the two parameters of the magnetometer DAO's deleteByTimeStatement and
 * executes it in a transaction on that DAO's database, returning Unit.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the calibrated magnetometer DAO's time range delete statement with the given bounds inside a
 * transaction.
 */
public final class DeleteIdRangeTask implements Callable<kotlin.Unit> {
  public final CalibratedMagnetometerDaoImpl owner;
  public final long start;
  public final long end;

  @Override
  public final kotlin.Unit call() {
    SupportSQLiteStatement acquire = this.owner.deleteByTimeStatement.acquire();
    acquire.bindLong(1, this.start);
    acquire.bindLong(2, this.end);
    this.owner.database.beginTransaction();
    try {
      // If the update throws, setTransactionSuccessful is skipped, so endTransaction rolls the
      // delete back.
      acquire.executeUpdateDelete();
      this.owner.database.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      this.owner.database.endTransaction();
      // Released after the transaction ends, on success or failure, so the shared statement stays
      // available for the next acquire.
      this.owner.deleteByTimeStatement.release(acquire);
    }
  }

  public DeleteIdRangeTask(CalibratedMagnetometerDaoImpl calibratedMagnetometerDao2, long j, long j2) {
    this.owner = calibratedMagnetometerDao2;
    this.start = j;
    this.end = j2;
  }
}
