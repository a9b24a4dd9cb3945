/*
 * Callable that runs the infraction DAO's time-range delete statement, with minEpoch and maxEpoch
 * bound to its first and second parameters. It wraps the delete in one database transaction and
 * returns Unit.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteByTimeRangeTask implements Callable {
   public final InfractionDataDatabaseDao dao;
   public final long minEpoch;
   public final long maxEpoch;

   public DeleteByTimeRangeTask(InfractionDataDatabaseDao dao, long minEpoch, long maxEpoch) {
      this.dao = dao;
      this.minEpoch = minEpoch;
      this.maxEpoch = maxEpoch;
   }

   @Override
   public final Object call() {
      // The statement is acquired from the DAO and released in finally, so it is returned whether
      // or not the delete succeeds.
      SupportSQLiteStatement statement = this.dao.deleteByTimeStatement.acquire();
      int int1arg = 1;
      statement.bindLong(int1arg, this.minEpoch);
      int1arg = 2;
      statement.bindLong(int1arg, this.maxEpoch);
      // A throw from executeUpdateDelete skips setTransactionSuccessful, so endTransaction rolls
      // the delete back.
      this.dao.database.beginTransaction();

      Object unit;
      try {
         statement.executeUpdateDelete();
         this.dao.database.setTransactionSuccessful();
         unit = kotlin.Unit.INSTANCE;
      } finally {
         this.dao.database.endTransaction();
         this.dao.deleteByTimeStatement.release(statement);
      }

      return unit;
   }
}
