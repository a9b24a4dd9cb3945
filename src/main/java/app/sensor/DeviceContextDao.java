package app.sensor;

import androidx.room.Dao;
import androidx.room.Insert;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData;

@Dao
public interface DeviceContextDao extends DataRepository<DeviceContextData> {
   /**
    * onConflict 1 is Room's REPLACE, so rows with clashing keys are overwritten.
    */
   @Insert(onConflict = 1)
   Object insertAll(DeviceContextData[] data, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
