package app.sensor

/**
 * Groups the connection state with the current config provider.
 */
class SensorConfigBundle(
    private val sensorChecker: ConnectionState,
    private val currentConfigProvider: ConfigProvider,
)
