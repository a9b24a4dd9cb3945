package app.sensor

/**
 * Wraps a single SensorChecker so it can be passed around as one value.
 */
class SensorCheckerHolder(val sensorChecker: SensorChecker)
