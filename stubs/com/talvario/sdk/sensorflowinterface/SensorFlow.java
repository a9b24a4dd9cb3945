// Stand-in for com.talvario.sdk.sensorflowinterface.SensorFlow of the SensorFlow sensor-fusion
// library, which is not in the tree: the engine's input side. Only the members the app calls.
package com.talvario.sdk.sensorflowinterface;

import android.content.Context;

import java.util.Map;

public interface SensorFlow {
    void init(Context context, SensorFlowLogLevel logLevel, SensorFlowLogger logger, SensorFlowDelegate delegate);

    void setRemoteConfig(Map<String, ?> config);

    void addUserAcceleration(double time, float x, float y, float z);

    void addQuaternion(double time, float w, float x, float y, float z);

    void addLocation(double time, double lat, double lon, double altitude, float speed, float heading,
            float horizontalAccuracy, double verticalAccuracy, double speedAccuracy, double headingAccuracy,
            boolean isNotGps);
}
