/*
 * Gson type token that records DeviceContextData.AdditionalInfo as a runtime Type.
 */
package app.sensor;

import com.google.gson.reflect.TypeToken;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData;

public final class AdditionalInfoTypeToken
        extends TypeToken<DeviceContextData.AdditionalInfo> {
}
