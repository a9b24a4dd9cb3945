/*
 * Groups the sensor checker and the current config provider together.
 */
package app.sensor

class SensorCheckConfig(
    val sensorChecker: ConnectionState,
    val currentConfigProvider: ConfigProvider
)
