package app.sensor;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData;

@Dao
public interface InfractionDataDao extends DataRepository<InfractionData> {

  /**
   * REPLACE matches the INSERT OR REPLACE statement used by the database implementation.
   */
  @Insert(onConflict =  OnConflictStrategy.REPLACE)
  Object insertInfractionData(InfractionData[] infractionData, ProcessInputContinuation $completion);


}
