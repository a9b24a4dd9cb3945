package app.sensor;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData;

import kotlin.coroutines.Continuation;

/**
 * Room DAO for AccelerometerData, with time-range actions inherited from TimeRangeAction.
 */
@Dao
public interface AccelerometerDao extends DataRepository<AccelerometerData>, TimeRangeAction {
   @Insert(onConflict = 1)
   Object insertAccelerations(AccelerometerData[] datas, ProcessInputContinuation continuation);

   /**
    * Yields null when the table is empty, because MIN over no rows is NULL.
    */
   @Query("SELECT MIN(id) FROM AccelerometerData")
   Object fetchOldest(Continuation<? super Long> continuation);
}
