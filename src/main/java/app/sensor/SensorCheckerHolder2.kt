package app.sensor

/**
 * Holds a ConnectionState reference but declares no members.
 */
@Suppress("unused")
class SensorCheckerHolder2(internal val sensorChecker: ConnectionState)
