// Stand-in for com.talvario.sdk.sensorflowinterface.SensorFlowDelegate of the SensorFlow
// sensor-fusion library, which is not in the tree: receives the algorithms' outputs and the
// data they want written to the tick.
package com.talvario.sdk.sensorflowinterface;

import java.util.Map;

public interface SensorFlowDelegate {
    void onSensorFlowOutput(String algorithm, String type, Map<String, Object> data);

    void pushToTick(String key, Map<String, Object> data);
}
