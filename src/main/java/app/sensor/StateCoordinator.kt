/*
 * Holds a connection state and a config provider as public properties.
 */
package app.sensor

public class StateCoordinator(
    public val sensorChecker: ConnectionState,
    public val currentConfigProvider: ConfigProvider,
)
