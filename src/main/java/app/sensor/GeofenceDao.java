package app.sensor;

import androidx.room.Dao;
import androidx.room.Insert;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData;

@Dao
public interface GeofenceDao extends DataRepository<GeofenceData> {
  /**
   * Conflict strategy 1 is Room's REPLACE, so a row with an existing key overwrites it.
   */
  @Insert(onConflict = 1)
  public Object insertGeofences(final GeofenceData[] data, final ProcessInputContinuation callback);
}
