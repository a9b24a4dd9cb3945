package app.sensor

/**
 * Wraps a single ConnectionState so it can be passed around as one value.
 */
class SensorCheckerHolder(val sensorChecker: ConnectionState)
