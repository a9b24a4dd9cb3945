package app.sensor;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData;

@Dao
public interface PressureDao extends DataRepository<PressureData>, TimeRangeAction {
  /**
   * REPLACE overwrites a row whose key already exists instead of failing the insert.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  Object insert(PressureData[] data, ProcessInputContinuation sp);
}
