package app.sensor;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BluetoothData;

@Dao
public interface BluetoothDataDao
        extends DataRepository<BluetoothData> {

  /**
   * REPLACE overwrites a stored row with a clashing key instead of failing the insert.
   */
  @Insert(onConflict =  OnConflictStrategy.REPLACE)
  Object insertBluetoothData(BluetoothData[] bluetoothData, ProcessInputContinuation $completion);
}
