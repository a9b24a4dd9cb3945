/*
 * Callable that binds two time bounds to the dao's __deleteStatementOfDeleteById, runs it in its
 * own transaction and hands the statement back afterwards.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteByTimeRangeTask2 implements Callable<Unit> {
   public final long endTime;
   public final EventDataDao dao;
   public final long startTime;

   public DeleteByTimeRangeTask2(EventDataDao dao, long startTime, long endTime) {
      this.dao = dao;
      this.startTime = startTime;
      this.endTime = endTime;
   }

   @Override
   public Unit call() {
      // Acquired for each call and bound at indexes 1 and 2, in the order startTime, endTime.
      SupportSQLiteStatement statement = this.dao.__deleteStatementOfDeleteById.acquire();
      statement.bindLong(1, this.startTime);
      statement.bindLong(2, this.endTime);
      this.dao._db.beginTransaction();

      Unit result;
      try {
         statement.executeUpdateDelete();
         this.dao._db.setTransactionSuccessful();
         result = Unit.INSTANCE;
      } finally {
         // The transaction ends before the statement is released; an exception skips
         // setTransactionSuccessful, so the delete is rolled back.
         this.dao._db.endTransaction();
         this.dao.__deleteStatementOfDeleteById.release(statement);
      }

      return result;
   }
}
