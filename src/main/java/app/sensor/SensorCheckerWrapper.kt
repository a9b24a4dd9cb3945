/*
 * Holds a ConnectionState as sensorChecker, adding no behaviour.
 */
package app.sensor

class SensorCheckerWrapper(val sensorChecker: ConnectionState)
