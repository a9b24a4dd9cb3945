package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DeviceContextData

/**
 * Builds the device context recorded with a heartbeat. The push payload is null for heartbeats
 * that no push started.
 */
interface DeviceContextProvider3 {
    fun createDeviceContext(heartbeatReason: SensorEvent2, emptyHolderA: EmptyHolderA?): DeviceContextData
}
