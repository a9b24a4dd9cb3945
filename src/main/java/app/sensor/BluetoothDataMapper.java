/*
 * Converts in both directions between a recorded Bluetooth data record and a set of Labeled
 * entries.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedBluetoothData;

import java.util.Set;

public interface BluetoothDataMapper {
   Set<Labeled> toDeviceSet(RecordedBluetoothData data);

   RecordedBluetoothData toRecordedData(Set<Labeled> set);
}
