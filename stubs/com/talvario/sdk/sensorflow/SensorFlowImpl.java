// Stand-in for com.talvario.sdk.sensorflow.SensorFlowImpl, the SensorFlow library's native
// engine, which is not in the tree. Without the native algorithms there is nothing to detect:
// samples are taken and dropped and nothing is reported to the delegate.
package com.talvario.sdk.sensorflow;

import android.content.Context;

import com.talvario.sdk.sensorflowinterface.SensorFlow;
import com.talvario.sdk.sensorflowinterface.SensorFlowDelegate;
import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel;
import com.talvario.sdk.sensorflowinterface.SensorFlowLogger;

import java.util.Map;

public class SensorFlowImpl implements SensorFlow {
    private SensorFlowLogLevel logLevel;
    private SensorFlowLogger logger;
    private SensorFlowDelegate delegate;
    private Map<String, ?> remoteConfig;

    public SensorFlowImpl() {
    }

    @Override
    public void init(Context context, SensorFlowLogLevel logLevel, SensorFlowLogger logger, SensorFlowDelegate delegate) {
        this.logLevel = logLevel;
        this.logger = logger;
        this.delegate = delegate;
    }

    @Override
    public void setRemoteConfig(Map<String, ?> config) {
        this.remoteConfig = config;
    }

    @Override
    public void addUserAcceleration(double time, float x, float y, float z) {
    }

    @Override
    public void addQuaternion(double time, float w, float x, float y, float z) {
    }

    @Override
    public void addLocation(double time, double lat, double lon, double altitude, float speed, float heading,
            float horizontalAccuracy, double verticalAccuracy, double speedAccuracy, double headingAccuracy,
            boolean isNotGps) {
    }
}
