package app.sensor

/**
 * Wraps a single SensorChecker so it can be passed around as one value.
 */
internal class SensorCheckerHolder(val sensorChecker: SensorChecker)
