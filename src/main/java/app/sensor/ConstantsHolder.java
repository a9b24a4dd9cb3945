package app.sensor;

import androidx.room.TypeConverter;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData;
import com.google.gson.Gson;

/**
 * Room type converters of the sensor-engine database: the DeviceContextData feature and info
 * objects are stored as Gson JSON text. A NULL column reads back as the object's defaults.
 */
public final class ConstantsHolder {
    private final Gson gson = new Gson();

    @TypeConverter
    public String fromBaseConfigMap(DeviceContextData.OnPhoneFeatures features) {
        return features == null ? null : gson.toJson(features);
    }

    @TypeConverter
    public DeviceContextData.OnPhoneFeatures toBaseConfigMap(String json) {
        DeviceContextData.OnPhoneFeatures features =
                json == null ? null : gson.fromJson(json, new OnPhoneFeaturesTypeToken().getType());
        return features == null ? new DeviceContextData.OnPhoneFeatures() : features;
    }

    @TypeConverter
    public String fromStringAnyMap(DeviceContextData.AdditionalInfo info) {
        return info == null ? null : gson.toJson(info);
    }

    @TypeConverter
    public DeviceContextData.AdditionalInfo toStringAnyMap(String json) {
        DeviceContextData.AdditionalInfo info =
                json == null ? null : gson.fromJson(json, new AdditionalInfoTypeToken().getType());
        return info == null ? new DeviceContextData.AdditionalInfo() : info;
    }
}
