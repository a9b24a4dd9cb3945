package app.sensor;

import androidx.room.Dao;
import androidx.room.Insert;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CalibratedMagnetometerData;

@Dao
public interface CalibratedMagnetometerDao extends DataRepository<CalibratedMagnetometerData> {

   /**
    * Conflict strategy 1 is Room's REPLACE: a row with an existing key overwrites the old row.
    */
   @Insert(onConflict = 1)
   Object insertAll(CalibratedMagnetometerData[] data, ProcessInputContinuation continuation);
}
