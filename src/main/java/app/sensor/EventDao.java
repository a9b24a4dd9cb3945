package app.sensor;

import androidx.room.Dao;
import androidx.room.Insert;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.EventData;

@Dao
public interface EventDao extends DataRepository<EventData> {
    /**
     * Conflict strategy 1 is Room's REPLACE, so a clashing row overwrites the stored one.
     */
    @Insert(onConflict = 1)
    Object insert(EventData[] eventDataArr, ProcessInputContinuation processInputContinuation);
}
