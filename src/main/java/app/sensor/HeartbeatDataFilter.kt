/*
 * Sits between heartbeat triggers and a DeviceContextData collector, passing on one device context
 * per trigger only while the coordinator reports started.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData
import app.sensor.HeartbeatSource.HeartbeatTrigger
import kotlinx.coroutines.flow.FlowCollector

class HeartbeatDataFilter(
    private val downstream: FlowCollector<DeviceContextData>,
    private val heartbeatCoordinator: HeartbeatCoordinatorImpl
) : FlowCollector<HeartbeatTrigger> {

    override suspend fun emit(value: HeartbeatTrigger) {
        // The context is built from the trigger's reason, and trackingState falls back to
        // "UNKNOWN" when the recording manager has no sensor source.
        val data: DeviceContextData? = if (heartbeatCoordinator.started) {
            heartbeatCoordinator.deviceContextProvider
                .createDeviceContext(value.reason, null)
                .also {
                    it.trackingState = heartbeatCoordinator.recordingManager.sensorSource?.stateName ?: "UNKNOWN"
                }
        } else {
            // With collection off, the trigger is logged and dropped, so downstream receives
            // nothing for it.
            Logger.logInfo(
                HeartbeatCoordinatorImpl::class.java.simpleName,
                "Heartbeat collection is off, not creating heartbeat",
                emptyMap(),
                null
            )
            null
        }
        data?.let { downstream.emit(it) }
    }
}
