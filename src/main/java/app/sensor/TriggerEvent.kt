package app.sensor

/**
 * A one-shot sensor trigger (e.g. significant motion), live (SensorTriggerEvent) or played back:
 * when it fired (sensor clock) and the type of the sensor that fired, -2 when there was none.
 */
interface TriggerEvent {
    val timestamp: Long
    val sensorType: Int
}
