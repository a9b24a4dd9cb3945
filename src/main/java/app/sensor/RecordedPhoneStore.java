/*
 * Reads RecordedPhoneData by int id and inserts such data, returning an int.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedPhoneData;

public interface RecordedPhoneStore {
    RecordedPhoneData getPhoneData(int id);
    int insertPhoneData(RecordedPhoneData data);

}
