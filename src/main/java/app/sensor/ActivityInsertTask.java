package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData;

import java.util.concurrent.Callable;

public final class ActivityInsertTask implements Callable<ds.k0_2> {
   public final ActivityDataDao dao;

   public final ActivityRecognitionData[] items;

   public ActivityInsertTask(ActivityDataDao dao, ActivityRecognitionData[] activityRecognitionDataArr) {
      this.dao = dao;
      this.items = activityRecognitionDataArr;
   }

   @Override
   public ds.k0_2 call() {
      // One transaction per batch. If any insert throws, endTransaction rolls back the whole
      // array, because it was never marked successful.
      this.dao.database.beginTransaction();
      try {
         this.dao.insertAdapter.insert(this.items);
         this.dao.database.setTransactionSuccessful();
         return ds.k0_2.a;
      } finally {
         this.dao.database.endTransaction();
      }
   }
}
