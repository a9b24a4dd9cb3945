package app.sensor

/**
 * Wi-Fi scan list collector settings: the repeat interval while driving and the most access
 * points a tuple keeps.
 */
data class WifiScanListTupleConfiguration(
    val heartbeatDurationMillis: Long = 60000L,
    val maxLoggerApNum: Int = 20,
) : TupleConfigurationBase()
