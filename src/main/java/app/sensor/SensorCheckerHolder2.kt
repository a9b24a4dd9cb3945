package app.sensor

/**
 * Holds a ConnectionState reference but declares no members.
 */
@Suppress("unused")
internal class SensorCheckerHolder2(private val sensorChecker: ConnectionState)
