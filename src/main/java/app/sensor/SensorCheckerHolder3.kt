/*
 * Holds one ConnectionState, exposed as the public sensorChecker property.
 */
package app.sensor

class SensorCheckerHolder3(
    val sensorChecker: ConnectionState
)
