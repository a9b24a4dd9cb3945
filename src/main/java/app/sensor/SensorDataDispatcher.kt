/*
 * Routes each sensor reading by its runtime type to the matching SensorDataSink callback. The same
 * object is passed on unchanged, so this stage forwards data without altering it.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.LocationTuple
import kotlinx.coroutines.CoroutineScope

// Simple processor that forwards sensor data into the SensorDataSink
class SensorDataDispatcher(
    coroutineScope: CoroutineScope,
    private val sensorFlowWrapper: SensorDataSink
) : AbstractFlowProcessor<DefaultRotationConfiguration>(coroutineScope) {

    /**
     * Location tuples, quaternions and user accelerations each go to their own sink method. Any
     * other BaseData reaches no sink but is still returned.
     */
    override suspend fun process(
        config: DefaultRotationConfiguration,
        data: BaseData
    ): BaseData {
        // Forward based on type
        when (data) {
            is LocationTuple -> sensorFlowWrapper.onLocation(data)
            is QuaternionData -> sensorFlowWrapper.onQuaternion(data)
            is UserAccelerationData -> sensorFlowWrapper.onUserAcceleration(data)
            else -> {
                // No-op for unhandled types
            }
        }
        // Returning the input lets later stages receive the same instance, whether or not it was
        // forwarded.
        return data
    }
}
