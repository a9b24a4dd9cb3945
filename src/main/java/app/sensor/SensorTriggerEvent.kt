package app.sensor

import android.hardware.TriggerEvent

class SensorTriggerEvent(src: TriggerEvent) : app.sensor.TriggerEvent {
    /**
     * Read once at construction, so later changes to src are not reflected.
     */
    override val timestamp = src.timestamp
    // -2 marks an event without a sensor
    override val sensorType = src.sensor?.type ?: -2
}
