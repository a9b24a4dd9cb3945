// Stand-in for com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel of the SensorFlow
// sensor-fusion library, which is not in the tree: the levels the library logs at.
package com.talvario.sdk.sensorflowinterface;

public enum SensorFlowLogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
