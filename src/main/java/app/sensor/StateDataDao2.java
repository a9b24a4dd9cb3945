package app.sensor;

import androidx.room.Dao;
import androidx.room.Insert;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData;

@Dao
public interface StateDataDao2 extends DataRepository<StateData> {
    /**
     * Room conflict strategy 1 is REPLACE, so rows with matching keys are overwritten.
     */
    @Insert(onConflict = 1)
    Object insertStates(StateData[] stateDataArr, ProcessInputContinuation continuation);
}
