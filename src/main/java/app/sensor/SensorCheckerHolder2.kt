package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData

/**
 * The UBI_REQUESTING state's rule: it requests a location to plant the wakeup geofence around, and
 * moves to geofencing once a location accurate to 50 m arrives, the accuracy that the location
 * collector keeps as the last known location.
 */
class SensorCheckerHolder2(internal val sensorChecker: ConnectionState) {
    fun nextState(data: BaseData): StateTransition? =
        if (data is LocationData && data.horizontalAccuracy <= 50.0f) {
            StateTransition(GeofencingMode.INSTANCE, "Accurate Location", DriveEvent.NO_CHANGE)
        } else {
            null
        }
}
