/*
 * Contract supplying DeviceContextData's OnPhoneFeatures on request.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData;

public interface OnPhoneFeaturesProvider {

    DeviceContextData.OnPhoneFeatures getOnPhoneFeatures();

}
