/*
 * Callable that binds two bounds to the dao's deleteByTimeStatement, runs it in its own
 * transaction and hands the statement back to the dao afterwards.
 */
package app.sensor;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteByIdRangeTask2 implements Callable<Unit> {
   public final long endId;
   public final BluetoothDataDaoImpl dao;
   public final long startId;

   public DeleteByIdRangeTask2(BluetoothDataDaoImpl dao, long startId, long endId) {
      this.dao = dao;
      this.startId = startId;
      this.endId = endId;
   }

   @Override
   public Unit call() {
      // Acquired for each call and bound at indexes 1 and 2, in the order startId, endId.
      SupportSQLiteStatement statement = this.dao.deleteByTimeStatement.acquire();
      statement.bindLong(1, this.startId);
      statement.bindLong(2, this.endId);
      this.dao.database.beginTransaction();

      Unit result;
      try {
         statement.executeUpdateDelete();
         this.dao.database.setTransactionSuccessful();
         result = Unit.INSTANCE;
      } finally {
         // The transaction ends before the statement is released; an exception skips
         // setTransactionSuccessful, so the delete is rolled back.
         this.dao.database.endTransaction();
         this.dao.deleteByTimeStatement.release(statement);
      }

      return result;
   }
}
