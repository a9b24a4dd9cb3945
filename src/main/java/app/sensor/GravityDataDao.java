package app.sensor;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData;

@Dao
public interface GravityDataDao
        extends DataRepository<GravityData> {

  /**
   * REPLACE overwrites a stored row with a clashing key instead of failing the insert.
   */
  @Insert(onConflict =  OnConflictStrategy.REPLACE)
  Object insertGravityData(GravityData[] gravityData, ProcessInputContinuation $completion);
}
