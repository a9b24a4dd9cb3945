/*
 * Inserts a batch of activity recognition records through the DAO's insert adapter in one database
 * transaction, and returns kotlin.Unit when it is done.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData;

import java.util.concurrent.Callable;

public final class ActivityInsertTask implements Callable<kotlin.Unit> {
   public final ActivityDataDao dao;

   public final ActivityRecognitionData[] items;

   public ActivityInsertTask(ActivityDataDao dao, ActivityRecognitionData[] activityRecognitionDataArr) {
      this.dao = dao;
      this.items = activityRecognitionDataArr;
   }

   @Override
   public kotlin.Unit call() {
      this.dao.database.beginTransaction();
      try {
         this.dao.insertAdapter.insert(this.items);
         this.dao.database.setTransactionSuccessful();
         return kotlin.Unit.INSTANCE;
      } finally {
         // Runs even when insert throws; if setTransactionSuccessful was never reached, the whole
         // batch is rolled back.
         this.dao.database.endTransaction();
      }
   }
}
