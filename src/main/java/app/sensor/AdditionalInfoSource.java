/*
 * Supplies the device context's additional-info record through a single getter.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData;

public interface AdditionalInfoSource {
    DeviceContextData.AdditionalInfo getAdditionalInfo();
}
