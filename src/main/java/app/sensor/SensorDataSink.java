/*
 * Contract for a consumer of sensor data. init receives the Android context, a log level, an
 * external logger and a delegate; setRemoteConfig passes a string-keyed configuration map; and
 * three callbacks deliver location tuples, quaternion samples and user acceleration samples. The
 * interface itself fixes no order among these calls.
 */
package app.sensor;

import android.content.Context;

import com.talvario.sdk.sensorflowinterface.SensorFlowDelegate;
import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel;
import com.talvario.sdk.sensorflowinterface.SensorFlowLogger;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.LocationTuple;

import java.util.Map;

public interface SensorDataSink {
    void init(
        Context context,
        SensorFlowLogLevel logLevel,
        SensorFlowLogger externalLogger,
        SensorFlowDelegate sensorSdkDelegate
    );

    void setRemoteConfig(Map<String, ? extends Object> remoteConfig);

    void onLocation(LocationTuple locationTuple);

    void onQuaternion(QuaternionData quaternionData);

    void onUserAcceleration(UserAccelerationData userAccelerationData);
}
