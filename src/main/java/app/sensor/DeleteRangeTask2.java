/*
 * Runs the DAO's pooled delete statement with two long bounds inside one transaction, and returns
 * kotlin.Unit.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteRangeTask2 implements Callable<kotlin.Unit> {
   public final ActivityDataDao dao;

   public final long startTime;

   public final long endTime;

   public DeleteRangeTask2(ActivityDataDao dao, long j, long j2) {
      this.dao = dao;
      this.startTime = j;
      this.endTime = j2;
   }

   @Override
   public kotlin.Unit call() {
      // The statement comes from a pool and must be handed back; the finally block releases it
      // after the transaction ends.
      SupportSQLiteStatement _stmt = this.dao.__deleteStatementOfDeleteById.acquire();
      // Binding indexes start at 1: startTime fills the first placeholder and endTime fills the
      // second.
      _stmt.bindLong(1, this.startTime);
      _stmt.bindLong(2, this.endTime);
      this.dao._db.beginTransaction();
      try {
         _stmt.executeUpdateDelete();
         this.dao._db.setTransactionSuccessful();
         return kotlin.Unit.INSTANCE;
      } finally {
         this.dao._db.endTransaction();
         this.dao.__deleteStatementOfDeleteById.release(_stmt);
      }
   }
}
