/*
 * Implements SensorDataSink by dropping all input. Acceleration, quaternion and location samples
 * are discarded. Init and remote config calls are also accepted and ignored. Nothing is kept
 * between calls.
 */
package app.sensor

import android.content.Context
import com.talvario.sdk.sensorflowinterface.SensorFlowDelegate
import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel
import com.talvario.sdk.sensorflowinterface.SensorFlowLogger
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.LocationTuple

class NoOpSensorFlowListener : SensorDataSink {
    override fun onUserAcceleration(userAccelerationData: UserAccelerationData) = Unit

    override fun onQuaternion(quaternionData: QuaternionData) = Unit

    override fun onLocation(locationData: LocationTuple) = Unit

    /**
     * The context, logger and delegate passed in are not kept, so nothing is ever logged or
     * reported back through them.
     */
    override fun init(
        context: Context, logLevel: SensorFlowLogLevel, logger: SensorFlowLogger, delegate: SensorFlowDelegate
    ) = Unit

    override fun setRemoteConfig(config: Map<String, Any>) = Unit
}
