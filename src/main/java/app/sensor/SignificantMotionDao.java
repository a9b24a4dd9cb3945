package app.sensor;

import androidx.room.Dao;
import androidx.room.Insert;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData;

@Dao
public interface SignificantMotionDao extends DataRepository<SignificantMotionData> {

  /**
   * onConflict 1 is Room's REPLACE, so an incoming row with a clashing key replaces the stored
   * one.
   */
  @Insert(onConflict = 1)
  public Object insertSignificantMotions(final SignificantMotionData[] data, final ProcessInputContinuation callback);
}
