package app.sensor;

import androidx.room.Dao;
import androidx.room.Insert;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData;

@Dao
public interface LocationDataDao extends DataRepository<LocationData> {
    /**
     * Strategy 1 is Room's REPLACE. A location with an existing id replaces the stored row.
     */
    @Insert(onConflict = 1)
    Object insertAll(LocationData[] locations, ProcessInputContinuation processInputContinuation);
}
