package app.sensor;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData;

@Dao
public interface QuaternionDao2 extends DataRepository<QuaternionData>, TimeRangeAction {
    /**
     * REPLACE overwrites rows with an existing primary key; the whole array is inserted in one
     * call.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertQuaternions(QuaternionData[] quaternionData, ProcessInputContinuation continuation);
}
