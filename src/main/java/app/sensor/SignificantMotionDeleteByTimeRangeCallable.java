/*
 * Deletes significant-motion rows in a time range, using the DAO's prepared statement inside a
 * transaction, and returns Unit.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class SignificantMotionDeleteByTimeRangeCallable implements Callable {
   public final long end;
   public final long start;

   public final SignificantMotionDaoImpl dao;


   public SignificantMotionDeleteByTimeRangeCallable(SignificantMotionDaoImpl dao, long start, long end) {
      this.dao = dao;
      this.start = start;
      this.end = end;
   }

   @Override
   public Object call() {
      SupportSQLiteStatement statement = this.dao.deleteByTimeStatement.acquire();
      // The placeholders take start first and end second; swapping them changes which rows the
      // statement affects.
      statement.bindLong(1, this.start);
      statement.bindLong(2, this.end);
      this.dao.db.beginTransaction();

      Unit result;
      try {
         // If this throws, setTransactionSuccessful is skipped, so endTransaction rolls the delete
         // back. The finally block still returns the statement to the DAO.
         statement.executeUpdateDelete();
         this.dao.db.setTransactionSuccessful();
         result = Unit.INSTANCE;
      } finally {
         this.dao.db.endTransaction();
         this.dao.deleteByTimeStatement.release(statement);
      }

      return result;
   }
}
