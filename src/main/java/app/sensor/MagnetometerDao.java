package app.sensor;

import androidx.room.Dao;
import androidx.room.Insert;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData;

@Dao
public interface MagnetometerDao extends DataRepository<MagnetometerData> {
    /**
     * Conflict strategy 1 is Room's REPLACE, so a row that clashes on its key overwrites the
     * stored one.
     */
    @Insert(onConflict = 1)
    Object insert(MagnetometerData[] magnetometerDataArr, ProcessInputContinuation processInputContinuation);
}
