/*
 * Binds start and end to the geofence DAO's deleteByIdStatement and executes it in a transaction
 * on that DAO's database. The statement's SQL decides which column the bounds apply to.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the geofence DAO's shared range delete statement with the given bounds inside a transaction.
 */
public final class DeleteTimeRangeTask implements Callable<kotlin.Unit> {
  public final GeofenceDaoImpl owner;
  public final long start;
  public final long end;

  @Override
  public final kotlin.Unit call() {
    SupportSQLiteStatement acquire = this.owner.deleteByIdStatement.acquire();
    acquire.bindLong(1, this.start);
    acquire.bindLong(2, this.end);
    this.owner.database.beginTransaction();
    try {
      acquire.executeUpdateDelete();
      // Reached only if the delete did not throw. A failure leaves the transaction unmarked, so
      // endTransaction rolls it back.
      this.owner.database.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      this.owner.database.endTransaction();
      this.owner.deleteByIdStatement.release(acquire);
    }
  }

  public DeleteTimeRangeTask(GeofenceDaoImpl geofenceDao2, long j, long j2) {
    this.owner = geofenceDao2;
    this.start = j;
    this.end = j2;
  }
}
