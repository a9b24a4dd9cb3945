/*
 * Bundles the connection-state checker with the current configuration provider.
 */
package app.sensor

class SensorConfigHolder(
    val sensorChecker: ConnectionState,
    val currentConfigProvider: ConfigProvider,
)
