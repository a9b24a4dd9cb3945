package app.sensor

import java.util.concurrent.TimeUnit

/**
 * A hardware trigger as it leaves the sensor: measurementTime is the sensor's own clock
 * (SensorEvent/TriggerEvent timestamp, nanoseconds since boot).
 */
class HardwareSensorFlowData(val measurementTime: Long)

/** Sensor-clock nanoseconds since boot to elapsed-realtime milliseconds. */
fun Long.toElapsedMillis(): Long = TimeUnit.NANOSECONDS.toMillis(this)
