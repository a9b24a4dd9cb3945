/*
 * Callable that inserts a whole BluetoothData array through the DAO's insertion adapter in one
 * transaction, returning Unit.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BluetoothData;

import java.util.concurrent.Callable;

public final class InsertBluetoothTask implements Callable {
   public final BluetoothDataDaoImpl dao;
   public final BluetoothData[] data;

   public InsertBluetoothTask(BluetoothDataDaoImpl dao, BluetoothData[] data) {
      this.dao = dao;
      this.data = data;
   }

   @Override
   public final Object call() {
      // All rows commit together. If the adapter throws partway, setTransactionSuccessful is
      // skipped and endTransaction rolls back the rows already written. An empty array commits an
      // empty transaction.
      this.dao.database.beginTransaction();

      Object unit;
      try {
         BluetoothDataInsertAdapter adapter = this.dao.insertAdapter;
         adapter.insert(this.data);
         this.dao.database.setTransactionSuccessful();
         unit = kotlin.Unit.INSTANCE;
      } finally {
         this.dao.database.endTransaction();
      }

      return unit;
   }
}
