/*
 * Groups a connection-state checker, visible only within the module, with a config provider.
 */
package app.sensor

class SensorConfigBundle(
    internal val sensorChecker: ConnectionState,
    val currentConfigProvider: ConfigProvider,
)
