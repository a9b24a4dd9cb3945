// Stand-in for com.talvario.sdk.sensorflowinterface.SensorFlowLogger of the SensorFlow
// sensor-fusion library, which is not in the tree: the sink of the library's own log lines.
package com.talvario.sdk.sensorflowinterface;

public interface SensorFlowLogger {
    void logSensorFlow(SensorFlowLogLevel level, String tag, String message);
}
