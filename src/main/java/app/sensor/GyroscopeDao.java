package app.sensor;

import androidx.room.Dao;
import androidx.room.Insert;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData;

@Dao
public interface GyroscopeDao extends DataRepository<GyroscopeData> {
    /**
     * Conflict strategy 1 is Room's REPLACE, so a clashing row overwrites the stored one.
     */
    @Insert(onConflict = 1)
    Object insert(GyroscopeData[] gyroscopeDataArr, ProcessInputContinuation processInputContinuation);
}
