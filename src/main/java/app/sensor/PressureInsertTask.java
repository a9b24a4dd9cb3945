/*
 * Inserts an array of pressure samples through the DAO's insert adapter within a single
 * transaction, and returns kotlin.Unit.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData;

import java.util.concurrent.Callable;

public final class PressureInsertTask implements Callable<kotlin.Unit> {
   public final PressureDataDaoImpl database;

   public final PressureData[] items;

   public PressureInsertTask(PressureDataDaoImpl pressureDataDaoImpl, PressureData[] pressureDataArr) {
      this.database = pressureDataDaoImpl;
      this.items = pressureDataArr;
   }

   @Override
   public kotlin.Unit call() {
      this.database.database.beginTransaction();
      try {
         this.database.insertAdapter.insert(this.items);
         this.database.database.setTransactionSuccessful();
         return kotlin.Unit.INSTANCE;
      } finally {
         // Always ends the transaction; if insert threw before setTransactionSuccessful, none of
         // the samples are kept.
         this.database.database.endTransaction();
      }
   }
}
