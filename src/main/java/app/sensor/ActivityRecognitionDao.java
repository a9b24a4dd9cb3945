package app.sensor;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData;

@Dao
public interface ActivityRecognitionDao extends DataRepository<ActivityRecognitionData> {
    /**
     * REPLACE overwrites a row whose primary key already exists instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertActivities(ActivityRecognitionData [] activityData, ProcessInputContinuation continuation);
}
