/*
 * Callable that inserts a whole UserAccelerationData array through the dao's insertion adapter
 * inside one transaction.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class InsertAllTask implements Callable<Unit> {
   public final UserAccelerationData[] datas;
   public final AccelerationDao dao;

   public InsertAllTask(AccelerationDao dao, UserAccelerationData[] datas) {
      this.dao = dao;
      this.datas = datas;
   }

   @Override
   public Unit call() {
      this.dao.database.beginTransaction();

      Unit result;
      try {
         // The adapter binds and runs its insert statement once per element; a failure on any
         // element skips setTransactionSuccessful, so the rows already written from the array are
         // rolled back too.
         this.dao.__insertionAdapterOfUserAccelerationData.insert(this.datas);
         this.dao.database.setTransactionSuccessful();
         result = Unit.INSTANCE;
      } finally {
         this.dao.database.endTransaction();
      }

      return result;
   }
}
