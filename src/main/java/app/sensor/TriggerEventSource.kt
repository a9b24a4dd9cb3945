package app.sensor

import kotlinx.coroutines.flow.Flow

/** Source of trigger events for one sensor type (the device's trigger sensor, or a playback). */
interface TriggerEventSource {
    fun observeTriggerEvents(sensorType: Int): Flow<TriggerEvent>
}
