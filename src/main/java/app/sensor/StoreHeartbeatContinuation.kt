package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase

// Stores the heartbeat device context in the sensor engine database
suspend fun storeHeartbeat(data: DeviceContextData, coordinator: HeartbeatCoordinatorImpl) {
    // Order matters: floats are encoded with the coordinator's encoder before the data is
    // persisted.
    data.encode(coordinator.encoder)
    data.persist(coordinator.database)
}
