/*
 * Gson TypeToken subclass fixing DeviceContextData.OnPhoneFeatures as the type for fromJson.
 */
package app.sensor;

import com.google.gson.reflect.TypeToken;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData;

public final class OnPhoneFeaturesTypeToken extends TypeToken<DeviceContextData.OnPhoneFeatures> {
}
